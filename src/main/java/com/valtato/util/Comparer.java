package com.valtato.util;

/**
 * Order of the elements that Arrays.sort sorts.
 */
public interface Comparer {

    boolean greaterThan(Object a, Object b);
}
