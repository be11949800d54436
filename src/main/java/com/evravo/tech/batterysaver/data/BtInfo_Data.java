package com.evravo.tech.batterysaver.data;

/**
 * One battery snapshot, as the ACTION_BATTERY_CHANGED extras give it (temperature in tenths of a
 * degree, voltage in mV).
 */
public class BtInfo_Data {
    /**
     * A percent, as BaseActivity computes it from level and scale.
     */
    public int level;
    public int health;
    public int temperature;
    public int voltage;
    public String technology;
    public int status;
    public int plugged;
}
