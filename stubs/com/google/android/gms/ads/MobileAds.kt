/*
 * Stand-in for the Google Mobile Ads SDK (AdMob), an ad service that is not rebuilt here: only the
 * members the app calls. Every ad load fails with "no fill" through its callback on the main thread.
 */
package com.google.android.gms.ads

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import com.google.android.gms.ads.nativead.NativeAd

object MobileAds {
    @JvmStatic
    fun initialize(context: Context) {}
}

/** Answers a load the way the SDK does when no ad fills it. */
internal fun failWithNoFill(onAdFailedToLoad: (LoadAdError) -> Unit) {
    Handler(Looper.getMainLooper()).post { onAdFailedToLoad(LoadAdError(3, "No fill.", "com.google.android.gms.ads")) }
}

class AdRequest private constructor() {
    class Builder {
        fun addNetworkExtrasBundle(adapterClass: Class<*>, networkExtras: android.os.Bundle) = this
        fun build() = AdRequest()
    }
}

open class AdError(val code: Int, val message: String, val domain: String)

class LoadAdError(code: Int, message: String, domain: String) : AdError(code, message, domain)

abstract class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailedToLoad(loadAdError: LoadAdError) {}
}

class AdLoader private constructor(private val adListener: AdListener) {
    fun loadAd(adRequest: AdRequest) = failWithNoFill { adListener.onAdFailedToLoad(it) }

    class Builder(context: Context, adUnitId: String) {
        private var adListener: AdListener = object : AdListener() {}

        fun forNativeAd(onNativeAdLoadedListener: NativeAd.OnNativeAdLoadedListener) = this
        fun withAdListener(listener: AdListener) = apply { adListener = listener }
        fun build() = AdLoader(adListener)
    }
}

abstract class FullScreenContentCallback {
    open fun onAdDismissedFullScreenContent() {}
    open fun onAdFailedToShowFullScreenContent(adError: AdError) {}
    open fun onAdShowedFullScreenContent() {}
}

interface MediaContent {
    val videoController: VideoController?
}

class VideoController {
    var videoLifecycleCallbacks: VideoLifecycleCallbacks? = null

    fun hasVideoContent() = false

    abstract class VideoLifecycleCallbacks {
        open fun onVideoEnd() {}
    }
}

class AdView(context: Context) : FrameLayout(context)
