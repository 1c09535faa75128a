/*
 * Wraps the MIDP record store API so that each call opens a named store, performs one record
 * operation and closes the store in a finally block, rethrowing RecordStoreException as
 * IllegalStateException with the same message. readOnlyRecord and writeOnlyRecord combine
 * getRecordIds with the read, create and update helpers to treat a store as holding a single
 * record.
 */
package com.valtato.util;

import javax.microedition.rms.RecordEnumeration;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;
import javax.microedition.rms.RecordStoreNotFoundException;

public class RMSStore {
    private RMSStore() {}

    public static int[] getRecordIds(String stateRecordStoreName) {
        RecordStore store = null;
        try {
            try {
                // Opened without creation, so a store that does not exist reports no ids instead
                // of being created.
                store = RecordStore.openRecordStore(stateRecordStoreName, false);
            } catch (RecordStoreNotFoundException rsnfe) {
                return new int[0];
            }
            // Null filter and comparator with no tracking list every record; ids come in
            // enumeration order, which need not be sorted.
            final RecordEnumeration re = store.enumerateRecords(null, null, false);
            int[] result = new int[re.numRecords()];
            for (int i = 0; i < result.length; i++) {
                result[i] = re.nextRecordId();
            }
            return result;
        } catch (RecordStoreException rse) {
            throw new IllegalStateException(rse.getMessage());
        } finally {
            if (store != null) {
                // Close failures are swallowed so they cannot replace the result or the exception
                // already in flight.
                try { store.closeRecordStore(); } catch (RecordStoreException re) { }
            }
        }
    }

    public static byte[] readRmsRecord(String gameStateStoreName, int id) {
        RecordStore store = null;
        try {
            // Opened with creation, so reading from a missing store creates it empty, and the id
            // lookup then fails as an IllegalStateException.
            store = RecordStore.openRecordStore(gameStateStoreName, true);
            return store.getRecord(id);
        } catch (RecordStoreException rse) {
            throw new IllegalStateException(rse.getMessage());
        } finally {
            if (store != null) {
                try { store.closeRecordStore(); } catch (RecordStoreException re) { }
            }
        }
    }

    public static void deleteRmsRecord(String gameStateStoreName, int id) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(gameStateStoreName, true);
            store.deleteRecord(id);
        } catch (RecordStoreException rse) {
            throw new IllegalStateException(rse.getMessage());
        } finally {
            if (store != null) {
                try { store.closeRecordStore(); } catch (RecordStoreException re) { }
            }
        }
    }

    public static int createRmsRecord(String gameStateStoreName, byte[] recordData) {
        // Null data is rejected before the store is opened; the returned value is the new record's
        // id.
        V.notNull(recordData);
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(gameStateStoreName, true);
            return store.addRecord(recordData, 0, recordData.length);
        } catch (RecordStoreException rse) {
            throw new IllegalStateException(rse.getMessage());
        } finally {
            if (store != null) {
                try { store.closeRecordStore(); } catch (RecordStoreException re) { }
            }
        }
    }

    public static void updateRmsRecord(String gameStateStoreName, int id, byte[] recordData) {
        RecordStore store = null;
        try {
            store = RecordStore.openRecordStore(gameStateStoreName, true);
            // The whole array replaces the record's previous contents.
            store.setRecord(id, recordData, 0, recordData.length);
        } catch (RecordStoreException rse) {
            throw new IllegalStateException(rse.getMessage());
        } finally {
            if (store != null) {
                try { store.closeRecordStore(); } catch (RecordStoreException re) { }
            }
        }
    }

    public static byte[] readOnlyRecord(String recordStoreName, byte[] ifEmpty) {
        final int[] ids = getRecordIds(recordStoreName);
        // The store is expected to hold at most one record; when it is empty, the caller's default
        // is returned unchanged.
        switch(ids.length) {
            case 0:
                return ifEmpty;
            case 1:
                return readRmsRecord(recordStoreName, ids[0]);
            default:
                throw new IllegalStateException("More than one record in the store");
        }
    }

    public static void writeOnlyRecord(String recordStoreName, byte[] value) {
        // Creates the record on the first write and overwrites it afterwards, keeping the store at
        // one record.
        final int[] ids = getRecordIds(recordStoreName);
        switch(ids.length) {
            case 0:
                createRmsRecord(recordStoreName, value);
                break;
            case 1:
                updateRmsRecord(recordStoreName, ids[0], value);
                break;
            default:
                throw new IllegalStateException("More than one record in the store");
        }
    }
}
