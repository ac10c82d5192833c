package com.dorleno.indon.uangcash.config;

/**
 * Process-wide settings and the device/app values that the requests carry.
 */
public class AppConfig {
    /**
     * The API server's base URL. A setting: the system property "uangcash.baseUrl" overrides it,
     * the default points at this machine.
     */
    public static String baseUrl = System.getProperty("uangcash.baseUrl", "http://127.0.0.1:8080/");
    public static String customerServiceUrl = baseUrl + "h5/customer-service";
    public static String versionCode = "";
    public static String appVersion = "";
    public static String udid = "";
    /** The advertising id, once loaded. */
    public static String token = "";
    public static String channel = "";
    public static String channelFrom = "google";
}
