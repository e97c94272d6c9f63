package com.ixreno.ble;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The advertising data of one scan record: each AD structure's bytes by its AD type.
 */
public final class ScanRecordData {
    private final Map<Integer, byte[]> fields = new LinkedHashMap<Integer, byte[]>();

    private ScanRecordData() {
    }

    /**
     * Reads length-type-data structures until a zero length or the end of the record.
     */
    public static ScanRecordData parse(byte[] scanRecord) {
        ScanRecordData data = new ScanRecordData();
        int pos = 0;
        while (scanRecord != null && pos < scanRecord.length) {
            int len = scanRecord[pos] & 0xFF;
            // len counts the type byte plus the data, so 02 01 06 gives type 0x01 with data {06}.
            // A structure running past the end stops parsing.
            if (len == 0 || pos + len >= scanRecord.length) {
                break;
            }
            // A repeated type overwrites the earlier data but keeps its first position.
            data.fields.put(scanRecord[pos + 1] & 0xFF, Arrays.copyOfRange(scanRecord, pos + 2, pos + 1 + len));
            pos += len + 1;
        }
        return data;
    }
}
