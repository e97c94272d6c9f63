/*
 * Mutable holder of one decoded status frame, with ints for the readings and a long for elapsed
 * milliseconds. Setters store values unchanged, so any scaling of raw voltage or current is up to
 * the code that fills or reads the object. Speed keeps its own name, while the other fields follow
 * the mapping in the class comment. Unset fields read as 0.
 */
package com.mellavel.myapplication2.buletooth.entity;

/**
 * A live status frame for the dashboard: type = distance, battery = raw voltage, temperature = current,
 * signal = temperature, timestamp = elapsed ms, errorCode = sequence, level = status flags.
 */
public class DeviceStatus {
    private int type;
    private int speed;
    private int battery;
    private int temperature;
    private int signal;
    /**
     * A long, so millisecond counts beyond the int range still fit.
     */
    private long timestamp;
    private int errorCode;
    private int level;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSpeed() {
        return speed;
    }

    public void setSpeed(int speed) {
        this.speed = speed;
    }

    public int getBattery() {
        return battery;
    }

    public void setBattery(int battery) {
        this.battery = battery;
    }

    public int getTemperature() {
        return temperature;
    }

    public void setTemperature(int temperature) {
        this.temperature = temperature;
    }

    public int getSignal() {
        return signal;
    }

    public void setSignal(int signal) {
        this.signal = signal;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }
}
