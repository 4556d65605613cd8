// Stand-in for the Google Mobile Ads SDK, which no registry here serves; the ad service itself is
// not rebuilt. A test hands one to FullScreenAd.nextLoadError to make the next load fail.
package com.google.android.gms.ads;

/**
 * Unlike the SDK's, not an AdError and without a code.
 */
public class LoadAdError {
    private final String message;

    public LoadAdError(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "LoadAdError: " + message;
    }
}
