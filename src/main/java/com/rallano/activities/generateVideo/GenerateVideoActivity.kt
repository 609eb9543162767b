/*
 * Plays a video passed in the "videoUrl" extra, speaks the user's text with TextToSpeech, and
 * muxes that video with the text rendered to a WAV into a new MP4 in the public Downloads folder
 * using FFmpeg. A speak click deletes any old speech.wav, speaks the text aloud while the video
 * runs, and three seconds later synthesizes the same text to speech.wav. The utterance listener
 * reveals the download button only when that file job finishes, recognised by its utterance id
 * FILE_NAME. A download click runs merge on a worker thread, which fetches or locates the video,
 * builds the FFmpeg command and reports the result with a toast. speech.wav in Downloads is the
 * shared hand-off: deleteSpeechFile removes it and hides the download button, so speaking must
 * come before downloading.
 */
package com.rallano.activities.generateVideo

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.provider.Settings
import android.speech.tts.TextToSpeech
import android.speech.tts.UtteranceProgressListener
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.URLUtil
import android.widget.SeekBar
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.arthenica.mobileffmpeg.FFmpeg
import com.rallano.aivideo.databinding.ActivityGenerateVideoBinding
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.URL
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.concurrent.thread

/**
 * Acts as its own TextToSpeech init listener, so onInit runs asynchronously some time after the
 * engine is constructed in onCreate.
 */
class GenerateVideoActivity : AppCompatActivity(), TextToSpeech.OnInitListener {
    private lateinit var binding: ActivityGenerateVideoBinding
    private lateinit var textToSpeech: TextToSpeech
    /**
     * Registered as a field initializer so it exists before the activity starts; a denial sends
     * the user to this app's settings screen.
     */
    private val requestPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (!isGranted) {
                openAppSettings()
            }
        }
    /**
     * Matched against the request code in onRequestPermissionsResult to pick out the legacy
     * storage request.
     */
    private val REQUEST_PERMISSION_CODE = 1001
    /**
     * Copied from the "gender" extra in onCreate and read by onInit to choose the pitch once the
     * engine is ready.
     */
    private var isMaleVoice = true
    /**
     * Written by the seek bar through updateSpeechRate and applied by onInit and speechvoice.
     */
    private var speechRate = 1.0f // Default speech rate


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGenerateVideoBinding.inflate(layoutInflater)
        val view = binding.root
        setContentView(view)
        requestStoragePermission()

        // The engine binds asynchronously; the setPitch calls below run before onInit, which
        // applies the pitch again from isMaleVoice.
        textToSpeech = TextToSpeech(this, this)


//------------------------------Get the video URL from the intent--------------------------------
        val videoUrl = intent.getStringExtra("videoUrl")
        // A missing extra gives false, which takes the second branch below: voiceType shown and
        // pitch 0.9.
        val gender = intent.getBooleanExtra("gender", false)


        // "textKey" holds text kept from an earlier screen; it is removed as soon as the user
        // speaks or downloads.
        val sharedPref = getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

// Retrieve the saved text
        val savedText = sharedPref.getString("textKey", "")


// Focus the text field and show the keyboard
        binding.edittextfockse.setOnClickListener {
            binding.textOfVideo.requestFocus()
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(binding.textOfVideo, InputMethodManager.SHOW_IMPLICIT)
        }
// Set the saved text into the EditText
        binding.textOfVideo.setText(savedText)

        binding.backShort.setOnClickListener {
            onBackPressed()
        }

        val uri: Uri = Uri.parse(videoUrl)

        binding.videoView1.setVideoURI(uri)

// Loop the video and pause it shortly after it starts
        binding.videoView1.setOnPreparedListener { mediaPlayer: MediaPlayer ->
            mediaPlayer.isLooping = true // Set to loop
            binding.videoView1.start() // Start the video playback
            // Pausing 100 ms after start leaves the first frame on screen and keeps the video idle
            // until speech begins.
            Handler().postDelayed({
                binding.videoView1.pause()
            }, 100)
        }


        isMaleVoice = gender
        // true hides voiceType, shows feMale and sets the lower pitch 0.6; false does the reverse
        // with pitch 0.9.
        if (gender) {
            binding.voiceType.visibility = View.INVISIBLE
            binding.feMale.visibility = View.VISIBLE
            textToSpeech.setPitch(0.6f)
        } else {
            binding.voiceType.visibility = View.VISIBLE
            binding.feMale.visibility = View.INVISIBLE
            textToSpeech.setPitch(0.9f)

        }



        // Checked means the lower pitch 0.6.
        binding.voiceType.setOnCheckedChangeListener { _, isChecked ->
            val pitch = if (isChecked) 0.6f else 0.9f
            textToSpeech.setPitch(pitch)
        }

        // Inverted mapping compared with voiceType: checked means the higher pitch 0.9.
        binding.feMale.setOnCheckedChangeListener { _, isChecked ->
            val pitch = if (isChecked) 0.9f else 0.6f
            textToSpeech.setPitch(pitch)
        }


        // The text key is removed before merging, so the text is not restored into the field
        // later.
        binding.videoDownload.setOnClickListener { view ->
            // Remove specific data from SharedPreferences
            val editor = sharedPref.edit()
            editor.remove("textKey") // Remove only specific keys
            editor.apply()
            // merge may fetch the template over the network, which Android forbids on the UI thread.
            thread { merge(view) }

        }


        binding.textOfVideo.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Any edit hides download and shows the play button, so changed text must be spoken
            // and written to speech.wav again before a download.
            override fun afterTextChanged(s: Editable?) {

                binding.videoDownload.visibility = View.GONE
                binding.playvideofist.visibility = View.VISIBLE

            }
        })












        // Same steps as speakButton below.
        binding.playvideofist.setOnClickListener {
            val text = binding.textOfVideo.text.toString()
            if (text.isNotEmpty()) {
                val editor = sharedPref.edit()
                editor.remove("textKey") // Remove specific keys (if any)
                editor.apply()

                // Order matters: the old file goes first, which also hides download; the text is
                // spoken aloud; the new file is written three seconds later.
                deleteSpeechFile()
                speechvoice(text)
                saveSpeechAfterDelay()
                binding.speakButton.visibility = View.GONE
            } else {
                // Empty text shows a field error and neither speaks nor writes a file.
                binding.textOfVideo.error = " Write a Text"

            }

        }


        binding.speakButton.setOnClickListener {
            val text = binding.textOfVideo.text.toString()
            if (text.isNotEmpty()) {
                val editor = sharedPref.edit()
                editor.remove("textKey") // Remove specific keys (if any)
                editor.apply()

                deleteSpeechFile()
                speechvoice(text)
                saveSpeechAfterDelay()
                binding.speakButton.visibility = View.GONE
            } else {
                binding.textOfVideo.error = " Write a Text"

            }

        }


        binding.seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                binding.seekBarText.text = "$progress%"
                // Maps percent to a rate with a floor: progress 0 gives 0.1, progress 50 gives 0.5
                // and progress 150 gives 1.5.
                val newSpeechRate = (progress / 100.0).coerceAtLeast(0.1)
                updateSpeechRate(newSpeechRate)
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}


            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })
    }


    /**
     * On failure nothing is configured; on success en-US is selected and rate and pitch apply only
     * if that language has data and is supported.
     */
    override fun onInit(status: Int) {
        if (status == TextToSpeech.SUCCESS) {
            val result: Int = textToSpeech.setLanguage(Locale("en", "US"))
            if (result != TextToSpeech.LANG_MISSING_DATA && result != TextToSpeech.LANG_NOT_SUPPORTED
            ) {
                textToSpeech.setSpeechRate(speechRate)
                val pitch = if (isMaleVoice) 0.6f else 0.9f
                textToSpeech.setPitch(pitch)
            }
        }
    }

    /**
     * Stores the new rate and pushes it to the engine only during speech; otherwise the next
     * speechvoice call applies the stored value.
     */
    private fun updateSpeechRate(newSpeechRate: Double) {
        // Update the speech rate of the Text-to-Speech engine
        speechRate = newSpeechRate.toFloat()

        if (textToSpeech.isSpeaking) {
            textToSpeech.setSpeechRate(speechRate)
        }
    }

    override fun onDestroy() {
        // The guard covers the case where onCreate never reached the engine construction.
        if (::textToSpeech.isInitialized) {
            textToSpeech.stop()
            textToSpeech.shutdown()
            deleteSpeechFile()
        }
        super.onDestroy()
    }


    /**
     * Selects the first voice whose name contains "male" but not "female"; when none matches, the
     * current voice is kept.
     */
    private fun speechvoice(textOfVideo: String) {

        textToSpeech.language = Locale("en", "US")


        val voices = textToSpeech.voices
        val maleVoices = voices.filter {
            it.name.contains("male", ignoreCase = true) && !it.name.contains("female", ignoreCase = true)
        }

        if (maleVoices.isNotEmpty()) {
            val maleVoice = maleVoices.first() // Select the first male voice from the filtered list
            textToSpeech.voice = maleVoice

            // Adjust the rate to make it sound more like a male voice
            textToSpeech.setSpeechRate(0.6f) // Lower rate might help with a more natural male voice

        }
        // The seek-bar rate held in speechRate is what the engine uses for this utterance.
        textToSpeech.setSpeechRate(speechRate)
        // Callbacks arrive off the UI thread, hence runOnUiThread; this one listener serves both
        // the spoken utterance (id "") and the file job (id FILE_NAME).
        textToSpeech.setOnUtteranceProgressListener(object : UtteranceProgressListener() {

            // The video runs while an utterance is in progress.
            override fun onStart(utteranceId: String?) {
                runOnUiThread {
                    binding.videoView1.start()
                }
            }

            // The download button is shown only once speech.wav is written, which ends the
            // synthesis whose utterance id is its name.
            override fun onDone(utteranceId: String?) {
                runOnUiThread {
                    binding.videoView1.pause()
                    binding.speakButton.visibility = View.VISIBLE
                    if (utteranceId == FILE_NAME) binding.videoDownload.visibility = View.VISIBLE
                    binding.playvideofist.visibility = View.GONE


                }
            }

            override fun onError(utteranceId: String?) {
            }
        })

        // QUEUE_FLUSH drops anything still queued; the empty id keeps this utterance from
        // revealing the download button in onDone.
        textToSpeech.speak(textOfVideo, TextToSpeech.QUEUE_FLUSH, null, "")

    }


    /**
     * The position is stored before pausing so the restore can seek back to it.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        // Save the current position of the video
        outState.putInt("currentPosition", binding.videoView1.currentPosition)
        binding.videoView1.pause()
    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)

        // Get the saved position of the video
        val currentPosition = savedInstanceState.getInt("currentPosition")

        // Seek to the saved position and resume playback
        binding.videoView1.seekTo(currentPosition)
        // onResume runs after this and pauses again after one second, so a restored video plays
        // for about a second, then stops.
        binding.videoView1.start()
    }

    /**
     * Each resume pauses the video after 1000 ms.
     */
    override fun onResume() {
        super.onResume()

        Handler().postDelayed({
            binding.videoView1.pause()
        }, 1000)
    }

    /**
     * Empty text writes nothing, so onDone never receives FILE_NAME and download stays hidden.
     */
    private fun saveTextAsAudio(text: String) {
        if (text.isNotEmpty()) {
            val downloadsDir =
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            val file = File(downloadsDir, FILE_NAME)

            try {
                // FILE_NAME doubles as the utterance id checked in onDone.
                textToSpeech.synthesizeToFile(text, null, file, FILE_NAME)
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Used both as the file name in Downloads and as the utterance id of the file job.
     */
    private val FILE_NAME = "speech.wav"

    /**
     * The text is read again when the delay fires, so it is whatever the field holds three seconds
     * after the click.
     */
    private fun saveSpeechAfterDelay() {
        // Wait for 3 seconds before converting text to audio

        Handler().postDelayed({
            val text = binding.textOfVideo.text.toString()
            saveTextAsAudio(text)
        }, 3000)
    }


    /**
     * Runs on a worker thread; every failure path only logs, so the user gets no toast unless
     * FFmpeg actually starts.
     */
    private fun merge(view: View) {
        val videoUrlOrPath = intent.getStringExtra("videoUrl")
        if (videoUrlOrPath != null) {
            val videoFile = getFileFromUrlOrPath(videoUrlOrPath)

            if (videoFile != null) {
                // Path to the input audio file
                val audioPath =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString() + "/$FILE_NAME"
                // The same file that saveTextAsAudio writes.
                val audioFile = File(audioPath)
                // Generate a unique output file name using a timestamp
                val timestamp = System.currentTimeMillis()
                // Second resolution, giving names like Ai_video_yyyyMMdd_HHmmss.mp4; two downloads
                // within the same second produce the same name.
                val sdf = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
                val date = Date(timestamp)
                val formattedTime = sdf.format(date)
                // Path to the output video file
                val outputFile =
                    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        .toString() + "/Ai_video_$formattedTime.mp4"
                // FFmpeg command as a string array
                val command = arrayOf(
                    "-stream_loop", "-1",
                    "-i", videoFile.absolutePath, // Input video file
                    "-i", audioFile.absolutePath, // Input audio file
                    "-map", "0:v:0", // Use video stream from the first input
                    "-map", "1:a:0", // Use audio stream from the second input
                    "-c:v", "copy",  // Copy video codec
                    "-c:a", "aac",   // Encode audio in AAC
                    "-shortest", outputFile // Output file
                )
                // Log the command for debugging
                Log.d("FFmpeg", "Executing command: ${command.joinToString(" ")}")
                // -stream_loop -1 repeats the video endlessly and -shortest stops at the end of
                // the audio, so the output lasts as long as the speech; video is copied, audio
                // encoded to AAC. FFmpeg runs asynchronously and this thread ends here.
                mergeVideo(command)
            } else {
                Log.e("Merge", "Failed to get video file from URL or path")
            }
        } else {
            Log.e("Merge", "Video URL or path is null")
        }
    }

    /**
     * A valid URL is downloaded into a cache temp file; any other string is taken as a local path
     * without checking that it exists. Any exception, network or file, is logged and gives null.
     */
    private fun getFileFromUrlOrPath(videoUrlOrPath: String): File? {
        return try {
            if (URLUtil.isValidUrl(videoUrlOrPath)) {
                val url = URL(videoUrlOrPath)
                val connection = url.openConnection()
                connection.connect()
                // The last path segment becomes the prefix: ".../clip.mp4" gives "clip.mp4" plus a
                // generated part and the default ".tmp" suffix; a prefix under three characters
                // makes createTempFile throw, which the catch turns into null.
                val videoFile = File.createTempFile(
                    videoUrlOrPath.substring(videoUrlOrPath.lastIndexOf('/') + 1),
                    null,
                    cacheDir
                )
                val inputStream = connection.getInputStream()
                val outputStream = FileOutputStream(videoFile)
                // use closes both streams even if the copy fails.
                inputStream.use { input ->
                    outputStream.use { output ->
                        input.copyTo(output)
                    }
                }
                videoFile
            } else {
                File(videoUrlOrPath)
            }
        } catch (e: Exception) {
            Log.e("getFileFromUrlOrPath", "Error downloading or accessing file: ${e.message}")
            null
        }
    }


    override fun onBackPressed() {
        super.onBackPressed()
        // Runs after super, which finishes the activity, so no stale speech.wav remains for the
        // next visit.
        deleteSpeechFile()
    }

    private fun mergeVideo(command: Array<String>) {
        // The callback runs off the UI thread; return code 0 means success.
        FFmpeg.executeAsync(command) { _, returnCode ->
            Log.d("FFmpeg", "Execution finished with return code: $returnCode")

            if (returnCode == 0) {
                // FFmpeg execution was successful
                runOnUiThread {
                    Toast.makeText(this, "Video download complete", Toast.LENGTH_LONG)
                        .show()
                    // Deleting after success also hides download, so a second export needs the
                    // text spoken again; on failure the file stays and download can be retried.
                    deleteSpeechFile()
                }
            } else {
                // FFmpeg execution failed
                runOnUiThread {
                    Toast.makeText(this, "Video download failed", Toast.LENGTH_LONG).show()
                }
            }

        }
    }

    /**
     * True only when READ_EXTERNAL_STORAGE and WRITE_EXTERNAL_STORAGE are both granted.
     */
    private fun checkPermissions(): Boolean {
        val readStoragePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        val writeStoragePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED

        val manageExternalStoragePermission = ContextCompat.checkSelfPermission(
            this,
            Manifest.permission.READ_EXTERNAL_STORAGE
        ) == PackageManager.PERMISSION_GRANTED


        return readStoragePermission && writeStoragePermission && manageExternalStoragePermission
    }

    /**
     * Asks for both legacy storage permissions in one dialog; the answer arrives in
     * onRequestPermissionsResult.
     */
    private fun requestPermissions() {
        ActivityCompat.requestPermissions(
            this,
            arrayOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE


            ),
            REQUEST_PERMISSION_CODE
        )
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSION_CODE) {
            // Only the first result, READ_EXTERNAL_STORAGE, is checked; an empty result array from
            // a cancelled dialog counts as a denial.
            if (grantResults.isEmpty() || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                showToast("Permissions denied. You can enable them in app settings.")
                openAppSettings()
            }
        }
    }

    private fun openAppSettings() {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        // A "package" URI for this app opens its own details page.
        val uri = Uri.fromParts("package", packageName, null)
        intent.data = uri
        startActivity(intent)
    }

    private fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }


    /**
     * READ_MEDIA_AUDIO is checked first: on API 33 and later it is requested through the launcher;
     * on older releases the legacy read and write pair is requested if either is missing.
     */
    private fun requestStoragePermission() {

        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_MEDIA_AUDIO
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

                requestPermissionLauncher.launch(Manifest.permission.READ_MEDIA_AUDIO)
            } else {
                if (!checkPermissions()) {
                    requestPermissions()

                }
            }
        }

    }


    private fun deleteSpeechFile() {
        // Download needs this file, so it goes until the file is written again.
        binding.videoDownload.visibility = View.GONE
        val downloadsDir =
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val file = File(downloadsDir, FILE_NAME)

        // A missing file is skipped, and the boolean result of delete is ignored.
        if (file.exists()) {
            file.delete()
        }
    }


}
