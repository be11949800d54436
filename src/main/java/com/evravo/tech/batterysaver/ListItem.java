package com.evravo.tech.batterysaver;

/**
 * One cell of a battery page's grid: a title, an icon resource and the value shown.
 */
public class ListItem {
    private final String title;
    /**
     * A drawable resource id that the grid adapter passes to setImageResource.
     */
    private final int icon;
    private final String value;

    public ListItem(String title, int icon, String value) {
        this.title = title;
        this.icon = icon;
        this.value = value;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }

    public String getValue() {
        return value;
    }
}
