/** Stand-in for the Tencent MTA SDK, which can't be had here: online config = JVM system property "mta." + key. */
package com.tencent.stat;

public class StatConfig {
    private StatConfig() {
    }

    public static String getCustomProperty(String key, String defaultValue) {
        String value = System.getProperty("mta." + key);
        return value != null ? value : defaultValue;
    }
}
