// Stand-in for the ads SDK's banner view, which is not served here: it holds no ad and does nothing.
package com.google.android.gms.ads;

/**
 * Unlike the ads library's BaseAdView, a ViewGroup, this class extends nothing and its methods do
 * nothing.
 */
public class BaseAdView {

    public void destroy() {
    }

    public void pause() {
    }

    public void resume() {
    }
}
