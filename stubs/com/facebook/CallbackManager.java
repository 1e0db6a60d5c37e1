// STAND-IN for Facebook's callback manager: it hands each dialog's answer to the callback registered
// for the dialog's request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    private final Map<Integer, BiConsumer<Integer, Intent>> mCallbacks = new HashMap<Integer, BiConsumer<Integer, Intent>>();

    /** success turns the answer of a RESULT_OK into the callback's result. */
    public <T> void registerCallback(int requestCode, FacebookCallback<T> callback, Function<Intent, T> success) {
        mCallbacks.put(requestCode, (resultCode, data) -> {
            if (resultCode == Activity.RESULT_OK) callback.onSuccess(success.apply(data));
            else if (resultCode == Activity.RESULT_CANCELED) callback.onCancel();
            else callback.onError(new FacebookException("dialog answered " + resultCode));
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = mCallbacks.get(requestCode);
        if (callback == null) return false;
        callback.accept(resultCode, data);
        return true;
    }
}
