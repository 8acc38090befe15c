/*
 * Manages one interstitial ad for one activity and one ad id through the MimoSdk library. The
 * constructor starts the SDK and builds a Handler whose one message type calls loadInterstitialAd.
 * The ad worker is created on the UI thread on the first load or show call. Its listener sets
 * isInterstitialReady when an ad loads or fails, and after a dismissal it asks the handler to
 * reload one second later. showInterstitialAd returns true only when it posts a show; otherwise it
 * starts a load.
 */
package com.miretec.ccgamelibs;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.MimoSdk;
import com.miui.zeus.mimo.sdk.ad.AdWorkerFactory;
import com.miui.zeus.mimo.sdk.ad.IAdWorker;
import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

public class MiAdHelper {
    private Activity mActivity;
    private String mAppId;
    private String mAdId;
    private IAdWorker mInterstitialAd;

    /**
     * Written by the listener callbacks and by showInterstitialAd; load and show read it to choose
     * between reloading and showing.
     */
    private boolean isInterstitialReady = false;

    /**
     * The only message code the handler acts on; messages with any other value are ignored but
     * still count as handled.
     */
    private final int TYPE_LOAD_AD = 1;
    private Handler mHandler;

    public MiAdHelper(Activity activity, String appId, String adId) {
        mActivity = activity;
        mAppId = appId;
        mAdId = adId;

        MimoSdk.init(mActivity, mAppId, "fake_app_key", "fake_app_token");

        // Handler(Callback) binds to the looper of the thread running the constructor, so the
        // delayed reload runs on that thread.
        mHandler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                switch (msg.what) {
                    case TYPE_LOAD_AD:
                        loadInterstitialAd();
                        break;
                }

                return true;
            }
        });
    }

    private void reloadAd() {
        if (null != mHandler) {
            Message msg = mHandler.obtainMessage();
            msg.what = TYPE_LOAD_AD;
            // The reload runs 1000 ms after the dismissal rather than at once.
            mHandler.sendMessageDelayed(msg, 1000);
        }
    }

    private void initAndLoad() {
        if (null == mActivity) {
            return;
        }

        try {
            // The worker uses the window's decor view as its container, so the ad shows on top of
            // the whole activity.
            mInterstitialAd = AdWorkerFactory.getAdWorker(
                    mActivity,
                    (ViewGroup) mActivity.getWindow().getDecorView(),
                    new MimoAdListener() {
                        @Override
                        public void onAdPresent() {

                        }

                        @Override
                        public void onAdClick() {

                        }

                        @Override
                        public void onAdDismissed() {
                            // Each dismissed ad triggers a delayed reload, so the next ad is
                            // fetched without any call from the game.
                            reloadAd();
                        }

                        @Override
                        public void onAdFailed(String s) {
                            isInterstitialReady = false;
                        }

                        @Override
                        public void onAdLoaded(int i) {
                            isInterstitialReady = true;
                        }

                        @Override
                        public void onStimulateSuccess() {

                        }
                    },
                    AdType.AD_INTERSTITIAL);

            mInterstitialAd.load(mAdId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void loadInterstitialAd() {
        if (null == mActivity) {
            return;
        }

        // On the first call, the worker is created and loaded on the UI thread, and the method
        // returns without doing anything else.
        if (null == mInterstitialAd) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAndLoad();
                }
            });

            return;
        }

        // If an ad is already marked ready, nothing is requested; otherwise a new load is posted
        // to the UI thread.
        if (!isInterstitialReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        mInterstitialAd.load(mAdId);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    public boolean showInterstitialAd() {
        boolean showOk = false;

        if (null == mActivity) {
            return showOk;
        }

        if (null == mInterstitialAd) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initAndLoad();
                }
            });

            return showOk;
        }

        if (isInterstitialReady) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // isReady is checked again on the UI thread before showing, because the
                        // flag may be out of date by the time the runnable runs.
                        if (mInterstitialAd.isReady()) {
                            mInterstitialAd.show();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            // The flag is cleared as soon as the show is posted, so the next call reloads instead
            // of showing the same ad again.
            isInterstitialReady = false;

            showOk = true;
        } else {
            // When no ad is ready, this call only starts a load and returns false.
            loadInterstitialAd();
        }

        return showOk;
    }

}
