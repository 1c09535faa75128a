package com.am.activity.tools;

import com.valtato.util.RMSStore;

/**
 * Keeps numbered int values, each in a record store of its own.
 */
public class HelperRMS {

    private static final String STORE_PREFIX = "value";

    private HelperRMS() {
    }

    /**
     * 0 when nothing is stored under the id.
     */
    public static int readFromRMS(int id) {
        return Integer.parseInt(new String(RMSStore.readOnlyRecord(STORE_PREFIX + id, "0".getBytes())));
    }

    public static void writeToRMS(int value, int id) {
        RMSStore.writeOnlyRecord(STORE_PREFIX + id, String.valueOf(value).getBytes());
    }
}
