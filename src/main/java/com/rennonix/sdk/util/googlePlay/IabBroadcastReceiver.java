/*
 * Forwards every broadcast it receives to its listener's receivedBroadcast, ignoring the context
 * and the intent's contents; which actions arrive depends on the filter it is registered with.
 */
package com.rennonix.sdk.util.googlePlay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Hands Google Play's PURCHASES_UPDATED broadcast to its listener. */
public class IabBroadcastReceiver extends BroadcastReceiver {
    public interface IabBroadcastListener {
        void receivedBroadcast();
    }

    private final IabBroadcastListener mListener;

    public IabBroadcastReceiver(IabBroadcastListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        mListener.receivedBroadcast();
    }
}
