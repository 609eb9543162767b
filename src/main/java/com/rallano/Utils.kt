package com.rallano

import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import com.google.android.gms.ads.interstitial.InterstitialAd

/** True while LoadingAdActivity is in front or its interstitial is showing. */
var IS_LOADING_ACTIVITY_LIVE = false

/** The interstitial kept between screens: LoadingAdActivity shows one that is already loaded. */
var mInterstitialAd: InterstitialAd? = null

fun showLog(message: String) {
    Log.d("AiVideo", message)
}

fun isNetworkAvailable(context: Context): Boolean = context.isNetworkAvailable()

/** True when there is an active network and it reports itself connected. */
@JvmName("isContextNetworkAvailable")
fun Context.isNetworkAvailable(): Boolean {
    val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    return connectivityManager.activeNetworkInfo?.isConnected == true
}
