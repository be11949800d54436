package com.evravo.tech.batterysaver.data;

/**
 * The mode's settings, saved as JSON under "adMode_data"; brightness is in percent.
 */
public class Advance_Mode_data {
    /**
     * Zero until set. Gson leaves it at zero when the JSON lacks the field.
     */
    private int brightness;

    public int getBrightness() {
        return brightness;
    }

    public void setBrightness(int brightness) {
        this.brightness = brightness;
    }
}
