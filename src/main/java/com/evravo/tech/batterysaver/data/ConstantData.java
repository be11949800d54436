package com.evravo.tech.batterysaver.data;

import android.os.BatteryManager;

import java.util.Hashtable;

/**
 * State shared by the screens: the latest battery snapshot, the names of the battery codes, the
 * screen size class and the brightness picker's flag.
 */
public class ConstantData {

    /** Filled by BaseActivity from the sticky ACTION_BATTERY_CHANGED broadcast. */
    public static BtInfo_Data btInfo_Data = new BtInfo_Data();

    /** Names keyed by the decimal BatteryManager code. */
    public static final Hashtable<String, String> bat_health_hashTable = new Hashtable<>();
    public static final Hashtable<String, String> bat_status_hashTable = new Hashtable<>();
    public static final Hashtable<String, String> bat_plugged_hashTable = new Hashtable<>();

    static {
        // A lookup must build its key the same way, e.g. "" + data.health.
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_UNKNOWN, "Unknown");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_GOOD, "Good");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_OVERHEAT, "Overheat");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_DEAD, "Dead");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_OVER_VOLTAGE, "Over voltage");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_UNSPECIFIED_FAILURE, "Failure");
        bat_health_hashTable.put("" + BatteryManager.BATTERY_HEALTH_COLD, "Cold");

        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_UNKNOWN, "Unknown");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_CHARGING, "Charging");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_DISCHARGING, "Discharging");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_NOT_CHARGING, "Not charging");
        bat_status_hashTable.put("" + BatteryManager.BATTERY_STATUS_FULL, "Full");

        // Zero means no power source and has no BatteryManager constant. It is also BaseActivity's
        // default when the plugged extra is absent.
        bat_plugged_hashTable.put("0", "Unplugged");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_AC, "AC");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_USB, "USB");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_WIRELESS, "Wireless");
        bat_plugged_hashTable.put("" + BatteryManager.BATTERY_PLUGGED_DOCK, "Dock");
    }

    /** Full-charge figures of the device; null while unknown. */
    public static String standbytime;
    public static String talktime;
    public static String internet;
    public static String music;
    public static String video;
    public static String batterymAH;

    /** Screen size class, 1 (small) to 4 (xlarge). */
    public static int devicesize_flag;

    /** Set once the brightness picker has been left; it then opens at its saved "brightness". */
    public static boolean advancebrighness;
}
