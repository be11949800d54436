package com.evravo.tech.batterysaver;

import java.util.List;

public class Utils {

    /**
     * Returns 1 when no app in the list has this package yet, else 0.
     */
    public static int duplicateCheck(List<App> apps, String packageName) {
        for (App app : apps) {
            // The match ignores case, so package names that differ only in case count as
            // duplicates.
            if (app.getPackageName().equalsIgnoreCase(packageName)) {
                return 0;
            }
        }
        return 1;
    }
}
