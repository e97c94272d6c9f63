/*
 * Mutable holder of a vehicle profile that also serves as one picker option row, with fifteen
 * String fields and a plain getter and setter for each. Every field starts as "", so comparisons
 * on unset fields never meet null, though a setter can still store null. The one-argument
 * constructor fills only the model name. The two-argument constructor fills exactly one of color,
 * battery, power or speed, chosen by kind.
 */
package com.mellavel.myapplication2.buletooth.entity;

/**
 * A vehicle profile, also one option row of the pickers: title = brand name, subtitle = brand id,
 * value2 = model name, status = model id, state = frame number, color, code = voltage, text = tyre size,
 * mode = buy date, temperature = buy location, value = dealer, current = dealer phone, battery, power, speed.
 * Every text starts as "" (callers compare them).
 */
public class VehicleStatus {
    private String title = "";
    private String subtitle = "";
    private String value2 = "";
    private String status = "";
    private String state = "";
    private String color = "";
    /**
     * code carries the voltage and text the tyre size, both as strings that must be parsed before
     * any arithmetic.
     */
    private String code = "";
    private String text = "";
    private String mode = "";
    private String temperature = "";
    private String value = "";
    private String current = "";
    private String battery = "";
    private String power = "";
    private String speed = "";

    /**
     * Leaves every field at its "" default.
     */
    public VehicleStatus() {
    }

    /**
     * A null argument replaces the "" default of value2 with null.
     */
    public VehicleStatus(String value2) {
        this.value2 = value2;
    }

    /**
     * An option row: kind is "color", "battery", "power" or "speed".
     */
    public VehicleStatus(String kind, String v) {
        // Calling equals on the literal keeps a null kind from throwing, and an unknown or null
        // kind leaves every field at "". Example: new VehicleStatus("power", "350") sets only
        // power to "350".
        if ("color".equals(kind)) {
            color = v;
        } else if ("battery".equals(kind)) {
            battery = v;
        } else if ("power".equals(kind)) {
            power = v;
        } else if ("speed".equals(kind)) {
            speed = v;
        }
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getValue2() {
        return value2;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getMode() {
        return mode;
    }

    public void setMode(String mode) {
        this.mode = mode;
    }

    public String getTemperature() {
        return temperature;
    }

    public void setTemperature(String temperature) {
        this.temperature = temperature;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getCurrent() {
        return current;
    }

    public void setCurrent(String current) {
        this.current = current;
    }

    public String getBattery() {
        return battery;
    }

    public void setBattery(String battery) {
        this.battery = battery;
    }

    public String getPower() {
        return power;
    }

    public void setPower(String power) {
        this.power = power;
    }

    public String getSpeed() {
        return speed;
    }

    public void setSpeed(String speed) {
        this.speed = speed;
    }
}
