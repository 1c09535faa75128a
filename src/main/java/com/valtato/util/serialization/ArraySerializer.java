package com.valtato.util.serialization;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;

/**
 * Format is a 4-byte length followed by each element through elementSerializer. Reading always
 * yields a plain Object[], whatever array type was written.
 */
public class ArraySerializer implements Serializer {

	private final Serializer elementSerializer;
	
	public ArraySerializer(Serializer elementSerializer) {
		this.elementSerializer = elementSerializer;
	}
	
	public Object deserialize(DataInput in) throws IOException {
		// A negative length read here makes the array allocation throw NegativeArraySizeException.
		int length = in.readInt();
		Object[] array = new Object[length];
		for (int i = 0; i < length; i++) {
			array[i] = elementSerializer.deserialize(in);
		}
		return array;
	}

	public void serialize(Object object, DataOutput out) throws IOException {
		// Arrays of primitives such as int[] fail this cast with ClassCastException.
		Object[] array = (Object[])object;
		out.writeInt(array.length);
		for (int i = 0; i < array.length; i++) {
			elementSerializer.serialize(array[i], out);
		}
	}

	public static SerializationWriter createWriter(final SerializationWriter elementWriter) {
		// we create the writer from a serializer as a work around, otherwise we
		// would have to provide a stub SerializationReader.
		return new ArraySerializer(Serialization.createSerializer(null, elementWriter));
	}

	public static SerializationReader createReader(final SerializationReader elementReader) {
		// we create the reader from a serializer as a work around, otherwise we
		// would have to provide a stub SerializationWriter.
		return new ArraySerializer(Serialization.createSerializer(elementReader, null));
	}
	
}
