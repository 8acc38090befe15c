package com.miui.zeus.mimo.sdk.listener;

/**
 * Stand-in for the Xiaomi ad SDK's ad listener: the callbacks that MiAdHelper overrides.
 */
public interface MimoAdListener {
    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String s);

    void onAdLoaded(int i);

    void onStimulateSuccess();
}
