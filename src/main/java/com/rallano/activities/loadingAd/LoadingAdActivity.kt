/*
 * Shows an interstitial ad between screens, then opens the screen picked by the "intValue" extra
 * and finishes. If the shared mInterstitialAd is empty, it gathers consent, builds a personalized
 * or non-personalized request and loads an ad. Meanwhile a four-second coroutine on the main
 * thread opens the next screen if nothing has moved on by then. A load result, or a call to
 * showInterstitialAd, cancels that scope; after that the full-screen callbacks navigate once the
 * ad is dismissed or fails to show. An ad is shown only while the activity is resumed, which
 * onResume and onPause track.
 */
package com.rallano.activities.loadingAd

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.rallano.GoogleMobileAdsConsentManager
import com.rallano.IS_LOADING_ACTIVITY_LIVE
import com.rallano.activities.generateVideo.GenerateVideoActivity
import com.rallano.activities.seeAllTemplates.SeeAllTemplatesActivity
import com.rallano.activities.selectTemplates.SelectTemplatesActivity
import com.rallano.activities.splash.SplashScreen
import com.rallano.activities.textToSpeech.TextToSpeechActivity
import com.rallano.aivideo.R
import com.rallano.mInterstitialAd
import com.rallano.showLog
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

class LoadingAdActivity : AppCompatActivity() {

    /**
     * True only between onResume and onPause, and showInterstitialAd calls show only while it is
     * true.
     */
    private var isActivityOnResumeState: Boolean = false
    private lateinit var blackView: View
    /**
     * Picks the destination in gotoActivity: 1, 2, 3 or 4 open a screen, and any other value,
     * including the default 0, only finishes this activity.
     */
    private var value: Int = 0
    /**
     * Falls back to an empty string when the extra is absent, and is forwarded only when value is
     * 4.
     */
    private lateinit var videoUrl: String
    private var gender: Boolean = false
    private lateinit var adsConsentManager: GoogleMobileAdsConsentManager
    /**
     * Set just before the timeout navigates, so a load failure that arrives later does not call
     * gotoActivity a second time.
     */
    private var isScopeComplete: Boolean = false

    /**
     * Runs on the main thread, like the ad callbacks, so the timeout and an ad result never both
     * pass their checks.
     */
    private val scope = CoroutineScope(Dispatchers.Main)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_loading_ad)

        // A missing extra gives 0, so after the ad or the timeout nothing is started and finish
        // simply returns to the previous screen.
        value = intent.getIntExtra("intValue", 0)
        adsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)

        videoUrl = intent.getStringExtra("videoUrl") ?: ""
        gender = intent.getBooleanExtra("gender", false)
        MobileAds.initialize(this)
        blackView = View(this)

        // mInterstitialAd is a shared top-level property, so an ad loaded before this screen
        // opened is reused instead of requested again.
        if (mInterstitialAd == null) {
            // Every branch of this callback builds a request and loads an ad: personalized only
            // when there is no error and canRequestAds is true, and non-personalized otherwise.
            adsConsentManager.gatherConsent(this) { error ->

                val builder = AdRequest.Builder()
                // Without usable consent, request non-personalized ads ("npa")
                if (error != null) {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    val adRequests: AdRequest = builder.build()
                    initInterstitialAd(adRequests)
                } else if (adsConsentManager.canRequestAds) {

                    val adRequests: AdRequest = builder.build()
                    initInterstitialAd(adRequests)
                } else {
                    val extras = Bundle()
                    extras.putString("npa", "1")
                    builder.addNetworkExtrasBundle(AdMobAdapter::class.java, extras)
                    val adRequests: AdRequest = builder.build()
                    initInterstitialAd(adRequests)
                }
            }
        } else {
            showLog("Ad already loaded.")
            // Called before onResume, so the flag is still false and nothing is shown yet; the
            // scope is cancelled, though, which means the callAdScope launch below never reaches
            // its timeout and onResume shows the ad.
            showInterstitialAd()
        }
        callAdScope()

    }

    // Moves on after four seconds unless an ad result cancels the scope first
    private fun callAdScope() {
        scope.launch {
            delay(4000)
            if (scope.isActive) {
                showLog("onFinish() called")
                // Set before navigating, so a load callback that runs during or after this step
                // sees it.
                isScopeComplete = true
                gotoActivity(value)
            }
        }
    }

    private fun initInterstitialAd(adRequests: AdRequest) {
        // Both outcomes cancel the timeout first, and a failure after the timeout opens nothing,
        // so the next screen is not opened twice.
        InterstitialAd.load(this, SplashScreen.interstitialId, adRequests,
            object : InterstitialAdLoadCallback() {
                override fun onAdFailedToLoad(adError: LoadAdError) {
                    showLog(adError.message)
                    // Clearing the shared ad makes the next screen that checks it request a fresh
                    // one.
                    mInterstitialAd = null
                    scope.cancel()
                    if (!isScopeComplete) gotoActivity(value)
                }

                override fun onAdLoaded(interstitialAd: InterstitialAd) {
                    showLog("Ad was loaded.")
                    // Stored in the shared property, so if the activity is paused now, onResume
                    // finds it and shows it then.
                    mInterstitialAd = interstitialAd
                    scope.cancel()
                    showInterstitialAd()
                }
            })
    }

    /**
     * Can run more than once (from onCreate, onAdLoaded and onResume); each call re-assigns the
     * callback to the current ad before trying to show it.
     */
    private fun showInterstitialAd() {

        scope.cancel()
        // The timeout is cancelled, so a failure to show moves on the way a dismissal does.
        mInterstitialAd?.fullScreenContentCallback = object : FullScreenContentCallback() {
            override fun onAdDismissedFullScreenContent() {
                showLog("Ad was dismissed.")
                mInterstitialAd = null
                // Cleared before navigating because the ad and this activity are both leaving the
                // screen.
                IS_LOADING_ACTIVITY_LIVE = false
                // Covers the loading layout with a black view so it is not seen again between the
                // ad closing and the next screen appearing.
                blackScreen()
                gotoActivity(value)
            }

            override fun onAdFailedToShowFullScreenContent(adError: AdError) {
                showLog("Ad failed to show." + adError.message)
                mInterstitialAd = null
                // Unlike a dismissal, this path neither adds the black view nor resets
                // IS_LOADING_ACTIVITY_LIVE; onDestroy resets the flag once finish takes effect.
                gotoActivity(value)
            }

            override fun onAdShowedFullScreenContent() {
                showLog("Ad showed fullscreen content.")
                // Marks the loading flow as live while the ad covers the screen.
                IS_LOADING_ACTIVITY_LIVE = true
            }
        }
        if (isActivityOnResumeState)
            mInterstitialAd?.show(this)
    }


    override fun onResume() {
        super.onResume()
        isActivityOnResumeState = true
        IS_LOADING_ACTIVITY_LIVE = true
        // Shows an ad that loaded while the activity was paused, or one already held at launch,
        // since the call from onCreate ran before the activity was resumed.
        if (mInterstitialAd != null)
            showInterstitialAd()
    }

    override fun onPause() {
        super.onPause()
        isActivityOnResumeState = false
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops a pending timeout, so it cannot start a screen after this activity is gone.
        scope.cancel()
        IS_LOADING_ACTIVITY_LIVE = false
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Toast.makeText(this, "Pressing back button is disabled in this screen.", Toast.LENGTH_SHORT)
            .show()
    }

    /**
     * Adds blackView as a full-size child of the content root, on top of the existing layout.
     */
    private fun blackScreen() {
        blackView.setBackgroundColor(Color.BLACK)
        val params: ViewGroup.LayoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        blackView.layoutParams = params
        val rootView = findViewById<ViewGroup>(android.R.id.content)
        rootView.addView(blackView)
    }

    private fun gotoActivity(activityType: Int) {
        when (activityType) {
            1 -> {
                startActivity(Intent(this, SelectTemplatesActivity::class.java))

            }

            2 -> {
                startActivity(Intent(this, TextToSpeechActivity::class.java))
            }

            3 -> {
                startActivity(Intent(this, SeeAllTemplatesActivity::class.java))
            }

            // Only this destination gets extras: the video URL, the gender flag and value, which
            // is 4 here.
            4 -> {
                var intent = Intent(this, GenerateVideoActivity::class.java)
                intent.putExtra("videoUrl", videoUrl)
                intent.putExtra("gender", gender)
                intent.putExtra("intValue", value)
                startActivity(intent)
            }
        }
        // Runs for every value, including unmatched ones, so this screen is never left in the back
        // stack behind the destination.
        finish()
    }
}
