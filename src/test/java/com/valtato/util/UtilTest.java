/*
 * Tests the util package: Arrays joining, shuffling and sorting, RandomUtil ranges, the V checks,
 * the one-record-per-store RMSStore scheme, and array and Hashtable serialization round trips.
 * INTEGERS and STRINGS are shared helpers passed to the sort and to the serializers. The integers
 * helper boxes int arrays so that results compare with assertArrayEquals. The record-store test
 * starts the phone itself because it needs the phone's record stores.
 */
package com.valtato.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.am.arcanoid.Phone;
import com.valtato.util.serialization.ArraySerializer;
import com.valtato.util.serialization.HashtableSerializer;
import com.valtato.util.serialization.Serialization;
import com.valtato.util.serialization.Serializer;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.Hashtable;
import java.util.Random;

import org.junit.Test;

/**
 * The utilities: arrays, random numbers, checks, the record store and serialization.
 */
public class UtilTest {

    /**
     * Orders Integers by value, and Arrays.sort uses it to sort ascending.
     */
    private static final Comparer INTEGERS = new Comparer() {
        public boolean greaterThan(Object a, Object b) {
            return ((Integer) a).intValue() > ((Integer) b).intValue();
        }
    };

    /**
     * Writes each string with writeUTF and reads it back with readUTF, so element serializers
     * round-trip strings.
     */
    private static final Serializer STRINGS = new Serializer() {
        public Object deserialize(DataInput in) throws IOException {
            return in.readUTF();
        }

        public void serialize(Object object, DataOutput out) throws IOException {
            out.writeUTF((String) object);
        }
    };

    private static Integer[] integers(int[] values) {
        final Integer[] result = new Integer[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = Integer.valueOf(values[i]);
        }
        return result;
    }

    @Test
    public void arraysJoinShuffleAndSort() {
        // A null element prints as null, and elements are joined by commas with no spaces inside
        // brackets.
        assertEquals("[a,null,c]", Arrays.toString(new Object[] {"a", null, "c"}));
        assertEquals("a-b", Arrays.mkString(new Object[] {"a", "b"}, "-"));

        final Integer[] range = integers(new int[] {0, 1, 2, 3, 4, 5, 6, 7});
        // Only indexes 2 to 5 may move, so the values at 1 and 6, just outside that range, must
        // stay put.
        Arrays.shuffle(range, 2, 6);
        assertEquals(Integer.valueOf(1), range[1]);
        assertEquals(Integer.valueOf(6), range[6]);
        final Integer[] marked = integers(new int[] {0, 1, 2, 3, 4, 5, 6, 7});
        // The returned index is where the element first at index 3 ended up.
        final int at = Arrays.shuffleWithMark(marked, 3);
        assertEquals(Integer.valueOf(3), marked[at]);
        Arrays.sort(range, INTEGERS);
        assertArrayEquals(integers(new int[] {0, 1, 2, 3, 4, 5, 6, 7}), range);

        // Seeded for repeatable runs; lengths 0 to 39 cover empty and single-element arrays, and
        // values 0 to 9 force many duplicates, each result checked against the library sort.
        final Random random = new Random(1);
        for (int n = 0; n < 40; n++) {
            final int[] values = new int[n];
            for (int i = 0; i < n; i++) {
                values[i] = random.nextInt(10);
            }
            final Integer[] sorted = integers(values);
            Arrays.sort(sorted, INTEGERS);
            java.util.Arrays.sort(values);
            assertArrayEquals(integers(values), sorted);
        }
    }

    @Test
    public void randomNumbersStayInTheirRange() {
        final Random random = new Random(2);
        for (int i = 0; i < 1000; i++) {
            // Upper bounds are exclusive, so randomInt(3, 6) gives only 3, 4 or 5, and
            // randomDouble(-1, 1) never returns 1.
            final int n = RandomUtil.randomInt(3, 6, random);
            assertTrue(n >= 3 && n < 6);
            final double d = RandomUtil.randomDouble(-1, 1, random);
            assertTrue(d >= -1 && d < 1);
        }
        // Equal bounds return that bound, and an argument of 1 to randomBoolean must give true.
        assertEquals(4, RandomUtil.randomInt(4, 4));
        assertTrue(RandomUtil.randomBoolean(1));
        try {
            // A lower bound above the upper bound fails its assumption check.
            RandomUtil.randomInt(5, 4);
            fail();
        } catch (V.AssumptionException expected) {
        }
    }

    @Test
    public void checksThrowOnBadValues() {
        V.inInterval(4, 0, 5);
        try {
            // The upper bound is exclusive here too: 4 passes in [0, 5), while 5 is out of bounds.
            V.inInterval(5, 0, 5);
            fail();
        } catch (IndexOutOfBoundsException expected) {
        }
        try {
            V.notNull(null, "value");
            fail();
        } catch (NullPointerException expected) {
            // The name passed to notNull becomes the exception message.
            assertEquals("value", expected.getMessage());
        }
    }

    @Test
    public void theRecordStoreKeepsOneRecordPerStore() throws Exception {
        Phone.start();
        // With no record stored, the default passed in is returned.
        assertArrayEquals("none".getBytes(), RMSStore.readOnlyRecord("util", "none".getBytes()));
        RMSStore.writeOnlyRecord("util", "one".getBytes());
        // Each write replaces the store's record, so after two writes there is still one id and it
        // holds the last value.
        RMSStore.writeOnlyRecord("util", "two".getBytes());
        assertEquals(1, RMSStore.getRecordIds("util").length);
        assertArrayEquals("two".getBytes(), RMSStore.readOnlyRecord("util", null));

        final int id = RMSStore.createRmsRecord("util", "three".getBytes());
        try {
            // A second record, added directly, breaks the one-record rule, so readOnlyRecord
            // refuses to pick one.
            RMSStore.readOnlyRecord("util", null);
            fail();
        } catch (IllegalStateException expected) {
        }
        RMSStore.deleteRmsRecord("util", id);
        try {
            // Reading a deleted id throws IllegalStateException.
            RMSStore.readRmsRecord("util", id);
            fail();
        } catch (IllegalStateException expected) {
        }
        // A store that was never written reports no ids.
        assertEquals(0, RMSStore.getRecordIds("missing").length);
    }

    @Test
    public void arraysAndHashtablesSerializeAndReadBack() {
        // The writer and the reader are separate objects built from the same element serializer;
        // the array read back is an Object[] holding the same strings.
        final Object[] array = (Object[]) Serialization.fromBytes(
                Serialization.toBytes(new String[] {"a", "bc"}, ArraySerializer.createWriter(STRINGS)),
                ArraySerializer.createReader(STRINGS));
        assertArrayEquals(new Object[] {"a", "bc"}, array);

        final Hashtable table = new Hashtable();
        table.put("k1", "v1");
        table.put("k2", "v2");
        final HashtableSerializer serializer = new HashtableSerializer(STRINGS, STRINGS);
        final byte[] bytes = Serialization.toBytes(table, serializer);
        assertEquals(table, Serialization.fromBytes(bytes, serializer));
        try {
            // Four bytes that do not hold a complete table make the read fail with
            // IllegalStateException.
            Serialization.fromBytes(new byte[] {0, 0, 0, 1}, serializer);
            fail();
        } catch (IllegalStateException expected) {
        }
        assertEquals(0, ((Hashtable) Serialization.fromBytes(new byte[] {0, 0, 0, 0}, serializer)).size());
    }
}
