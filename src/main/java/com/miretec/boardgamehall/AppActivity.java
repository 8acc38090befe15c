package com.miretec.boardgamehall;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.miretec.ccgamelibs.FFPlatformHandler;
import com.miretec.ccgamelibs.MiAdHelper;

/**
 * The launcher activity. It hands itself to FFPlatformHandler, reads the channel id from the
 * manifest and owns the app's one MiAdHelper, whose single interstitial serves every show type.
 */
public class AppActivity extends Activity {
    // Placeholders, like MiAdHelper's own app key and token.
    private static final String MI_APP_ID = "fake_app_id";
    private static final String MI_INTERSTITIAL_AD_ID = "fake_interstitial_ad_id";

    private static String mChannelId = null;
    private static MiAdHelper mAdHelper = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        FFPlatformHandler.init(this);

        try {
            ApplicationInfo ai = getPackageManager().getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            mChannelId = ai.metaData.getString("CHANNEL_ID");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // onCreate runs on the UI thread, whose looper the helper's Handler binds to.
        mAdHelper = new MiAdHelper(this, MI_APP_ID, MI_INTERSTITIAL_AD_ID);
    }

    public static String getChannelId() {
        return mChannelId;
    }

    // ************************ MARK -> Ads sdk ************************

    /**
     * Does nothing until the activity has been created.
     */
    public static void loadInterstitialByAdShowType(int adShowType) {
        if (null != mAdHelper) {
            mAdHelper.loadInterstitialAd();
        }
    }

    /**
     * False until the activity has been created.
     */
    public static boolean showInterstitialByAdShowType(int adShowType) {
        return null != mAdHelper && mAdHelper.showInterstitialAd();
    }
}
