/*
 * Turns typed text into speech with the platform TextToSpeech engine, either played aloud or
 * written to a WAV file in the public Downloads folder. A volume bar drives the device's music
 * stream directly, while a speed bar and two voice buttons set the rate and pitch kept in fields.
 * Those fields are pushed to the engine just before each utterance or file request. The engine is
 * created in onCreate, reports readiness through onInit, and is shut down in onDestroy.
 */
package com.rallano.activities.textToSpeech

import android.media.AudioManager
import android.os.AsyncTask
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.speech.tts.TextToSpeech
import android.view.View
import android.widget.SeekBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.rallano.aivideo.databinding.ActivityTextToSpeechBinding
import java.io.File
import java.io.IOException
import java.util.Locale

class TextToSpeechActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    private lateinit var binding: ActivityTextToSpeechBinding
    private lateinit var textToSpeech: TextToSpeech
    private  var isMaleVoice = true // True for male, false for female
    /**
     * Holds the rate chosen on the speed bar; it reaches the engine when speech or a file is
     * requested, or at once while speech is playing.
     */
    private  var speechRate = 1.0f // Default speech rate


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityTextToSpeechBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.back.setOnClickListener {
            onBackPressed()
        }

        //voice seekbar

        val audioManager : AudioManager = getSystemService(AUDIO_SERVICE) as AudioManager
        val maxVolume: Int = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        val currVolume: Int = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)

        // The bar runs from 0 to the music stream's maximum index and starts at the current index,
        // so its progress is a volume step rather than a percentage.
        binding.seekBar.max = maxVolume
        binding.seekBar.progress = currVolume

        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.seekbarText.visibility = View.VISIBLE
                binding.seekbarText.text = "$progress%"
                // The bar sets the music stream directly, so the change affects the whole device,
                // not just this screen.
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,progress, AudioManager.FLAG_PLAY_SOUND)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        //speed seekbar

        binding.speed.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.speedText.text = "$progress%"
                // Progress 150 gives a rate of 1.5, and progress 0 gives 0.1 instead of 0.0
                // because of the lower bound.
                val rate = (progress / 100.0).coerceAtLeast(0.1)
                updateSpeechRate(rate)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })

        // Construction is asynchronous, and onInit is called on this activity once the engine is
        // ready or has failed.
        textToSpeech = TextToSpeech(this, this)

        binding.convertToAudio.setOnClickListener {

            val text = binding.textspeek.text.toString()
            if (text.isNotEmpty()) {
                speakOut(text)
            } else {
                Toast.makeText(this, "Enter text to speak", Toast.LENGTH_SHORT).show()
            }
        }

        binding.downloadBtn.setOnClickListener {

                saveTextAsAudio(binding.textspeek.text.toString())


        }
        binding.ladyVoice.setOnClickListener {
            isMaleVoice =false
            binding.selectedMale.visibility =View.GONE
            binding.ladySelected.visibility = View.VISIBLE

        }

        binding.maleVoice.setOnClickListener {
            isMaleVoice = true
            binding.selectedMale.visibility =View.VISIBLE
            binding.ladySelected.visibility = View.GONE
        }

    }

    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            // The language is set only after a successful init; missing or unsupported US English
            // produces just a toast.
            val result = textToSpeech.setLanguage(Locale.US)
            if (result == TextToSpeech.LANG_MISSING_DATA || result == TextToSpeech.LANG_NOT_SUPPORTED) {
                Toast.makeText(this, "Language not supported", Toast.LENGTH_SHORT).show()
            }
        } else {
            Toast.makeText(this, "Initialization failed", Toast.LENGTH_SHORT).show()
        }
    }


    private fun speakOut(text: String) {
        if (text.length > 4000) {
            // For example, 9000 characters become parts of 4000, 4000 and 1000, each queued in
            // order.
            val parts = text.chunked(4000) // Split into smaller parts if text exceeds 4000 characters
            for (part in parts) {
                speakPartInBackground(part)
            }
        } else {
            speakPartInBackground(text)
        }
    }
    //in background text to speak commands
    private fun speakPartInBackground(text: String) {
        // AsyncTask.execute runs each runnable on the default serial executor, so the parts reach
        // the engine in the order they were split.
        AsyncTask.execute {
            speakPart(text)
        }
    }

     private fun speakPart(text: String) {
        textToSpeech.setSpeechRate(speechRate)
        // Rate and pitch are engine-wide settings, so they are set again before every queued part
        // to reflect the current choice.
        val pitchValue = if (isMaleVoice) 0.6f else 0.9f // Pitch for male/female
        textToSpeech.setPitch(pitchValue)
        // QUEUE_ADD appends to what is already playing instead of interrupting it.
        textToSpeech.speak(text, TextToSpeech.QUEUE_ADD, null, null) // Queue the speech
    }


    // update speed rate on every change
    private fun updateSpeechRate(newRate: Double) {
        speechRate = newRate.toFloat()
        // While the engine is idle, only the field changes; speakPart applies it to the next
        // utterance.
        if (textToSpeech.isSpeaking) {
            textToSpeech.setSpeechRate(speechRate)
        }
    }


    // save text as an audio file in Downloads
    private fun saveTextAsAudio(text: String) {
        // Empty text does nothing here, and no message is shown.
        if (text.isNotEmpty()) {
            // A millisecond timestamp keeps each saved file's name distinct from earlier ones.
            val fileName = "Audio_${System.currentTimeMillis()}.wav"
            val downloadsDirectory = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(downloadsDirectory, fileName)
            try {
                // The file gets the voice and speed chosen now, spoken or not.
                textToSpeech.setSpeechRate(speechRate)
                textToSpeech.setPitch(if (isMaleVoice) 0.6f else 0.9f)
                // Synthesize text to the specified file
                if (textToSpeech.synthesizeToFile(text, null, file, fileName) != TextToSpeech.SUCCESS)
                    throw IOException("Could not synthesize to $file")
                binding.downloadBtn.text = "Done"
                Toast.makeText(this, "Voice download", Toast.LENGTH_LONG).show()

                // The no-argument Handler uses the calling UI thread's looper to restore the
                // button label after 3 seconds.
                Handler().postDelayed({
                    binding.downloadBtn.text = "Download Audio"
                },3000)
            } catch (e: IOException) {
                e.printStackTrace()
                Toast.makeText(this, "Error saving speech", Toast.LENGTH_SHORT).show()
            }
        }
    }


    override fun onDestroy() {

        // Any playing speech is stopped before shutdown releases the engine; textToSpeech is
        // always set by this point because onCreate assigns it.
        if (textToSpeech.isSpeaking) {
            textToSpeech.stop()
        }
        textToSpeech.shutdown()
        super.onDestroy()
    }
}
