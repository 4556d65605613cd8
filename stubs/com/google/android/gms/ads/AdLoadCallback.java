// Stand-in for the Google Mobile Ads SDK, which no registry here serves; the ad service itself is
// not rebuilt. What the load callbacks of the full-screen ads share.
package com.google.android.gms.ads;

public abstract class AdLoadCallback<AdT> {
    public void onAdLoaded(AdT ad) {
    }

    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
