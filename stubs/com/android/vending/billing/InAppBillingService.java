// STAND-IN for Google Play's in-app billing service: no Play Store is here. It keeps each app's
// owned purchases and answers UNPAID: only a test's own call to pay() makes anything owned.
package com.android.vending.billing;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.WeakHashMap;

public class InAppBillingService {
    public static final String RESPONSE_CODE = "RESPONSE_CODE";
    public static final String BUY_INTENT = "BUY_INTENT";
    public static final String INAPP_PURCHASE_DATA = "INAPP_PURCHASE_DATA";

    // One service a running app, so each new app starts with nothing owned.
    private static final Map<Context, InAppBillingService> SERVICES = new WeakHashMap<Context, InAppBillingService>();

    private final List<JSONObject> mOwned = new ArrayList<JSONObject>();

    public static synchronized InAppBillingService of(Context context) {
        Context app = context.getApplicationContext();
        if (!SERVICES.containsKey(app)) SERVICES.put(app, new InAppBillingService());
        return SERVICES.get(app);
    }

    /** RESPONSE_CODE 7 (item already owned) for an owned SKU, else 0 and the purchase screen's Intent. */
    public Bundle getBuyIntent(String sku, String payload) {
        Bundle answer = new Bundle();
        for (JSONObject p : mOwned) {
            if (p.optString("productId").equals(sku)) {
                answer.putInt(RESPONSE_CODE, 7);
                return answer;
            }
        }
        answer.putInt(RESPONSE_CODE, 0);
        answer.putParcelable(BUY_INTENT, new Intent("com.android.vending.billing.PURCHASE")
                .putExtra("sku", sku).putExtra("payload", payload));
        return answer;
    }

    public List<String> getPurchases() {
        List<String> purchases = new ArrayList<String>();
        for (JSONObject p : mOwned) purchases.add(p.toString());
        return purchases;
    }

    /** 0 when the token is owned and now removed, else 8 (item not owned). */
    public int consumePurchase(String token) {
        for (JSONObject p : mOwned) {
            if (p.optString("purchaseToken").equals(token)) {
                mOwned.remove(p);
                return 0;
            }
        }
        return 8;
    }

    /** For tests only: the user pays for sku. Records it as owned and returns the screen's answer data. */
    public Intent pay(String sku, String payload) throws JSONException {
        JSONObject purchase = new JSONObject().put("productId", sku)
                .put("purchaseToken", UUID.randomUUID().toString()).put("developerPayload", payload);
        mOwned.add(purchase);
        return new Intent().putExtra(RESPONSE_CODE, 0).putExtra(INAPP_PURCHASE_DATA, purchase.toString());
    }
}
