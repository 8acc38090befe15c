/*
 * Drives AppActivity through Robolectric and checks what FFPlatformHandler reports once the
 * activity exists: the app version, the manifest channel id and the interstitial's load, show and
 * reload cycle. Ad loads answer through the main looper, so each ad test idles that looper before
 * it expects a ready ad.
 */
package com.miretec.boardgamehall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.miretec.ccgamelibs.FFPlatformHandler;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {
    @Test
    public void startHandsTheActivityToFFPlatformHandler() {
        // Starts from no activity, so the version read before setup does not depend on what an
        // earlier test left behind.
        FFPlatformHandler.init(null);
        assertEquals("1.0.0", FFPlatformHandler.getAppVersion());

        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("1.0.1", FFPlatformHandler.getAppVersion());
    }

    @Test
    public void channelIdComesFromTheManifest() {
        Robolectric.buildActivity(AppActivity.class).setup();
        assertEquals("xiaomi", FFPlatformHandler.getChannelId());
    }

    @Test
    public void loadMakesAnInterstitialReady() {
        Robolectric.buildActivity(AppActivity.class).setup();
        FFPlatformHandler.loadInterstitialByAdShowType(0);
        // The worker's load answers in a runnable posted to the main looper; idling runs it, and
        // the non-empty interstitial id marks the ad ready.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FFPlatformHandler.showInterstitialByAdShowType(0));
    }

    @Test
    public void showUsesTheReadyAdAndReloadsASecondAfterItCloses() {
        Robolectric.buildActivity(AppActivity.class).setup();
        // No worker yet: the first show only starts a load.
        assertFalse(FFPlatformHandler.showInterstitialByAdShowType(1));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FFPlatformHandler.showInterstitialByAdShowType(1));

        // Showing presents and dismisses the ad at once, so the ad is no longer ready; advancing
        // the clock 1000 ms must run the reload the helper schedules after dismissal, plus the
        // load's own posted answer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertTrue(FFPlatformHandler.showInterstitialByAdShowType(2));

        // Shown already and not yet reloaded: false, and a load starts.
        assertFalse(FFPlatformHandler.showInterstitialByAdShowType(2));
        // Runs the load that the failed show started, so the ad is ready again without waiting for
        // any delay.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FFPlatformHandler.showInterstitialByAdShowType(2));
    }
}
