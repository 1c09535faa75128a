/*
 * Writes a Hashtable as an int entry count, then each key followed by its value, using the two
 * given serializers, and reads that layout back into a new Hashtable. Both serializers must be
 * non-null, and the same pair is needed on both sides for the bytes to line up.
 */
package com.valtato.util.serialization;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Hashtable;

public class HashtableSerializer implements Serializer {

	private final Serializer keySerializer;

	private final Serializer valueSerializer;

	public HashtableSerializer(Serializer keySerializer, Serializer valueSerializer) {
		if (keySerializer == null) {
			throw new NullPointerException();
		}
		if (valueSerializer == null) {
			throw new NullPointerException();
		}
		this.keySerializer = keySerializer;
		this.valueSerializer = valueSerializer;
	}

	public void serialize(Object object, DataOutput out) throws IOException {
		Hashtable table = (Hashtable)object;
		int count = table.size();
		out.writeInt(count);
		for (Enumeration keys = table.keys(); keys.hasMoreElements();) {
			Object key = keys.nextElement();
			Object value = table.get(key);
			this.keySerializer.serialize(key, out);
			this.valueSerializer.serialize(value, out);
			--count;
		}
		// count drops by one per enumerated key, so a nonzero remainder means the enumeration
		// yielded a different number of keys than size() reported.
		if (count != 0) {
			throw new IllegalStateException();
		}
	}

	public Object deserialize(DataInput in) throws IOException {
		Hashtable table = new Hashtable();
		int count = in.readInt();
		// A zero or negative count gives an empty table; a repeated key keeps the last value read.
		for (; count > 0; --count) {
			Object key = this.keySerializer.deserialize(in);
			Object value = this.valueSerializer.deserialize(in);
			table.put(key, value);
		}
		return table;
	}

}
