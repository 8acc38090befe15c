package com.miui.zeus.mimo.sdk;

import android.content.Context;

/**
 * Stand-in for the Xiaomi ad SDK's entry point, which no registry here serves. The stand-in SDK
 * needs no account, so init only takes the ids.
 */
public class MimoSdk {
    public static void init(Context context, String appId, String appKey, String appToken) {
    }
}
