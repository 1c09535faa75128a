/*
 * Writes one value to a binary output, throwing IOException on failure.
 */
package com.valtato.util.serialization;

import java.io.DataOutput;
import java.io.IOException;

public interface SerializationWriter {
	
	void serialize(Object object, DataOutput out) throws IOException;
	
}
