package com.miretec.ccgamelibs;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in for the game's native library: the natives that FFPlatformHandler's Java code calls,
 * as a Robolectric shadow (declared in src/test/resources/robolectric.properties). The stand-in
 * game has no share of its own, so shareGameHandle leaves the share to FFPlatformHandler.
 */
@Implements(FFPlatformHandler.class)
public class ShadowFFPlatformHandler {
    private static final String TAG = "FFPlatformHandler";

    @Implementation
    protected static void commentEndHandle() {
        Log.i(TAG, "commentEndHandle");
    }

    @Implementation
    protected static boolean shareGameHandle() {
        return false;
    }

    @Implementation
    protected static void shareEndHandle() {
        Log.i(TAG, "shareEndHandle");
    }
}
