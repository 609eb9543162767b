/*
 * Robolectric tests of the start-up path and the interstitial hand-off. The splash reads ad
 * switches and ids from a database file named by the firebase.database.file property and moves on
 * after four seconds, the welcome screen waits out an app-open countdown, and LoadingAdActivity
 * turns a screen code into the next screen. The ad switches and the shared interstitial are
 * statics that outlive any one activity, so each test starts with them cleared.
 */
package com.rallano

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import com.rallano.activities.MainActivity
import com.rallano.activities.generateVideo.GenerateVideoActivity
import com.rallano.activities.loadingAd.LoadingAdActivity
import com.rallano.activities.seeAllTemplates.SeeAllTemplatesActivity
import com.rallano.activities.selectTemplates.SelectTemplatesActivity
import com.rallano.activities.splash.SplashScreen
import com.rallano.activities.textToSpeech.TextToSpeechActivity
import com.rallano.activities.welcomeScreen.WelcomeActivity
import com.rallano.aivideo.R
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.interstitial.InterstitialAd
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** The splash, the welcome screen and the loading-ad screen. */
@RunWith(RobolectricTestRunner::class)
class StartAndAdsTest {
    /**
     * Runs before every test; one test also calls it by hand between two launches.
     */
    @Before
    fun switchesOff() {
        SplashScreen.AppOpenAds = false
        SplashScreen.InterstitialAd = false
        SplashScreen.NativeAd = false
        mInterstitialAd = null
    }

    @Test
    fun splashReadsTheDatabaseAndOpensWelcomeAfterFourSeconds() {
        val app = RuntimeEnvironment.getApplication()
        val splash = follow<SplashScreen>(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        // 3.9 s in: no next screen yet, but the database has already set all three switches and
        // the interstitial id.
        idle(3900)
        assertNull(opened(splash))
        assertTrue(SplashScreen.NativeAd && SplashScreen.InterstitialAd && SplashScreen.AppOpenAds)
        assertEquals("sample-interstitial-id", SplashScreen.interstitialId)
        // At 4 s the welcome screen is started and the splash finishes.
        idle(100)
        assertEquals(WelcomeActivity::class.java.name, opened(splash)!!.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun aSplashPausedAndResumedOpensTheNextScreenOnceFourSecondsAfterResuming() {
        val splash = Robolectric.buildActivity(SplashScreen::class.java).setup()
        idle(2000)
        // Pausing at 2 s restarts the count: 2 s after resuming nothing opens, 4 s after it the
        // welcome screen does, and only once.
        splash.pause().resume()
        idle(2000)
        assertNull(opened(splash.get()))
        idle(2000)
        assertEquals(WelcomeActivity::class.java.name, opened(splash.get())!!.component!!.className)
        idle(4000)
        assertNull(opened(splash.get()))
    }

    @Test
    fun splashOpensMainWithoutNetworkOrWhenTheDatabaseCantBeRead() {
        // Without network the splash goes to MainActivity instead of the welcome screen.
        disconnect()
        val offline = launch<SplashScreen>()
        idle(4000)
        assertEquals(MainActivity::class.java.name, opened(offline)!!.component!!.className)

        // Clears the switches again so the next check sees only what the unreadable file leaves.
        switchesOff()
        withProperty("firebase.database.file", "/nonexistent/database.json") {
            val unread = launch<SplashScreen>()
            idle(4000)
            assertFalse(SplashScreen.NativeAd)
            // With no readable database, NativeAd stays off and the native id falls back to the
            // bundled string.
            assertEquals(unread.getString(R.string.nativeAd), SplashScreen.nativeId)
        }
    }

    @Test
    fun aMissingAdIdFallsBackToTheBundledString() {
        val database = File.createTempFile("database", ".json").apply {
            // Ids are given for app open, banner and interstitial, but not for the native ad.
            writeText("""{"Ads": {"openAds": false, "InterstitialAds": false, "NativeAds": true, "BannerAds": false,
                "AppOpenAdNew": "db-app-open", "bannerAdNew": "db-banner", "InterstitialAdNew": "db-interstitial"}}""")
        }
        withProperty("firebase.database.file", database.path) {
            val splash = launch<SplashScreen>()
            idle()
            assertEquals("db-app-open", SplashScreen.appOpenId)
            // The id present in the file is taken; the missing one falls back to
            // R.string.nativeAd.
            assertEquals(splash.getString(R.string.nativeAd), SplashScreen.nativeId)
        }
    }

    @Test
    fun welcomeShowsNoAdFoundThenGetStartedOpensMainAfterTheAppOpenAd() {
        SplashScreen.NativeAd = true
        SplashScreen.AppOpenAds = true
        val welcome = launch<WelcomeActivity>()
        assertEquals("No Ad found", welcome.findViewById<TextView>(R.id.tv_loading).text)
        welcome.findViewById<View>(R.id.btn_started).performClick()
        // After Get Started, nothing opens at 4.9 s; MainActivity opens at 6 s, exactly once, and
        // the welcome screen finishes.
        idle(4900)
        assertNull(opened(welcome))
        idle(1100)
        assertEquals(MainActivity::class.java.name, opened(welcome)!!.component!!.className)
        assertNull(opened(welcome))
        assertTrue(welcome.isFinishing)
    }

    @Test
    fun leavingWelcomeDuringTheAppOpenCountdownOpensNothingAfterIt() {
        SplashScreen.NativeAd = true
        SplashScreen.AppOpenAds = true
        val welcome = Robolectric.buildActivity(WelcomeActivity::class.java).setup()
        welcome.get().findViewById<View>(R.id.btn_started).performClick()
        idle(1000)
        // Destroying the screen 1 s into the countdown must cancel the pending start.
        welcome.pause().stop().destroy()
        idle(6000)
        assertNull(opened(welcome.get()))
    }

    @Test
    fun loadingAdOpensTheScreenOfEachCodeAfterTheInterstitialFails() {
        // With mInterstitialAd null from setup, each code's screen opens without an ad.
        val screens = mapOf(1 to SelectTemplatesActivity::class.java, 2 to TextToSpeechActivity::class.java,
            3 to SeeAllTemplatesActivity::class.java, 4 to GenerateVideoActivity::class.java)
        for ((code, screen) in screens) {
            val loading = launch<LoadingAdActivity>(Intent().putExtra("intValue", code)
                .putExtra("videoUrl", "/data/video.mp4").putExtra("gender", true))
            idle()
            val next = opened(loading)!!
            assertEquals(screen.name, next.component!!.className)
            assertTrue(loading.isFinishing)
            // Code 4 must forward videoUrl and gender to the generator.
            if (code == 4) {
                assertEquals("/data/video.mp4", next.getStringExtra("videoUrl"))
                assertTrue(next.getBooleanExtra("gender", false))
            }
        }
    }

    @Test
    fun loadingAdWithAnUnknownCodeOnlyCloses() {
        // 7 matches no screen, so the activity finishes without starting anything.
        val loading = launch<LoadingAdActivity>(Intent().putExtra("intValue", 7))
        idle()
        assertTrue(loading.isFinishing)
        assertNull(opened(loading))
    }

    @Test
    fun aLoadedInterstitialThatFailsToShowStillOpensTheNextScreen() {
        // An interstitial whose show calls the failure callback at once.
        mInterstitialAd = object : InterstitialAd() {
            override var fullScreenContentCallback: FullScreenContentCallback? = null

            override fun show(activity: Activity) {
                fullScreenContentCallback!!.onAdFailedToShowFullScreenContent(AdError(0, "The ad can't be shown.", "test"))
            }
        }
        val loading = launch<LoadingAdActivity>(Intent().putExtra("intValue", 2))
        // No idle is needed: the screen is started within launch, and the spent ad is cleared
        // afterwards.
        assertEquals(TextToSpeechActivity::class.java.name, opened(loading)!!.component!!.className)
        assertTrue(loading.isFinishing)
        assertNull(mInterstitialAd)
    }
}
