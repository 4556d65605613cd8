// Stand-in for the Google Mobile Ads SDK, which no registry here serves; the ad service itself is
// not rebuilt.
package com.google.android.gms.ads.rewardedinterstitial;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenAd;

public class RewardedInterstitialAd extends FullScreenAd {
    /**
     * The request is ignored here, unlike the SDK, which sends it.
     */
    public static void load(Context context, String adUnitId, AdRequest adRequest, RewardedInterstitialAdLoadCallback loadCallback) {
        answerLoad(context, new RewardedInterstitialAd(), adUnitId, loadCallback);
    }
}
