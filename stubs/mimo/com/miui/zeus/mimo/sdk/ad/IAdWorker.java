package com.miui.zeus.mimo.sdk.ad;

/**
 * Stand-in for the Xiaomi ad SDK's ad worker: the members that MiAdHelper calls.
 */
public interface IAdWorker {
    void load(String adId);

    boolean isReady();

    void show();
}
