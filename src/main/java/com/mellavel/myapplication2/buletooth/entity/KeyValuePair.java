package com.mellavel.myapplication2.buletooth.entity;

/**
 * A charge alert row: key = alert kind ("0" over-charged, "1" under-charged), value = text shown.
 */
public class KeyValuePair {
    /**
     * Kinds are compared as text, so "0" and "1" are strings, not numbers.
     */
    private String key;
    private String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
