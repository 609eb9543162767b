/*
 * Shows a welcome screen that, when the device is online and native ads are switched on in
 * SplashScreen, loads one native ad into a frame and enables the Get Started action once the ad
 * loads, the load fails, or a 4-second wait runs out. The ad listener and the coroutine timeout
 * both call buttonEnable, and the shared isScopeEnd flag decides whether a late ad is still shown.
 * When app-open ads are on, tapping Get Started shows a loading state for five seconds and then
 * asks MyApplication to show its ad before MainActivity opens. A 6-second handler fallback opens
 * MainActivity if the countdown never finishes. onDestroy cancels the timer, the handler and the
 * scope so nothing navigates after the screen is gone.
 */
package com.rallano.activities.welcomeScreen

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.rallano.GoogleMobileAdsConsentManager
import com.rallano.MyApplication
import com.rallano.activities.MainActivity
import com.rallano.activities.splash.SplashScreen
import com.rallano.aivideo.R
import com.rallano.aivideo.databinding.ActivityWelcomeBinding
import com.rallano.aivideo.databinding.AdUnifiedBinding
import com.rallano.isNetworkAvailable
import com.rallano.showLog
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoController
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WelcomeActivity : AppCompatActivity() {
    /**
     * Kept so the previous ad can be destroyed when a new one replaces it and when the activity is
     * destroyed.
     */
    private var myNativeAd: NativeAd? = null
    /**
     * Stays false until buttonEnable runs, so taps on Get Started before an ad result or the
     * timeout do nothing.
     */
    private var isButtonEnable = false
    private var sharedPreferences: SharedPreferences? = null
    /**
     * Runs only the timeout in callAdScope, and both ad listener callbacks cancel it. A cancelled
     * scope cannot launch again.
     */
    private var scope = CoroutineScope(Dispatchers.Default)
    /**
     * Becomes true only if the 4-second timeout wins the race, so that a later onAdLoaded keeps
     * the ad frame hidden.
     */
    private var isScopeEnd = false
    private lateinit var consentManager: GoogleMobileAdsConsentManager
    private lateinit var binding: ActivityWelcomeBinding
    /**
     * onTick writes this value and onFinish resets it to 0. The 6-second fallback reads it to tell
     * whether onFinish has run.
     */
    private var secondsRemaining: Long = 0
    private var openAdTimer: CountDownTimer? = null
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        // Set true when the user heads for the app-open ad and in onDestroy, and false again in
        // onResume.
        var IS_NATIVE_AD_ACTIVITY_REMOVED = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = ActivityWelcomeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Edge-to-edge drawing puts content behind the system bars, so the root view is padded by
        // their insets.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        consentManager = GoogleMobileAdsConsentManager.getInstance(this)
        // With no network or native ads off, no request is made and the button is enabled at once
        // with the "No Ad found" text.
        if (isNetworkAvailable(this) && SplashScreen.NativeAd) {
            val adRequestBuilder = AdRequest.Builder()
            // If consent does not allow ad requests, the "npa" extra set to "1" asks the AdMob
            // adapter for a non-personalized ad.
            if (!consentManager.canRequestAds) {
                val extras = Bundle()
                extras.putString("npa", "1")
                adRequestBuilder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
            }
            val adRequest = adRequestBuilder.build()
            loadNewAd(adRequest)
            // The timeout starts after the load begins, so whichever of the two finishes first
            // decides what is shown.
            callAdScope()
        } else {
            buttonEnable(false)
        }
        binding.btnStarted.setOnClickListener {
            if (isButtonEnable) {

                if (SplashScreen.AppOpenAds) {
                    // Raised before the app-open ad flow starts, ahead of the onResume that
                    // follows it.
                    IS_NATIVE_AD_ACTIVITY_REMOVED = true
                    callOpenAd()
                } else {
                    startMainActivity()
                }

            }
        }
    }


    /**
     * Hides the welcome content and shows "Advertisement Loading" for five seconds, then passes
     * control to MyApplication.showAdIfAvailable, whose completion callback opens MainActivity.
     */
    private fun callOpenAd() {
        binding.flNativeAd.visibility = View.GONE
        binding.btnStarted.visibility = View.GONE
        binding.tvAppName.visibility = View.GONE
        binding.tvLoading.text = "Advertisement Loading"
        binding.tvLoading.visibility = View.VISIBLE
        binding.progressBarAppOpen.visibility = View.VISIBLE
        openAdTimer = object : CountDownTimer(5000, 1000) {

            override fun onTick(millisUntilFinished: Long) {
                // Rounds up to whole seconds; for example, 4999 ms left gives 4 + 1 = 5.
                secondsRemaining = (millisUntilFinished / 1000) + 1
            }

            override fun onFinish() {
                secondsRemaining = 0
                val application = application
                // Without MyApplication no app-open ad can be shown, so the flow goes straight to
                // MainActivity.
                if (application !is MyApplication) {
                    showLog("Failed to cast application to MyApplication.")
                    startMainActivity()
                    return
                } else {
                    binding.let {
                        it.progressBarAppOpen.visibility = View.GONE
                        it.tvLoading.visibility = View.GONE
                    }
                    application.showAdIfAvailable(
                        this@WelcomeActivity, object :
                            MyApplication.OnShowAdCompleteListener {
                            override fun onShowAdComplete() {
                                startMainActivity()
                            }
                        })
                }
            }
        }.start()
        // If onFinish has not reset secondsRemaining to 0 after 6 seconds, MainActivity is opened
        // directly. Once onFinish has run, this does nothing and the ad callback opens the screen
        // instead.
        handler.postDelayed({
            if (secondsRemaining > 0) {
                startMainActivity()
            }
        }, 6000)
    }

    /**
     * Waits 4 seconds off the main thread. If an ad result cancels the scope first, the delay
     * throws and the rest is skipped.
     */
    private fun callAdScope() {
        scope.launch {
            delay(4000)
            if (scope.isActive) {
                isScopeEnd = true
                // View changes must run on the main thread, so the switch happens here before the
                // button is enabled.
                withContext(Dispatchers.Main) {
                    buttonEnable(false)
                }
            }
        }
    }

    /**
     * True shows the ad frame, and false hides it with "No Ad found". Both paths hide the spinner,
     * show the start text and allow the click.
     */
    fun buttonEnable(isAdLoad: Boolean) {
        if (isAdLoad) {
            binding.flNativeAd.visibility = View.VISIBLE
            binding.tvLoading.visibility = View.GONE

        } else {

            binding.tvLoading.text = "No Ad found"
            binding.flNativeAd.visibility = View.GONE
        }
        binding.progressBar.visibility = View.GONE
        binding.tvGetStarted.visibility = View.VISIBLE
        isButtonEnable = true
    }

    fun startMainActivity() {
        val intent = Intent(this@WelcomeActivity, MainActivity::class.java)
        startActivity(intent)
        // finishAffinity also closes the activities below this one in the task, so Back cannot
        // return to the welcome screen.
        finishAffinity()
    }

    /**
     * Each asset view is registered with the NativeAdView before setNativeAd so the SDK can track
     * clicks and impressions on them. Missing optional assets turn INVISIBLE, which keeps their
     * layout space, while a missing icon turns GONE.
     */
    private fun populateAdView(nativeAd: NativeAd, adBinding: AdUnifiedBinding) {
        val adView = adBinding.root

        adView.mediaView = adBinding.adMedia
        adView.headlineView = adBinding.adHeadline
        adView.bodyView = adBinding.adBody
        adView.callToActionView = adBinding.adCallToAction
        adView.iconView = adBinding.adAppIcon
        adView.priceView = adBinding.adPrice
        adView.starRatingView = adBinding.adStars
        adView.storeView = adBinding.adStore
        adView.advertiserView = adBinding.adAdvertiser

        // Populate the fields with the native ad data
        adBinding.adHeadline.text = nativeAd.headline
        nativeAd.mediaContent?.let { adBinding.adMedia.setMediaContent(it) }
        adBinding.adBody.apply {
            text = nativeAd.body
            visibility = if (nativeAd.body == null) View.INVISIBLE else View.VISIBLE
        }

        adBinding.adCallToAction.apply {
            text = nativeAd.callToAction
            visibility = if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
        }

        adBinding.adAppIcon.apply {
            setImageDrawable(nativeAd.icon?.drawable)
            visibility = if (nativeAd.icon == null) View.GONE else View.VISIBLE
        }

        adBinding.adPrice.apply {
            text = nativeAd.price
            visibility = if (nativeAd.price == null) View.INVISIBLE else View.VISIBLE
        }

        adBinding.adStore.apply {
            text = nativeAd.store
            visibility = if (nativeAd.store == null) View.INVISIBLE else View.VISIBLE
        }

        adBinding.adStars.apply {
            // A null rating becomes 0 and the bar is hidden.
            rating = nativeAd.starRating?.toFloat() ?: 0f
            visibility = if (nativeAd.starRating == null) View.INVISIBLE else View.VISIBLE
        }

        adBinding.adAdvertiser.apply {
            text = nativeAd.advertiser
            visibility = if (nativeAd.advertiser == null) View.INVISIBLE else View.VISIBLE
        }

        // Set the native ad in the adView.
        adView.setNativeAd(nativeAd)

        // Handle video content.
        nativeAd.mediaContent?.videoController?.takeIf { it.hasVideoContent() }?.apply {
            videoLifecycleCallbacks = object : VideoController.VideoLifecycleCallbacks() {
                override fun onVideoEnd() {
                    super.onVideoEnd()
                }
            }
        }
    }

    private fun loadNewAd(adRequest: AdRequest) {
        val builder = AdLoader.Builder(this, SplashScreen.nativeId)
        // If the activity is going away, the new ad is destroyed unused. Otherwise the old ad is
        // destroyed and the new one replaces the frame's contents.
        builder.forNativeAd { nativeAd ->
            if (isDestroyed || isFinishing || isChangingConfigurations) {
                nativeAd.destroy()
                return@forNativeAd
            }
            myNativeAd?.destroy()
            myNativeAd = nativeAd
            val adBinding = AdUnifiedBinding.inflate(layoutInflater)
            populateAdView(nativeAd, adBinding)
            binding.flNativeAd.removeAllViews()
            binding.flNativeAd.addView(adBinding.root)
        }

        val adLoader = builder.withAdListener(object : AdListener() {

            override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                Log.d("AdLoadError", "Failed to load native ad with error: ${loadAdError.message}")
                // Cancelling the scope stops the timeout from calling buttonEnable again.
                scope.cancel()
                buttonEnable(false)
            }

            override fun onAdLoaded() {
                super.onAdLoaded()
                scope.cancel()
                // If the timeout already fired, the ad that arrived late stays hidden behind "No
                // Ad found".
                if (isScopeEnd.not()) {
                    buttonEnable(true)
                } else {
                    buttonEnable(false)
                }
            }
        }).build()
        adLoader.loadAd(adRequest)
    }

    override fun onDestroy() {
        // Releases the resources held by the native ad.
        myNativeAd?.destroy()
        // A user who leaves gets no app-open ad or main screen later, and the load timeout stops.
        openAdTimer?.cancel()
        handler.removeCallbacksAndMessages(null)
        scope.cancel()
        super.onDestroy()
        IS_NATIVE_AD_ACTIVITY_REMOVED = true
    }


    override fun onResume() {
        super.onResume()
        (application as? MyApplication)?.loadAd(this)
        IS_NATIVE_AD_ACTIVITY_REMOVED = false
    }

}
