// Stand-in for the Google Mobile Ads SDK, which no registry here serves; the ad service itself is
// not rebuilt.
package com.google.android.gms.ads;

/**
 * Only onAdLoaded here, unlike the SDK's, which has more callbacks.
 */
public abstract class AdListener {
    public void onAdLoaded() {
    }
}
