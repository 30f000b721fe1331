/*
 * Holds device identifiers and device info text, defaulting to empty strings and "{}".
 */
package com.sina.anime.dev.info;

public class DevInfo {
    public String imei1 = "";
    public String imei2 = "";
    public String oaid = "";
    public String deviceInfo = "{}";
}
