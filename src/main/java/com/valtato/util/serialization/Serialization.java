/*
 * Static helpers that run a writer into an in-memory byte array, run a reader over one, and join a
 * separate reader and writer into one Serializer. IOExceptions are rethrown as
 * IllegalStateException carrying only the message.
 */
package com.valtato.util.serialization;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInput;
import java.io.DataInputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.IOException;

public class Serialization {

	private Serialization() {
		
	}
	
	public static byte[] toBytes(Object object, SerializationWriter writer) {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutput out = new DataOutputStream(baos);
		try {
			writer.serialize(object, out);
		}
		catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
		return baos.toByteArray();
	}
	
	public static Object fromBytes(byte[] bytes, SerializationReader reader) {
		ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
		DataInput in = new DataInputStream(bais);
		try {
			return reader.deserialize(in);
		}
		catch (IOException e) {
			throw new IllegalStateException(e.getMessage());
		}
	}

	/**
	 * Either argument may be null; the result then throws NullPointerException only when the
	 * matching method is called, which ArraySerializer's factories rely on.
	 */
	public static Serializer createSerializer(final SerializationReader reader, final SerializationWriter writer) {
		return new Serializer() {
			public Object deserialize(DataInput in) throws IOException {
				return reader.deserialize(in);
			}
			public void serialize(Object object, DataOutput out) throws IOException {
				writer.serialize(object, out);
			}			
		};
	}
	
}
