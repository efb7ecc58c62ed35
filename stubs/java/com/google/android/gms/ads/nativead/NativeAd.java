// Stand-in for the ads SDK's native ad, which is not served here: it holds no ad and does nothing.
package com.google.android.gms.ads.nativead;

public class NativeAd {

    /**
     * Does nothing here, whereas the ads library's destroy disposes of the native ad.
     */
    public void destroy() {
    }
}
