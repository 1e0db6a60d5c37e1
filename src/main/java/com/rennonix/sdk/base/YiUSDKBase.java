/*
 * Defines the adapter contract the game drives. init stores the Activity, its application context,
 * the two keys, the banner view and the callback in protected fields, then calls onInit, so the
 * subclass starts with all of them set. The other abstract methods cover lifecycle forwarding,
 * purchases, ads, sharing and Facebook. The boolean ones for the back key and activity results
 * report whether the adapter handled the event.
 */
package com.rennonix.sdk.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The SDK adapter the game calls: init it once, then call its methods. */
public abstract class YiUSDKBase {
    protected Activity m_Activity;
    protected Context m_Context;
    protected String m_appId;
    protected String m_appKey;
    protected YiUSDKCallback m_callback;
    protected View m_bannerView;

    /**
     * Must run before any other method: until then every field is null.
     */
    public void init(Activity activity, String appId, String appKey, View bannerView, YiUSDKCallback callback) {
        m_Activity = activity;
        // The application context outlives the Activity, so it suits work that must not hold the
        // screen.
        m_Context = activity.getApplicationContext();
        m_appId = appId;
        m_appKey = appKey;
        m_bannerView = bannerView;
        m_callback = callback;
        onInit();
    }

    public abstract void onInit();
    public abstract boolean canShowExit();
    public abstract boolean onShowExit();
    public abstract String getIapSDKName();
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onDestroy();
    public abstract void onPause();
    public abstract void onResume();
    public abstract boolean onBackPressed();
    public abstract boolean onActivityResult(int requestCode, int resultCode, Intent data);
    public abstract void onDoInitQuery();
    public abstract void doPay(String itemId, int money);
    public abstract void doIapComment(String urlStr);
    public abstract void doShowVideo(int value);
    public abstract void doShowInterstitialAd(int value);
    public abstract void doShowBanner(boolean bShow);
    public abstract boolean isMusicEnabled();
    public abstract void doShareGameLink(String url);
    public abstract void doFacebookLogin(boolean bLogin);
    public abstract void doInviteFriends();
    public abstract boolean isFacebookLogin();
    public abstract void DoDebugClearAllItems();
}
