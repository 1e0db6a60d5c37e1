package com.rennonix.sdk.base;

/** What the game hears back from the SDK adapter. */
public interface YiUSDKCallback {
    void onFacebookResult(String type, int result);
    void onGetPermanentItemResult(String sku);
    void onPayResult(int result, String sku);
    void onPayRecoveryResult(int result, String sku);
    void onPayFailed();
    void onViewVideoResult(int result);
}
