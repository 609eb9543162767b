package com.rallano

import android.app.Activity
import android.app.Application
import android.content.Context
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import com.rallano.activities.splash.SplashScreen

/** The application: keeps one app-open ad, loaded with SplashScreen.appOpenId, for the welcome screen. */
class MyApplication : Application() {
    private var appOpenAd: AppOpenAd? = null
    private var isLoadingAd = false

    interface OnShowAdCompleteListener {
        fun onShowAdComplete()
    }

    fun loadAd(context: Context) {
        if (isLoadingAd || appOpenAd != null) return
        isLoadingAd = true
        AppOpenAd.load(context, SplashScreen.appOpenId, AdRequest.Builder().build(),
            object : AppOpenAd.AppOpenAdLoadCallback() {
                override fun onAdLoaded(ad: AppOpenAd) {
                    appOpenAd = ad
                    isLoadingAd = false
                }

                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    showLog(loadAdError.message)
                    isLoadingAd = false
                }
            })
    }

    /** Shows the loaded ad and calls back when it is closed; with none loaded, calls back at once. */
    fun showAdIfAvailable(activity: Activity, onShowAdCompleteListener: OnShowAdCompleteListener) {
        val ad = appOpenAd
        if (ad == null) {
            onShowAdCompleteListener.onShowAdComplete()
            loadAd(activity)
            return
        }
        // Closed or failed to show, the ad is spent: the user goes on and the next one is loaded.
        fun onAdDone() {
            appOpenAd = null
            onShowAdCompleteListener.onShowAdComplete()
            loadAd(activity)
        }
        ad.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() = onAdDone()

            override fun onAdFailedToShowFullScreenContent(adError: AdError) = onAdDone()
        }
        ad.show(activity)
    }
}
