/*
 * One object that handles both the reading and writing direction.
 */
package com.valtato.util.serialization;

public interface Serializer extends SerializationReader, SerializationWriter {
	
}
