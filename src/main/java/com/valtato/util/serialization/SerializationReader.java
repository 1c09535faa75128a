/*
 * Reads one value from a binary input, throwing IOException on failure.
 */
package com.valtato.util.serialization;

import java.io.DataInput;
import java.io.IOException;

public interface SerializationReader {
	
	Object deserialize(DataInput in) throws IOException;
	
}
