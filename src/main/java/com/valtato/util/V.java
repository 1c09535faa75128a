package com.valtato.util;

/**
 * Runtime different assertions. Can be used for blocking any operations with logical NULLs(Reference types)
 */
public class V {
    private V() {
    }

    /**
     * Generates NPE and prints message if <code>object</code> is logical null
     *
     * @param object  subject to null check
     * @param message NPE message
     */
    public static void notNull(Object object, String message) {
        if (object == null) {
            // The message is printed before throwing, so it appears even if the exception is
            // caught and dropped.
            System.out.println(message);
            throw new NullPointerException(message);
        }
    }

    /**
     * Generates NPE if <code>object</code> is logical null
     *
     * @param object subject to null check
     */
    public static void notNull(Object object) {
        if (object == null) {
            throw new NullPointerException();
        }
    }

    /**
     * Generates IndexOutOfBounds if <code>index</code> points outside the [<code>inclusiveMin</code>, <code>exclusiveMax</code>) interval
     *
     * @param index        index value
     * @param inclusiveMin inclusive minimum
     * @param exclusiveMax exclusive maximum
     */
    public static void inInterval(int index, int inclusiveMin, int exclusiveMax) {
        // Half-open check: inInterval(5, 0, 5) throws because exclusiveMax itself is rejected.
        if (index < inclusiveMin || index >= exclusiveMax) {
            throw new IndexOutOfBoundsException();
        }
    }

    /**
     * Same check as above, with the message printed and attached to the exception.
     */
    public static void inInterval(int index, int inclusiveMin, int exclusiveMax, String message) {
        if (index < inclusiveMin || index >= exclusiveMax) {
            System.out.println(message);
            throw new IndexOutOfBoundsException(message);
        }
    }

    /**
     * Assumes that <code>expression</code> has TRUE value. If not then throws an AssumptionException containing <code>message</code>
     *
     * @param expression Expression to be checked
     * @param message    AssumptionException message
     */
    public static void assume(boolean expression, String message) {
        if (!expression) {
            System.out.println(message);
            throw new AssumptionException(message);
        }
    }

    /**
     * Assumes that <code>expression</code> has TRUE value. If not then throws an AssumptionException
     *
     * @param expression Expression to be checked
     */
    public static void assume(boolean expression) {
        if (!expression) {
            throw new AssumptionException();
        }
    }

    /**
     * Extends IllegalStateException, so handlers for that type also catch failed assumptions.
     */
    public static class AssumptionException extends IllegalStateException {
        public AssumptionException() {
        }

        public AssumptionException(String s) {
            super(s);
        }
    }
}
