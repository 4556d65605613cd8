// Stand-in for the Google Mobile Ads SDK, which no registry here serves; the ad service itself is
// not rebuilt. What its rewarded and rewarded interstitial ads share: a load with no context throws,
// and else answers later, on the main looper, with a new ad; a show reports the ad shown, hands out a
// reward, then reports it dismissed.
package com.google.android.gms.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.ads.rewarded.RewardItem;

public abstract class FullScreenAd {
    /** Set by tests only: the next load fails with this error. */
    public static LoadAdError nextLoadError;
    /** Set by tests only: the amount of the rewards handed out. */
    public static int rewardAmount = 1;

    private FullScreenContentCallback callback;

    protected static <AdT extends FullScreenAd> void answerLoad(Context context, AdT ad, String adUnitId, AdLoadCallback<AdT> loadCallback) {
        if (context == null) {
            throw new NullPointerException("A load needs a context");
        }
        LoadAdError error = nextLoadError;
        nextLoadError = null;
        Log.d(ad.getClass().getSimpleName(), "load " + adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (error == null) {
                loadCallback.onAdLoaded(ad);
            } else {
                loadCallback.onAdFailedToLoad(error);
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The showed, reward and dismissed callbacks all run within this call, and the reward is
     * always given. In the SDK they come later, as the user watches, and the reward comes only if
     * the ad is watched through.
     */
    public void show(Activity activity, OnUserEarnedRewardListener listener) {
        Log.d(getClass().getSimpleName(), "show");
        if (callback != null) {
            callback.onAdShowedFullScreenContent();
        }
        listener.onUserEarnedReward(new RewardItem(rewardAmount, "coins"));
        if (callback != null) {
            callback.onAdDismissedFullScreenContent();
        }
    }
}
