/*
 * Mutable holder of the logged-in user's record: one int for the user id in priority, and eighteen
 * strings. Each field has a plain getter and setter that store values without checks or
 * conversion. Most field names do not describe what they carry, so writing and reading code must
 * use the same mapping from the class comment. Strings start as null and priority as 0 until set.
 */
package com.mellavel.myapplication2.buletooth.entity;

/**
 * The logged-in user, kept in the "user" preferences by UserStore: priority = user_id, brand = mobile,
 * serial = sign_key, model = password, language = "isshake" flag, theme = "isbat" flag, locale = title,
 * firmware = framenum, hardware = buy date, location = buy area, owner = buy address, region = dealer,
 * city = dealer phone, country = ble_mac, mac = style, imei = colour, ipAddress = specs,
 * zipCode = imei, timezone = gps password.
 */
public class DeviceProfile {
    /**
     * The only int field, so a user id held as text has to be parsed before setPriority; 0 is also
     * the value of a profile never filled.
     */
    private int priority;
    private String brand;
    private String serial;
    private String model;
    /**
     * language and theme carry the "isshake" and "isbat" flags as strings, not booleans.
     */
    private String language;
    private String theme;
    private String locale;
    /**
     * firmware carries the frame number, not a firmware version.
     */
    private String firmware;
    private String hardware;
    private String location;
    private String owner;
    private String region;
    private String city;
    private String country;
    /**
     * Per the mapping, country carries the BLE MAC while this field carries the style, so the two
     * must not be swapped.
     */
    private String mac;
    /**
     * imei carries the colour while zipCode carries the IMEI; mixing them up on write or read
     * would exchange the two values.
     */
    private String imei;
    private String ipAddress;
    private String zipCode;
    /**
     * timezone carries the GPS password string, not a time zone.
     */
    private String timezone;

    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getSerial() {
        return serial;
    }

    public void setSerial(String serial) {
        this.serial = serial;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getLocale() {
        return locale;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public String getFirmware() {
        return firmware;
    }

    public void setFirmware(String firmware) {
        this.firmware = firmware;
    }

    public String getHardware() {
        return hardware;
    }

    public void setHardware(String hardware) {
        this.hardware = hardware;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getTimezone() {
        return timezone;
    }

    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }
}
