/*
 * Drives the video generator and the text-to-speech screen under Robolectric, whose TextToSpeech
 * shadow records what was spoken and which file was asked for. Real ffmpeg and ffprobe on the host
 * do the rest: ffmpeg writes a short tone as speech.wav, Download merges it into an MP4 in the
 * public Downloads directory, and ffprobe checks the result. The template clip comes from the
 * directory named by the firebase.storage.dir property.
 */
package com.rallano

import android.Manifest
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.os.Bundle
import android.os.Environment
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.EditText
import android.widget.SeekBar
import android.widget.TextView
import com.rallano.activities.generateVideo.GenerateVideoActivity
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
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.ShadowToast
import org.robolectric.util.ReflectionHelpers
import java.io.File

/** The video generator, from a tapped template's download URL or a local file, and the text-to-speech screen. */
@RunWith(RobolectricTestRunner::class)
class SpeechTest {
    /**
     * Both screens write here: the generator's speech.wav and MP4, and the text-to-speech screen's
     * saved wav.
     */
    private val downloads: File
        get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    /**
     * The most recently created engine; each test reads it after the screen under test has
     * started.
     */
    private fun engine() = ShadowTextToSpeech.getLastTextToSpeechInstance()

    /** The rate or pitch that the speech engine was last set to, in hundredths. */
    private fun engineParam(key: String) = ReflectionHelpers.getField<Bundle>(engine(), "mParams").getInt(key)

    /**
     * Runs a host command with stderr folded into stdout. The whole output is read before waitFor,
     * so a full pipe can't stall the process, and on a non-zero exit code that output becomes the
     * failure message.
     */
    private fun run(vararg command: String): String {
        val process = ProcessBuilder(*command).redirectErrorStream(true).start()
        val output = process.inputStream.bufferedReader().readText()
        assertEquals(output, 0, process.waitFor())
        return output
    }

    /**
     * Launches the generator with the extras LoadingAdActivity passes on for code 4: a local copy
     * of a template clip as videoUrl, the gender flag and intValue 4. The audio read permission is
     * granted first.
     */
    private fun generator(gender: Boolean): GenerateVideoActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        val template = File(app.cacheDir, "video.mp4")
        File(System.getProperty("firebase.storage.dir"), "Male/boy_suit.mp4").copyTo(template, true)
        return launch(Intent().putExtra("videoUrl", template.path).putExtra("gender", gender).putExtra("intValue", 4))
    }

    /**
     * After Play: the engine's part, which Robolectric leaves out (2.5 s of real audio in speech.wav), then
     * Download, which shows once the engine reports the file done.
     */
    private fun downloadAfterPlay(generator: GenerateVideoActivity): File {
        // Tells the screen the engine finished the file; the 3 s advance then covers its delay
        // before Download appears.
        shadowOf(engine()).simulateSynthesizeToFileResult(TextToSpeech.SUCCESS)
        idle(3000)
        val speech = File(downloads, "speech.wav")
        assertEquals(speech, shadowOf(engine()).lastSynthesizeToFile)
        assertEquals(View.VISIBLE, generator.findViewById<View>(R.id.video_download).visibility)
        // -y lets ffmpeg overwrite any speech.wav already there; lavfi's sine source gives 2.5 s
        // of a 440 Hz tone.
        run("ffmpeg", "-y", "-loglevel", "error", "-f", "lavfi", "-i", "sine=frequency=440:duration=2.5", speech.path)

        generator.findViewById<View>(R.id.video_download).performClick()
        // The merge does not finish within the click, so the test waits for its toast.
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("Video download complete", ShadowToast.getTextOfLatestToast())
        assertFalse(speech.exists())
        // Exactly one file named Ai_video_ plus eight and six digits may exist; single fails on
        // none or several.
        return downloads.listFiles { file -> file.name.matches(Regex("Ai_video_\\d{8}_\\d{6}\\.mp4")) }!!.single()
    }

    @Test
    fun aTemplateTappedWithInterstitialsOffIsSpokenOverAndDownloadMergesItFromItsUrlIntoAnMp4() {
        // The draft that MainActivity saves from the prompt; the generator should put it in its
        // text field.
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
        prefs.edit().putString("textKey", "Hello from the prompt").apply()
        SplashScreen.InterstitialAd = false
        val templates = launch<SelectTemplatesActivity>()
        val adapter = grid(templates, R.id.recycleView)
        // Taps the first template whose URL contains "boy"; with interstitials off the tap opens
        // the generator directly.
        tap(templates, adapter, urls(adapter).indexOfFirst { "boy" in it })
        val generator = follow<GenerateVideoActivity>(opened(templates)!!)
        assertEquals("Hello from the prompt", generator.findViewById<EditText>(R.id.text_of_video).text.toString())

        generator.findViewById<View>(R.id.playvideofist).performClick()
        idle()
        assertEquals("Hello from the prompt", shadowOf(engine()).lastSpokenText)
        // Spoken, but speech.wav is written 3 s later: no Download before it.
        assertEquals(View.GONE, generator.findViewById<View>(R.id.video_download).visibility)
        val video = downloadAfterPlay(generator)
        // With csv output and no keys, the lines come out as each stream's codec type, then the
        // container duration.
        val probe = run("ffprobe", "-v", "error", "-show_entries", "stream=codec_type:format=duration", "-of", "csv=p=0", video.path)
        assertEquals(listOf("video", "audio"), probe.lines().take(2))
        val seconds = probe.lines()[2].toDouble()
        // The merged clip follows the 2.5 s tone, with some room either side.
        assertTrue("$seconds s", seconds > 2.0 && seconds < 3.5)
        // Download also removes the stored draft.
        assertNull(prefs.getString("textKey", null))
    }

    @Test
    fun generatorRejectsEmptyTextSetsPitchAndRateAndMergesTheLocalFileThatLoadingAdPassesOn() {
        // gender = true starts at pitch 60, that is 0.6; the female switch raises it to 90.
        val generator = generator(gender = true)
        assertEquals(60, engineParam(TextToSpeech.Engine.KEY_PARAM_PITCH))
        generator.findViewById<View>(R.id.fe_male).performClick()
        assertEquals(90, engineParam(TextToSpeech.Engine.KEY_PARAM_PITCH))

        generator.findViewById<View>(R.id.playvideofist).performClick()
        // Empty text sets this error on the field and nothing reaches the engine.
        assertEquals(" Write a Text", generator.findViewById<EditText>(R.id.text_of_video).error)
        assertNull(shadowOf(engine()).lastSpokenText)

        // A speed of 0% still gives rate 10, a floor of 0.1, checked once Play runs.
        generator.findViewById<SeekBar>(R.id.seekBar).progress = 0
        assertEquals("0%", generator.findViewById<TextView>(R.id.seek_bar_text).text)
        generator.findViewById<EditText>(R.id.text_of_video).setText("Slowly")
        generator.findViewById<View>(R.id.playvideofist).performClick()
        assertEquals(10, engineParam(TextToSpeech.Engine.KEY_PARAM_RATE))
        assertTrue(downloadAfterPlay(generator).length() > 0)
    }

    @Test
    fun textToSpeechSpeaksAndSavesAWavEachWithTheVoiceChosenBeforeIt() {
        val screen = launch<TextToSpeechActivity>()
        // The volume bar's progress is applied straight to the music stream volume.
        screen.findViewById<SeekBar>(R.id.seekBar).progress = 3
        assertEquals(3, screen.getSystemService(AudioManager::class.java).getStreamVolume(AudioManager.STREAM_MUSIC))
        screen.findViewById<EditText>(R.id.textspeek).setText("Good morning")
        screen.findViewById<View>(R.id.lady_voice).performClick()
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.lady_selected).visibility)
        // Speaking may finish after the click returns, so the test waits until the engine has a
        // spoken entry.
        screen.findViewById<View>(R.id.convert_to_audio).performClick()
        idleUntil { shadowOf(engine()).spokenTextList.isNotEmpty() }
        assertEquals(listOf("Good morning"), shadowOf(engine()).spokenTextList)
        assertEquals(90, engineParam(TextToSpeech.Engine.KEY_PARAM_PITCH))

        // Voice and speed change before the save, and the save must use them: pitch 60 and rate
        // 50.
        screen.findViewById<View>(R.id.male_voice).performClick()
        screen.findViewById<SeekBar>(R.id.speed).progress = 50
        val button = screen.findViewById<TextView>(R.id.download_btn)
        button.performClick()
        assertEquals(60, engineParam(TextToSpeech.Engine.KEY_PARAM_PITCH))
        assertEquals(50, engineParam(TextToSpeech.Engine.KEY_PARAM_RATE))
        val saved = shadowOf(engine()).lastSynthesizeToFile
        assertEquals(downloads, saved.parentFile)
        // The saved name is Audio_ plus digits in Downloads, and a file must exist at that path.
        assertTrue(saved.name, saved.name.matches(Regex("Audio_\\d+\\.wav")) && saved.exists())
        // The button reads Done right after saving and reverts to Download Audio 3 s later.
        assertEquals("Done", button.text)
        idle(3000)
        assertEquals("Download Audio", button.text)
    }

    @Test
    fun textToSpeechRejectsEmptyTextAndSpeaksLongTextInPiecesAtTheFlooredRate() {
        val screen = launch<TextToSpeechActivity>()
        screen.findViewById<View>(R.id.convert_to_audio).performClick()
        assertEquals("Enter text to speak", ShadowToast.getTextOfLatestToast())

        screen.findViewById<SeekBar>(R.id.speed).progress = 0
        // 9000 letters cycling from 'b': split at 4000, this gives pieces of 4000, 4000 and 1000.
        val text = (1..9000).map { 'a' + it % 26 }.joinToString("")
        screen.findViewById<EditText>(R.id.textspeek).setText(text)
        screen.findViewById<View>(R.id.convert_to_audio).performClick()
        idleUntil { shadowOf(engine()).spokenTextList.size == 3 }
        val pieces = shadowOf(engine()).spokenTextList
        // Lengths are sorted and pieces compared as a set, so the order they are spoken in is not
        // checked.
        assertEquals(listOf(1000, 4000, 4000), pieces.map { it.length }.sorted())
        assertEquals(text.chunked(4000).toSet(), pieces.toSet())
        assertEquals(10, engineParam(TextToSpeech.Engine.KEY_PARAM_RATE))
    }
}
