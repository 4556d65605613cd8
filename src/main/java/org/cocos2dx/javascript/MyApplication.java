/*
 * Connects a Cocos JS game to Google Mobile Ads, with a banner, a rewarded interstitial and a
 * rewarded video. The public static String(String) methods suit calls through the Cocos JS-to-Java
 * bridge; each posts its ad work to the UI thread and returns a status string at once. All calls
 * share static state: the loaded ad objects, one AdRequest and an in-flight flag per full-screen
 * format. When an activity starts, a one-time setup builds the AdRequest and starts the first
 * rewarded and rewarded-interstitial loads. A full-screen ad is cleared after it is dismissed or
 * fails to show, and rewarded-video results go back to JS on the GL thread through
 * sendCallBackToCocos.
 */
package org.cocos2dx.javascript;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleObserver;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.gms.ads.rewardedinterstitial.RewardedInterstitialAdLoadCallback;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;

public class MyApplication extends Application implements LifecycleObserver {
    /**
     * Ad unit ids for the three formats; insertId is loaded as a RewardedInterstitialAd, not as a
     * plain interstitial.
     */
    private static final String insertId = "ca-app-pub-0000000000000000/0000000001";
    private static final String bannerId = "ca-app-pub-0000000000000000/0000000002";
    private static final String rewardId = "ca-app-pub-0000000000000000/0000000003";

    private static final String MyTag = "AppOpenAdManager";


    /**
     * Holds the rewarded interstitial that is loaded and not yet shown; it is null while none is
     * ready, and cleared on dismissal or show failure.
     */
    private static RewardedInterstitialAd insertAd;
    /**
     * Created on the first banner show request and kept afterwards; later requests only toggle its
     * visibility.
     */
    private static AdView adView;
    private static RewardedAd rewardedAd;
    /**
     * Built once in googleAdInitRun and passed to both full-screen loads; the banner builds its
     * own request instead.
     */
    private static AdRequest adRequest;
    /**
     * These in-flight flags allow at most one load per format at a time. Both load callbacks clear
     * them, and so does a load call that throws.
     */
    private static boolean isRewardInLoad = false;
    private static boolean isInsertInLoad = false;


    /**
     * Keeps googleAdInitRun to one run per process even though every activity start calls it.
     */
    private static boolean isGoogleAdInitRun = false;

    private Handler handler = new Handler(Looper.getMainLooper());
    private boolean isTimerStarted = false;



    /**
     * Returns the fixed string "empty" and starts no load; rewarded loads begin in googleAdInitRun
     * and after each reward.
     */
    public static String QFunInitRewardAd(String str){
        return "empty";

    }

    public static String QFunShowBannerAd(String str){
        // Banner views are created and changed on the UI thread, so "ok" comes back before the
        // banner is built or loaded.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                loadBannerAd();
            }
        });
        return "ok";
    }

    public static String QFunHideBannerAd(String str){
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // GONE keeps the view attached to the decor view, so the next show call only sets
                // it visible again without a new request.
                if (adView != null){
                    adView.setVisibility(View.GONE);
                }
            }
        });
        return "ok";
    }


    public static String QFunShowInsertAd(String str){
        // With no rewarded interstitial ready, this returns "ok" without showing anything. A new
        // load starts only when no rewarded load is in flight and a rewarded ad is already held,
        // so while rewardedAd is null nothing loads here.
        if (insertAd == null){
            if (!isRewardInLoad && rewardedAd != null ){
                loadInsertAd();
            }
            return "ok";

        }
        Log.d(MyTag,"java端8，开始插屏");
        // insertAd is read when the posted runnable runs on the UI thread, not at the time of this
        // call.
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                insertAd.show(Cocos2dxHelper.getActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        // Asks for the next rewarded interstitial; loadInsertAd skips the request
                        // while insertAd is still set or a load is in flight.
                        loadInsertAd();
                    }
                });

            }
        });
        return "ok";
    }

    /**
     * Returns "adObjIsNull" when no rewarded ad is loaded, and starts loading one. Otherwise it
     * returns "ok" before the ad shows, and the result reaches JS later through sendCallBackToCocos.
     */
    public static String QFunShowRewardAd(String str){
        Log.d(MyTag,"java端，开始激励视频");

        if(rewardedAd == null){
            // The load is posted to the UI thread, and the caller learns only that no ad was
            // ready; it must call again once a load has finished.
            Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    loadRewardAd();
                }
            });
            return "adObjIsNull";
        }
        Cocos2dxHelper.getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                rewardedAd.show(Cocos2dxHelper.getActivity(), new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                        int rewardNum = rewardItem.getAmount();
                        String rewardType = rewardItem.getType();
                        String isSuccess;
                        // The reward amount decides the result: amount 10 gives "success", amount
                        // 0 gives "fail" and logs the amount and type.
                        if( rewardNum > 0 ){
                            isSuccess = "success";
                        }
                        else{
                            isSuccess = "fail";
                            Log.d(MyTag,"激励视频，数据好像不对，奖励数量："+rewardNum);
                            Log.d(MyTag,"激励视频，数据好像不对奖励类型："+rewardType);
                        }
                        // JS gets the result before the next load is requested; loadRewardAd does
                        // nothing until the dismissal callback has cleared rewardedAd.
                        MyApplication.sendCallBackToCocos("rewardEnd",isSuccess);
                        loadRewardAd();
                    }
                });

            }
        });

        return "ok";
    }
    private static void googleAdInitRun(){

        // Repeat calls return here, keeping the AdRequest already built.
        if(isGoogleAdInitRun == true){
            return;
        }
        Log.d(MyTag,"QJL_Ad 看看这个activity的这里运行了没有15");
        if(adRequest == null){
            adRequest = new AdRequest.Builder().build();
        }
        isGoogleAdInitRun = true;

        // Both loads take their context from Cocos2dxHelper.getActivity(), the activity in whose
        // start callback this runs.
        loadRewardAd();

        loadInsertAd();
    }

    private static void loadBannerAd(){
        if (adView == null){
            // Runs only on the first show request; every later call takes the else branch.
            adView = new AdView(Cocos2dxHelper.getActivity());
            adView.setAdUnitId(bannerId);
            // Anchored adaptive banner sized for portrait; the SDK reads the second argument as a
            // width in dp.
            adView.setAdSize(AdSize.getPortraitAnchoredAdaptiveBannerAdSize(Cocos2dxHelper.getActivity(),230));
            FrameLayout.LayoutParams adParams= new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.WRAP_CONTENT,
                    Gravity.TOP|Gravity.RIGHT
            );
            Activity activity = Cocos2dxHelper.getActivity();
            if (activity == null){
                return;
            }
            // The decor view is cast to FrameLayout, so the banner sits over the game content,
            // full width, at the top.
            FrameLayout decorView = (FrameLayout) activity.getWindow().getDecorView();
            decorView.addView(adView,adParams);
            adView.setAdListener(new AdListener() {
                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    // Bringing the banner to the front after each load keeps it above views added
                    // to the decor view since it was attached.
                    adView.bringToFront();
                    Log.d(MyTag,"banner被加载2");
                }
            });

            // This local request shadows the static adRequest, so the banner always loads with a
            // fresh request of its own.
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }else {
            adView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Returns while an ad is held or a load is pending. The flag is set before load() runs, so
     * calls made during the load do nothing.
     */
    private static void loadInsertAd(){
        if(insertAd != null){
            return;
        }
        if(isInsertInLoad == true){
            return;
        }
        isInsertInLoad = true;
        try {
            RewardedInterstitialAd.load(Cocos2dxHelper.getActivity(),insertId,adRequest,new RewardedInterstitialAdLoadCallback(){
                @Override
                public void onAdLoaded(@NonNull RewardedInterstitialAd interstitialAd) {
                    super.onAdLoaded(interstitialAd);
                    isInsertInLoad = false;
                    insertAd = interstitialAd;
                    if (insertAd == null){
                        return;
                    }
                    // The callback is set on each newly loaded ad; clearing insertAd on dismissal
                    // or show failure lets the next loadInsertAd start a load.
                    insertAd.setFullScreenContentCallback(new FullScreenContentCallback(){
                        @Override
                        public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                            super.onAdFailedToShowFullScreenContent(adError);
                            Log.d(MyTag,"插屏展示失败");
                            insertAd = null;
                        }

                        @Override
                        public void onAdShowedFullScreenContent() {
                            super.onAdShowedFullScreenContent();
                            Log.d(MyTag,"插屏已展示");
                        }

                        @Override
                        public void onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent();
                            Log.d(MyTag,"插屏退出全屏");
                            insertAd = null;
                        }

                        @Override
                        public void onAdImpression() {
                            super.onAdImpression();
                        }

                        @Override
                        public void onAdClicked() {
                            super.onAdClicked();
                            Log.d(MyTag,"QJL_Ad 插屏被点击");

                        }
                    });
                }

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    isInsertInLoad = false;
                    Log.d(MyTag,"java端4，加载插屏错误"+loadAdError.toString() );
                }
            });

        }catch (Exception e){
            // Clearing the flag here matters: if it stayed true, every later loadInsertAd would
            // return early and no interstitial would load again.
            isInsertInLoad = false;
            Log.d(MyTag,"java端，插屏加载失败");
        }
    }

    /**
     * Same guard as loadInsertAd: no load while an ad is held, and at most one rewarded load at a
     * time.
     */
    private static void loadRewardAd(){
        if(rewardedAd != null){
            return;
        }
        if(isRewardInLoad == true){
            return;
        }
        isRewardInLoad = true;
        try {
            Log.d(MyTag,"QJL_Ad 2开始加载激励视频");
            RewardedAd.load(Cocos2dxHelper.getActivity(),rewardId,adRequest,new RewardedAdLoadCallback(){

                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    isRewardInLoad = false;
                    Log.d(MyTag,"QJL_Ad 激励视频加载失败");
                    Log.d(MyTag,loadAdError.toString());
                    // Keeps rewardedAd null after a failure, so show requests return
                    // "adObjIsNull" and start a new load.
                    rewardedAd = null;

                }

                @Override
                public void onAdLoaded(@NonNull RewardedAd ad) {
                    super.onAdLoaded(ad);
                    // The flag is cleared before the ad is stored, so a later loadRewardAd call is
                    // stopped by the rewardedAd check instead.
                    isRewardInLoad = false;
                    rewardedAd = ad;
                    Log.d(MyTag,"QJL_Ad 激励视频加载c成功");
                    if(rewardedAd != null){
                        Log.d(MyTag,"开始设置激励视频广告的监听");
                        rewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdClicked() {
                                super.onAdClicked();
                                Log.d(MyTag,"这个是广告展出后用户去点击了这个广告");
                            }

                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                Log.d(MyTag,"这个函数在激励视频广告播放完毕后（无论是用户主动关闭还是自然结束）被触发。2");
                                // The order matters: rewardedAd must be null before loadRewardAd,
                                // or that call would return at once without loading.
                                rewardedAd = null;
                                loadRewardAd();

                            }
                            @Override
                            public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
                                super.onAdFailedToShowFullScreenContent(adError);
                                Log.e(MyTag,"当广告因为某些原因无法在预期的时间内展示时，这个函数会被触发。");
                                // Cleared without reloading, so the next QFunShowRewardAd returns
                                // "adObjIsNull" and starts a new load.
                                rewardedAd = null;
                            }

                            @Override
                            public void onAdImpression() {
                                super.onAdImpression();
                                Log.d(MyTag,"当广告在用户的屏幕上可见达到一定时间（通常是1秒钟），这个函数就会被触发。");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                super.onAdShowedFullScreenContent();
                                Log.d(MyTag,"这个函数在全屏广告（如插页式广告、激励视频广告等）完全展示在屏幕上时被触发。");
                            }


                        });
                    }

                }
            });
        }catch (Exception e){
            // Without this reset the flag would stay true, and QFunShowRewardAd would keep
            // returning "adObjIsNull" without ever loading.
            isRewardInLoad = false;
            Log.d(MyTag,"QJL_Ad 加载激励视频出现错误");
        }
    }


    public interface OnShowAdCompleteListener{
        void onShowAdComplete();
    }

    // Runs the matching JS callback of the cocos side on the GL thread
    protected static void sendCallBackToCocos(String funcName,String value){
        final String script;
        // Only "rewardEnd" maps to a script. For example value "success" gives
        // cc["qjlAdServes"].RewardAdEndCall("success"), while any other name leaves the script
        // empty and the method logs and returns.
        switch (funcName){

            case "rewardEnd":
                script = "cc[\"qjlAdServes\"].RewardAdEndCall(\""+value+"\")";
                break;
            default:
                script = "";
                break;
        }
        if (script == "" || script.isEmpty()) {
            Log.d(MyTag, "java端，激励视频调用cocos函数没参数,错误");
            return;
        }
        Log.d(MyTag, "java端，激励视频，看看会不会给cocos端回应" + script);
        // Posted to the GL thread, where Cocos runs its JS engine, because the callers run on the
        // UI thread.
        Cocos2dxHelper.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString(script);
            }
        });
    }


    private void startOneTimeTimer(long timeInterval){
    }

    private void onTimerTick(){
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d(MyTag,"QJL_Ad was loaded2226.");

        // Every started activity calls googleAdInitRun, and only the first call does any work; ad
        // setup therefore waits for an activity, and no ad loads during onCreate.
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityStarted(@NonNull Activity activity) {
                googleAdInitRun();
            }

            @Override
            public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle bundle) {

            }



            @Override
            public void onActivityResumed(@NonNull Activity activity) {

            }

            @Override
            public void onActivityPaused(@NonNull Activity activity) {

            }

            @Override
            public void onActivityStopped(@NonNull Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(@NonNull Activity activity) {

            }
        });


    }


}
