/*
 * Shows the home screen and starts a feature screen from each button. Three buttons go through
 * openWithAd, which sends a screen code to LoadingAdActivity when the network is up and
 * SplashScreen.InterstitialAd is on, and otherwise starts the screen itself. The gender buttons,
 * the privacy policy and the prompt's generate button each take their own path. The binding must
 * be inflated and set as content before any listener is wired.
 */
package com.rallano.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.rallano.activities.loadingAd.LoadingAdActivity
import com.rallano.activities.policy.PrivacyPolicy
import com.rallano.activities.seeAllTemplates.SeeAllTemplatesActivity
import com.rallano.activities.selectByGenderTemplate.SelectByGenderTemplateActivity
import com.rallano.activities.selectTemplates.SelectTemplatesActivity
import com.rallano.activities.splash.SplashScreen
import com.rallano.activities.textToSpeech.TextToSpeechActivity
import com.rallano.aivideo.databinding.ActivityMainBinding
import com.rallano.isNetworkAvailable

/** The main screen: opens each feature of the app. */
class MainActivity : AppCompatActivity() {
    private lateinit var binding: ActivityMainBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Codes 1, 2 and 3 are the ones LoadingAdActivity turns back into the template list, text
        // to speech and all templates.
        binding.photovideo.setOnClickListener { openWithAd(1, SelectTemplatesActivity::class.java) }
        binding.texttospeech.setOnClickListener { openWithAd(2, TextToSpeechActivity::class.java) }
        binding.seeall.setOnClickListener { openWithAd(3, SeeAllTemplatesActivity::class.java) }
        binding.maleDialog.setOnClickListener {
            // The two gender buttons start the same screen and differ only in whether the "male"
            // extra is present.
            startActivity(Intent(this, SelectByGenderTemplateActivity::class.java).putExtra("male", "male"))
        }
        binding.femaleDialog.setOnClickListener {
            startActivity(Intent(this, SelectByGenderTemplateActivity::class.java))
        }
        binding.privicyPlosi.setOnClickListener {
            startActivity(Intent(this, PrivacyPolicy::class.java))
        }
        // The prompt is kept as the draft that GenerateVideoActivity restores once a template is picked.
        binding.generateVideo.setOnClickListener {
            // apply updates the in-memory preferences at once and writes to disk in the
            // background, so the next screen can already read the new draft.
            getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("textKey", binding.prompt.text.toString()).apply()
            openWithAd(1, SelectTemplatesActivity::class.java)
        }
    }

    /** Goes through LoadingAdActivity with the screen's code when interstitials are on, as VideoAdapter does. */
    private fun openWithAd(intValue: Int, screen: Class<*>) {
        // The network check comes first: offline, the feature opens directly even with
        // interstitials switched on.
        if (isNetworkAvailable() && SplashScreen.InterstitialAd) {
            startActivity(Intent(this, LoadingAdActivity::class.java).putExtra("intValue", intValue))
        } else {
            startActivity(Intent(this, screen))
        }
    }
}
