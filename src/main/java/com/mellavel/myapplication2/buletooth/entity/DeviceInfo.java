package com.mellavel.myapplication2.buletooth.entity;

/**
 * A breakdown waiting for upload (BrokenHistoryUploadDB): name = cause codes, address = mac, token = record date.
 */
public class DeviceInfo {
    /**
     * Names do not match content: name holds cause codes and token holds a date.
     */
    private String name;
    private String address;
    private String token;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
