// STAND-IN for Facebook's access token: the user that a login gave, and when it expires.
package com.facebook;

import java.util.Date;

public class AccessToken {
    private static AccessToken sCurrent;

    private final String mUserId;
    private final String mName;
    private final Date mExpires;

    public AccessToken(String userId, String name, Date expires) {
        mUserId = userId;
        mName = name;
        mExpires = expires;
    }

    public static AccessToken getCurrentAccessToken() {
        return sCurrent;
    }

    /**
     * Only sets a field; Facebook's SDK also caches the token and broadcasts the change.
     */
    public static void setCurrentAccessToken(AccessToken accessToken) {
        sCurrent = accessToken;
    }

    public boolean isExpired() {
        return new Date().after(mExpires);
    }

    public String getUserId() {
        return mUserId;
    }

    String getName() {
        return mName;
    }
}
