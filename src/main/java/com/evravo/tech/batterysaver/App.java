package com.evravo.tech.batterysaver;

import android.graphics.drawable.Drawable;

/**
 * One running app in the task killer list: its package, label, icon, memory in kilobytes, the pid
 * that memory is read for, and whether it is picked.
 */
public class App {
    /**
     * Package-private and read directly by callers in this package, unlike the fields behind
     * getters.
     */
    private String packageName;
    private String title;
    Drawable icon;
    private int size;
    /**
     * The pid the size was read for; it has no accessor and is set directly.
     */
    int pId;
    private boolean selected;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Drawable getIcon() {
        return icon;
    }

    public void setIcon(Drawable icon) {
        this.icon = icon;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    /**
     * There is no getter, so this class never reads the flag back.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
