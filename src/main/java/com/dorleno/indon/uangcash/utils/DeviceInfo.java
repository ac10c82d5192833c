package com.dorleno.indon.uangcash.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class DeviceInfo {
    /**
     * "" when the phone id cannot be read (no READ_PHONE_STATE, or a system that refuses apps).
     */
    public static String getImei(Context cx) {
        try {
            String imei = ((TelephonyManager) cx.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
            return imei == null ? "" : imei;
        } catch (Exception e) {
            return "";
        }
    }
}
