/*
 * Robolectric tests of the home screen's routing: which screen each button starts, with and
 * without interstitials and with the network down, and the prompt being stored before the template
 * list opens. Each test sets SplashScreen.InterstitialAd before launching, because MainActivity
 * reads that switch on every click. Each click's started intent is then taken with opened and
 * checked by class name and extras.
 */
package com.rallano

import android.content.Context
import android.widget.EditText
import android.widget.TextView
import com.rallano.activities.MainActivity
import com.rallano.activities.loadingAd.LoadingAdActivity
import com.rallano.activities.policy.PrivacyPolicy
import com.rallano.activities.seeAllTemplates.SeeAllTemplatesActivity
import com.rallano.activities.selectByGenderTemplate.SelectByGenderTemplateActivity
import com.rallano.activities.selectTemplates.SelectTemplatesActivity
import com.rallano.activities.splash.SplashScreen
import com.rallano.activities.textToSpeech.TextToSpeechActivity
import com.rallano.aivideo.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The main screen opens each feature; the privacy policy shows its text. */
@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    @Test
    fun eachButtonOpensItsScreenStraightWhenInterstitialsAreOff() {
        SplashScreen.InterstitialAd = false
        val main = launch<MainActivity>()
        // Keys are view ids; both gender buttons lead to the same screen.
        val screens = mapOf(R.id.photovideo to SelectTemplatesActivity::class.java,
            R.id.texttospeech to TextToSpeechActivity::class.java, R.id.seeall to SeeAllTemplatesActivity::class.java,
            R.id.male_dialog to SelectByGenderTemplateActivity::class.java,
            R.id.female_dialog to SelectByGenderTemplateActivity::class.java, R.id.privicy_plosi to PrivacyPolicy::class.java)
        for ((button, screen) in screens) {
            main.findViewById<TextView>(button).performClick()
            val next = opened(main)!!
            assertEquals(screen.name, next.component!!.className)
            // Only the male button may carry the "male" extra.
            assertEquals(button == R.id.male_dialog, next.hasExtra("male"))
            if (button == R.id.privicy_plosi) {
                // The policy screen is started from that intent to check that its text is filled
                // in.
                val policy = follow<PrivacyPolicy>(next)
                assertTrue(policy.findViewById<TextView>(R.id.textPric).text.contains("Policy Updates:"))
            }
        }
    }

    @Test
    fun withInterstitialsOnTheFeaturesGoThroughLoadingAdWithTheirCodes() {
        SplashScreen.InterstitialAd = true
        val main = launch<MainActivity>()
        // These are the codes that LoadingAdActivity turns back into screens, as StartAndAdsTest
        // checks.
        for ((button, code) in mapOf(R.id.photovideo to 1, R.id.texttospeech to 2, R.id.seeall to 3)) {
            main.findViewById<TextView>(button).performClick()
            val next = opened(main)!!
            assertEquals(LoadingAdActivity::class.java.name, next.component!!.className)
            assertEquals(code, next.getIntExtra("intValue", 0))
        }

        // Offline, openWithAd skips the loading screen even with the switch on.
        disconnect()
        main.findViewById<TextView>(R.id.seeall).performClick()
        assertEquals(SeeAllTemplatesActivity::class.java.name, opened(main)!!.component!!.className)
    }

    @Test
    fun generateVideoKeepsThePromptAsTheDraftAndOpensTheTemplates() {
        SplashScreen.InterstitialAd = false
        val main = launch<MainActivity>()
        main.findViewById<EditText>(R.id.prompt).setText("A cat on the moon")
        main.findViewById<TextView>(R.id.generate_video).performClick()
        val prefs = main.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        assertEquals("A cat on the moon", prefs.getString("textKey", null))
        assertEquals(SelectTemplatesActivity::class.java.name, opened(main)!!.component!!.className)
        // The generate button starts one screen only, and the home screen stays open underneath.
        assertNull(opened(main))
        assertFalse(main.isFinishing)
    }
}
