package com.zendanex.h5game;

import android.app.Application;

import com.zendanex.space.ad.AdManager;

/**
 * The app's start: the host creates it from the manifest, and it initialises the ad SDK.
 */
public class GameApplication extends Application {
    private static GameApplication instance;

    public static GameApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AdManager.init(this);
    }
}
