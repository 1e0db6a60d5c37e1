// STAND-IN for IronSource's banner size (dp).
package com.ironsource.mediationsdk;

public class ISBannerSize {
    public static final ISBannerSize BANNER = new ISBannerSize(320, 50);

    final int mWidth;
    final int mHeight;

    ISBannerSize(int width, int height) {
        mWidth = width;
        mHeight = height;
    }
}
