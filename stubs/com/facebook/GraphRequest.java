// STAND-IN for a Graph API request: no Facebook server is here, so "me" is answered from the
// token's own user: id, name and picture.
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {
    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken mToken;
    private final GraphJSONObjectCallback mCallback;

    private GraphRequest(AccessToken token, GraphJSONObjectCallback callback) {
        mToken = token;
        mCallback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    // The answer holds every field that the stand-in knows, whichever are asked for.
    public void setParameters(Bundle parameters) {
    }

    // Answers on the main thread; a missing or expired token gets no object.
    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> mCallback.onCompleted(me(), new GraphResponse()));
    }

    private JSONObject me() {
        if (mToken == null || mToken.isExpired()) return null;
        String url = "https://graph.facebook.com/" + mToken.getUserId() + "/picture";
        try {
            return new JSONObject().put("id", mToken.getUserId()).put("name", mToken.getName())
                    .put("picture", new JSONObject().put("data", new JSONObject().put("url", url)));
        } catch (JSONException e) {
            return null;
        }
    }
}
