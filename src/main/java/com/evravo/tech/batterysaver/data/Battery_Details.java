package com.evravo.tech.batterysaver.data;

/**
 * The user's battery profile: capacity in mAh and full-charge hours, each a whole number kept as
 * text; saved as JSON under "battery_details".
 */
public class Battery_Details {
    /**
     * The field names are the JSON keys, so renaming one loses that value from profiles already
     * saved.
     */
    public String batterymAH;
    public String standbytime;
    public String talktime;
    public String internet;
    public String music;
    public String video;
}
