package com.miui.zeus.mimo.sdk.ad;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.miui.zeus.mimo.sdk.listener.MimoAdListener;
import com.xiaomi.ad.common.pojo.AdType;

/**
 * Stand-in for the Xiaomi ad SDK's worker factory. Its workers have no ad to display: a load
 * answers later through the main looper, loaded for an ad id that is not empty and failed for an
 * empty one, and showing a ready ad presents it and closes it at once.
 */
public class AdWorkerFactory {
    public static IAdWorker getAdWorker(Context context, ViewGroup container,
                                        final MimoAdListener listener, AdType adType) {
        return new IAdWorker() {
            private final Handler mHandler = new Handler(Looper.getMainLooper());
            private boolean mReady = false;

            @Override
            public void load(final String adId) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mReady = null != adId && !adId.isEmpty();
                        if (mReady) {
                            listener.onAdLoaded(1);
                        } else {
                            listener.onAdFailed("empty ad id");
                        }
                    }
                });
            }

            @Override
            public boolean isReady() {
                return mReady;
            }

            @Override
            public void show() {
                if (!mReady) {
                    return;
                }

                mReady = false;
                listener.onAdPresent();
                listener.onAdDismissed();
            }
        };
    }
}
