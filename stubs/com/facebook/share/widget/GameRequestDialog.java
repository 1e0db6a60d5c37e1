// STAND-IN for Facebook's game request dialog: an Intent started for result with the request's text.
package com.facebook.share.widget;

import android.app.Activity;
import android.content.Intent;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog {
    public static final int REQUEST_CODE = 64210;
    private final Activity mActivity;

    public static final class Result {
    }

    public GameRequestDialog(Activity activity) {
        mActivity = activity;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<Result> callback) {
        // Each request gives an empty Result here, while Facebook's result carries the request id
        // and recipients.
        callbackManager.registerCallback(REQUEST_CODE, callback, data -> new Result());
    }

    public void show(GameRequestContent content) {
        Intent intent = new Intent("com.facebook.GAME_REQUEST");
        intent.putExtra("title", content.getTitle()).putExtra("message", content.getMessage());
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }
}
