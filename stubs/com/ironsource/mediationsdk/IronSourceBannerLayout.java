// STAND-IN for IronSource's banner view: a plain grey box of the banner's size.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.graphics.Color;
import android.widget.FrameLayout;

import com.ironsource.mediationsdk.sdk.BannerListener;

/**
 * Only a dark grey box of the size, while IronSource's layout shows the loaded ad.
 */
public class IronSourceBannerLayout extends FrameLayout {
    private BannerListener mListener;

    IronSourceBannerLayout(Activity activity, ISBannerSize size) {
        super(activity);
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth((int) (size.mWidth * density));
        setMinimumHeight((int) (size.mHeight * density));
        setBackgroundColor(Color.DKGRAY);
    }

    public void setBannerListener(BannerListener listener) {
        mListener = listener;
    }

    BannerListener getBannerListener() {
        return mListener;
    }
}
