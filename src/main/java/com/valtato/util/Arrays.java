/*
 * Static helpers for Object arrays: joining into strings, shuffles over a range or while tracking
 * one index, copying into a Vector or another array, identity search, and an in-place quicksort
 * driven by a Comparer. Both shuffles share one Random.
 */
package com.valtato.util;

import java.util.Enumeration;
import java.util.Random;
import java.util.Vector;

public class Arrays {
    private static Random rand = new Random();

    private Arrays() {
    }

    /**
     * Elements are appended in their string form with sep only between items, so an empty array
     * yields start followed by end.
     */
    public static String mkString(Object[] array, String start, String sep, String end) {
        StringBuffer buf = new StringBuffer(start);
        for (int i = 0; i < array.length; i++) {
            if (i > 0) buf.append(sep);
            buf.append(array[i]);
        }
        buf.append(end);
        return buf.toString();
    }

    public static String mkString(Object[] array, String sep) {
        return mkString(array, "", sep, "");
    }

    public static String toString(Object[] array) {
        return mkString(array, "[", ",", "]");
    }

    public static void shuffle(Object[] array, int left, int right) {
        // Fisher–Yates over the slice [left, right), where i and j are offsets into the slice; for
        // example, left=2 and right=5 first swap index 4 with one of 2..4.
        for (int i = right - left - 1; i > 0; i--) {
            int j = rand.nextInt(i + 1);
            swap(array, i + left, j + left);
        }
    }

    public static void shuffle(Object[] array, int left) {
        shuffle(array, left, array.length);
    }

    public static void shuffle(Object[] array) {
        shuffle(array, 0);
    }

    public static int shuffleWithMark(Object[] array, int marked) {
        for (int i = array.length - 1; i > 0; i--) {
            int j = rand.nextInt(i + 1);
            swap(array, i, j);
            // The marked index follows its element through each swap, so the return value tells
            // the caller where it ended up.
            if (marked == i) marked = j;
            else if (marked == j) marked = i;
        }
        return marked;
    }

    private static void swap(Object[] array, int i, int j) {
        Object t = array[i]; array[i] = array[j]; array[j] = t;
    }

    public static void addAllElements(Object[] source, Vector dest) {
        for (int i = 0; i < source.length; i++) {
            dest.addElement(source[i]);
        }
    }

    public static void copyInto(Object[] source, Object[] dest) {
        for (int i = 0, n = source.length; i < n; i++) {
            dest[i] = source[i];
        }
    }

    public static void copyInto(Enumeration source, Object[] dest) {
        // dest must have room for every remaining element, or an ArrayIndexOutOfBoundsException is
        // thrown.
        for (int i = 0; source.hasMoreElements(); i++) {
            dest[i] = source.nextElement();
        }
    }

    public static boolean contains(Object[] array, Object key) {
        for (int i = 0; i < array.length; i++) {
            if (key == array[i]) return true;
        }
        return false;
    }

    /**
     * Sorts the inclusive range [low, high] ascending by comparer.greaterThan.
     */
    private static void sort(Object[] array, int low, int high, Comparer comparer) {
        if (low >= high) return;
        if (low == high - 1) {
            if (comparer.greaterThan(array[low], array[high])) {
                swap(array, low, high);
            }
            return;
        }
        int l = low, h = high;
        int m = (l + h) / 2;
        Object pivot = array[m];
        // The middle element is parked at the end as the pivot, and partitioning scans only the
        // range below it.
        array[m] = array[h];
        array[h] = pivot;
        h--;
        while (l < h) {
            while (! comparer.greaterThan(array[l], pivot) && (l < h)) l++;
            while (! comparer.greaterThan(pivot, array[h]) && (l < h)) h--;
            if (l < h) swap(array, l, h);
        }
        // the element where the scans met belongs to the lower part if it is not above the pivot
        if (! comparer.greaterThan(array[h], pivot)) {
            l++;
            h++;
        }
        // The pivot moves into the boundary slot h, and then each side is sorted recursively
        // without that slot.
        array[high] = array[h];
        array[h] = pivot;
        sort(array, low, l - 1 , comparer);
        sort(array, h + 1, high, comparer);
    }

    public static void sort(Object[] array, Comparer comparer) {
        // An empty array gives high = -1, so the range check returns at once.
        sort(array, 0, array.length - 1, comparer);
    }
}
