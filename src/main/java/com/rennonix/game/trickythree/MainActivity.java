/*
 * Starts the game's screen and wires it to one IronSource SDK adapter: onCreate hands the adapter
 * the keys, the banner container and the Activity itself as callback, and each lifecycle method
 * after that forwards to it. Activity results and the back key go to the adapter first and reach
 * the Activity's own handling only when the adapter declines them. The callback methods only log
 * under the TrickyThree tag, and MainActivityTest reads those lines back as what the game heard.
 */
package com.rennonix.game.trickythree;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.rennonix.sdk.base.YiUSDKCallback;
import com.rennonix.sdk.impl.YiUSDKImpl_IronSource;

/** The app's start: it holds the SDK adapter and plays the game's part by logging what it hears. */
public class MainActivity extends Activity implements YiUSDKCallback {
    private static final String TAG = "TrickyThree";

    /**
     * Package-private so MainActivityTest can drive the adapter directly; it is null until
     * onCreate runs.
     */
    YiUSDKImpl_IronSource m_sdk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        m_sdk = new YiUSDKImpl_IronSource();
        // The IronSource key goes in as init's appId and the Play public key as its appKey.
        m_sdk.init(this, getString(R.string.ironsource_app_key), getString(R.string.google_play_public_key),
                findViewById(R.id.banner_container), this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        m_sdk.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        m_sdk.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        m_sdk.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        m_sdk.onRestart();
    }

    @Override
    protected void onDestroy() {
        m_sdk.onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A true answer means the adapter claimed the result, so super is skipped.
        if (!m_sdk.onActivityResult(requestCode, resultCode, data)) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // When the adapter declines, the default handling finishes the Activity, as the lifecycle
        // test checks.
        if (!m_sdk.onBackPressed()) {
            super.onBackPressed();
        }
    }

    public void onFacebookResult(String type, int result) {
        Log.i(TAG, "onFacebookResult " + type + " " + result);
    }

    public void onGetPermanentItemResult(String sku) {
        Log.i(TAG, "onGetPermanentItemResult " + sku);
    }

    public void onPayResult(int result, String sku) {
        Log.i(TAG, "onPayResult " + result + " " + sku);
    }

    public void onPayRecoveryResult(int result, String sku) {
        Log.i(TAG, "onPayRecoveryResult " + result + " " + sku);
    }

    public void onPayFailed() {
        Log.i(TAG, "onPayFailed");
    }

    public void onViewVideoResult(int result) {
        Log.i(TAG, "onViewVideoResult " + result);
    }
}
