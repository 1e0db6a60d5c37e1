// STAND-IN for the IronSource ads SDK: no ad network is here. A unit is inited for a non-empty app
// key, and its ads load and play at once through the listeners.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.util.Log;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.EnumSet;

public class IronSource {
    public enum AD_UNIT { REWARDED_VIDEO, INTERSTITIAL, BANNER }

    private static final String TAG = "IronSource";
    // The latest init of a unit decides its state, so each start of the app begins anew.
    private static final EnumSet<AD_UNIT> sInited = EnumSet.noneOf(AD_UNIT.class);
    private static RewardedVideoListener sVideoListener;
    private static InterstitialListener sInterstitialListener;
    private static boolean sInterstitialReady;

    /**
     * Only the key's emptiness counts here, and the state is set at once, unlike IronSource, which
     * checks the key with its servers and inits asynchronously.
     */
    public static void init(Activity activity, String appKey, AD_UNIT unit) {
        if (appKey == null || appKey.isEmpty()) sInited.remove(unit);
        else sInited.add(unit);
    }

    public static IronSourceBannerLayout createBanner(Activity activity, ISBannerSize size) {
        return new IronSourceBannerLayout(activity, size);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        Log.i(TAG, "loadBanner");
        if (sInited.contains(AD_UNIT.BANNER)) banner.getBannerListener().onBannerAdLoaded();
        else banner.getBannerListener().onBannerAdLoadFailed(new IronSourceError(606, "banner unit not inited"));
    }

    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        sVideoListener = listener;
    }

    /**
     * True as soon as the unit is inited, and no availability callback ever fires here, while
     * IronSource reports a video available only once one has loaded.
     */
    public static boolean isRewardedVideoAvailable() {
        return sInited.contains(AD_UNIT.REWARDED_VIDEO);
    }

    /**
     * The whole callback sequence runs at once and always rewards, even with no video available,
     * where IronSource would report a show failure.
     */
    public static void showRewardedVideo() {
        Log.i(TAG, "showRewardedVideo");
        sVideoListener.onRewardedVideoAdOpened();
        sVideoListener.onRewardedVideoAdStarted();
        sVideoListener.onRewardedVideoAdRewarded(new Placement("DefaultRewardedVideo"));
        sVideoListener.onRewardedVideoAdEnded();
        sVideoListener.onRewardedVideoAdClosed();
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        sInterstitialListener = listener;
    }

    public static void loadInterstitial() {
        sInterstitialReady = sInited.contains(AD_UNIT.INTERSTITIAL);
        if (sInterstitialReady) sInterstitialListener.onInterstitialAdReady();
        else sInterstitialListener.onInterstitialAdLoadFailed(new IronSourceError(508, "interstitial unit not inited"));
    }

    public static boolean isInterstitialReady() {
        return sInterstitialReady;
    }

    // A loaded interstitial shows once: it must be loaded again.
    public static void showInterstitial() {
        Log.i(TAG, "showInterstitial");
        sInterstitialReady = false;
        sInterstitialListener.onInterstitialAdOpened();
        sInterstitialListener.onInterstitialAdShowSucceeded();
        sInterstitialListener.onInterstitialAdClosed();
    }

    public static void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public static void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }
}
