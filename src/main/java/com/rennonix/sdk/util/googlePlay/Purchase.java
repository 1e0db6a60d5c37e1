/*
 * Parses one purchase JSON string, keeping productId as the SKU and purchaseToken as the token
 * that consuming needs; getString throws JSONException when either key is missing, so no
 * half-filled Purchase is made.
 */
package com.rennonix.sdk.util.googlePlay;

import org.json.JSONException;
import org.json.JSONObject;

/** One purchase, read from the billing service's purchase JSON. */
public class Purchase {
    private final String mSku;
    private final String mToken;

    public Purchase(String jsonPurchaseInfo) throws JSONException {
        JSONObject o = new JSONObject(jsonPurchaseInfo);
        mSku = o.getString("productId");
        mToken = o.getString("purchaseToken");
    }

    public String getSku() {
        return mSku;
    }

    String getToken() {
        return mToken;
    }
}
