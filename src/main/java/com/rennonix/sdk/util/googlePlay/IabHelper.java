/*
 * Talks to Google Play's billing service in a fixed order. startSetup binds the billing service
 * and reports success once connected, and only then may query, consume or purchase run, since each
 * uses mService. Query and consume answer before they return. A purchase opens the Play purchase
 * screen and completes only when the host forwards that screen's answer to handleActivityResult.
 * The mAsyncInProgress flag is shared by all three operations and allows one at a time.
 */
package com.rennonix.sdk.util.googlePlay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.android.vending.billing.InAppBillingService;

import org.json.JSONException;

/**
 * Google Play in-app billing: setup, inventory query, purchase flow and consume. Only one async
 * operation runs at a time: starting another throws IllegalStateException until flagEndAsync().
 */
public class IabHelper {
    /**
     * Codes 7 and 8 from the service have no constant here; they pass through as raw ints inside
     * IabResult and count as failures.
     */
    public static final int BILLING_RESPONSE_RESULT_OK = 0;
    public static final int BILLING_RESPONSE_RESULT_USER_CANCELED = 1;
    public static final int BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE = 3;
    public static final int BILLING_RESPONSE_RESULT_ERROR = 6;

    public interface OnIabSetupFinishedListener {
        void onIabSetupFinished(IabResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(IabResult result, Inventory inv);
    }

    public interface OnIabPurchaseFinishedListener {
        void onIabPurchaseFinished(IabResult result, Purchase info);
    }

    public interface OnConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, IabResult result);
    }

    private final Context mContext;
    private boolean mDebugLog = false;
    private InAppBillingService mService;
    private ServiceConnection mServiceConn;
    private boolean mAsyncInProgress = false;
    private String mAsyncOperation = "";
    /**
     * Compared in handleActivityResult; it starts at 0, so only mPurchaseListener being null stops
     * an answer with request code 0 from matching before any purchase.
     */
    private int mRequestCode;
    private OnIabPurchaseFinishedListener mPurchaseListener;

    // No signature check is made, so the public key is not kept.
    public IabHelper(Context ctx, String base64PublicKey) {
        mContext = ctx.getApplicationContext();
    }

    public void enableDebugLogging(boolean enable) {
        mDebugLog = enable;
    }

    public void startSetup(final OnIabSetupFinishedListener listener) {
        mServiceConn = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // No Play Store hands a binder here: the billing service is the stand-in's.
                mService = InAppBillingService.of(mContext);
                listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_OK));
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mService = null;
            }
        };
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        // Limits the bind to the Play Store package; since Android 5.0 bindService rejects an
        // implicit service intent that names no package.
        intent.setPackage("com.android.vending");
        // When the bind is refused, no connection will ever arrive, so the result is reported here
        // synchronously and mServiceConn is nulled so dispose does not unbind it.
        if (!mContext.bindService(intent, mServiceConn, Context.BIND_AUTO_CREATE)) {
            mServiceConn = null;
            listener.onIabSetupFinished(new IabResult(BILLING_RESPONSE_RESULT_BILLING_UNAVAILABLE));
        }
    }

    public void dispose() {
        if (mServiceConn != null) mContext.unbindService(mServiceConn);
        mServiceConn = null;
        mService = null;
        // With the listener gone, a purchase answer that arrives after dispose makes
        // handleActivityResult return false.
        mPurchaseListener = null;
    }

    /**
     * Example: while a purchase screen is open, a call to queryInventoryAsync throws here, naming
     * refresh inventory and launchPurchaseFlow.
     */
    private void flagStartAsync(String operation) {
        if (mAsyncInProgress) {
            throw new IllegalStateException("Can't start async operation (" + operation
                    + ") because another async operation (" + mAsyncOperation + ") is in progress.");
        }
        mAsyncOperation = operation;
        mAsyncInProgress = true;
        if (mDebugLog) Log.d("IabHelper", "Starting async operation: " + operation);
    }

    public void flagEndAsync() {
        mAsyncInProgress = false;
    }

    // The service answers at once, so query and consume finish before they return; the flag is
    // cleared before the listener runs, so the listener may start the next operation.
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) {
        flagStartAsync("refresh inventory");
        Inventory inventory = new Inventory();
        int response = BILLING_RESPONSE_RESULT_OK;
        try {
            // A purchase whose JSON fails to parse stops the loop: with three owned and the second
            // bad, the inventory holds only the first and the result is 6.
            for (String json : mService.getPurchases()) inventory.addPurchase(new Purchase(json));
        } catch (JSONException e) {
            response = BILLING_RESPONSE_RESULT_ERROR;
        }
        flagEndAsync();
        listener.onQueryInventoryFinished(new IabResult(response), inventory);
    }

    public void consumeAsync(Purchase purchase, OnConsumeFinishedListener listener) {
        flagStartAsync("consume");
        // The service's code goes to the listener unchanged, for example 8 when the token is not
        // owned.
        int response = mService.consumePurchase(purchase.getToken());
        flagEndAsync();
        listener.onConsumeFinished(purchase, new IabResult(response));
    }

    // The flow stays in progress until handleActivityResult reads the purchase screen's answer.
    public void launchPurchaseFlow(Activity act, String sku, int requestCode,
                                   OnIabPurchaseFinishedListener listener, String extraData) {
        flagStartAsync("launchPurchaseFlow");
        Bundle buyIntentBundle = mService.getBuyIntent(sku, extraData);
        int response = buyIntentBundle.getInt(InAppBillingService.RESPONSE_CODE);
        // For example, an already owned SKU gives 7: the flag is cleared, no screen opens and the
        // listener gets a null purchase.
        if (response != BILLING_RESPONSE_RESULT_OK) {
            flagEndAsync();
            listener.onIabPurchaseFinished(new IabResult(response), null);
            return;
        }
        // On success the flag stays set until the screen's answer comes back through
        // handleActivityResult.
        mRequestCode = requestCode;
        mPurchaseListener = listener;
        act.startActivityForResult(buyIntentBundle.getParcelable(InAppBillingService.BUY_INTENT), requestCode);
    }

    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning false lets the host offer other request codes to other handlers, and also
        // covers results after dispose or with no flow open.
        if (requestCode != mRequestCode || mPurchaseListener == null) return false;
        OnIabPurchaseFinishedListener listener = mPurchaseListener;
        // Cleared before the listener runs, so one flow yields at most one callback and the
        // listener may start a new operation.
        mPurchaseListener = null;
        flagEndAsync();
        // A screen closed without an answer counts as canceled by the user.
        int response = BILLING_RESPONSE_RESULT_USER_CANCELED;
        if (resultCode == Activity.RESULT_OK && data != null) {
            // An answer without RESPONSE_CODE counts as error 6.
            response = data.getIntExtra(InAppBillingService.RESPONSE_CODE, BILLING_RESPONSE_RESULT_ERROR);
        }
        Purchase purchase = null;
        if (response == BILLING_RESPONSE_RESULT_OK) {
            try {
                purchase = new Purchase(data.getStringExtra(InAppBillingService.INAPP_PURCHASE_DATA));
            } catch (JSONException e) {
                response = BILLING_RESPONSE_RESULT_ERROR;
            }
        }
        listener.onIabPurchaseFinished(new IabResult(response), purchase);
        return true;
    }
}
