/*
 * Shows a looping splash video while a one-time read of the Firebase Realtime Database "Ads" node
 * fills the ad flags and ad unit IDs kept in the companion object, starting from the IDs in string
 * resources. Each onResume starts the video and posts navigation 4 seconds later, and onPause
 * cancels that post. Navigation picks WelcomeActivity or MainActivity from the NativeAd flag and
 * network state, then finishes this screen.
 */
package com.rallano.activities.splash

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.widget.MediaController
import androidx.appcompat.app.AppCompatActivity
import com.rallano.activities.MainActivity
import com.rallano.activities.welcomeScreen.WelcomeActivity
import com.rallano.aivideo.R
import com.rallano.aivideo.databinding.ActivitySplashScreenBinding
import com.rallano.isNetworkAvailable
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener

class SplashScreen : AppCompatActivity() {
    private lateinit var binding: ActivitySplashScreenBinding
    /**
     * Bound to the main looper so the delayed navigation runs on the UI thread; onPause clears
     * everything posted here.
     */
    private val handler = Handler(Looper.getMainLooper())
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashScreenBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The resource IDs are set first, so the ID fields hold usable values even if the database
        // read never answers.
        getInitialAdValues()

        firebaseRequest()
        val videoUri = "android.resource://${packageName}/${R.raw.splash}"
        binding.splashvideo.setVideoURI(Uri.parse(videoUri))
        MediaController(this).apply {
            setAnchorView(binding.splashvideo)
        }
        binding.splashvideo.setOnPreparedListener {
            it.isLooping = true
        }
    }
    /**
     * Companion fields live for the whole process, so they keep their values after this activity
     * finishes; the flags start false, which means every ad type reads as off until the database
     * read completes.
     */
    companion object{
        var AppOpenAds = false
        var BannerAd = false
        var InterstitialAd = false
        var NativeAd = false
        var appOpenId: String = ""
        var bannerId: String = ""
        var nativeId: String = ""
        var interstitialId: String = ""


    }
    private fun getInitialAdValues() {
        appOpenId = getString(R.string.AppOpenAds)
        bannerId = getString(R.string.bannerAd)
        nativeId = getString(R.string.nativeAd)
        interstitialId = getString(R.string.InterstitialAd)

    }
    private fun firebaseRequest() {
        val databaseRef: DatabaseReference = FirebaseDatabase.getInstance().getReference("Ads")

        databaseRef.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(dataSnapshot: DataSnapshot) {
                // Each flag comes from its own child of the "Ads" node, replacing the false
                // default.
                AppOpenAds = dataSnapshot.child("openAds").getValue(Boolean::class.java)!!
                InterstitialAd = dataSnapshot.child("InterstitialAds").getValue(Boolean::class.java)!!
                NativeAd = dataSnapshot.child("NativeAds").getValue(Boolean::class.java)!!
                BannerAd = dataSnapshot.child("BannerAds").getValue(Boolean::class.java)!!

                // Each ID comes from a "...New" child; getAdId falls back to the matching string
                // resource when that child is absent.
                appOpenId = getAdId(dataSnapshot, "AppOpenAdNew", R.string.AppOpenAds)
                bannerId = getAdId(dataSnapshot, "bannerAdNew", R.string.bannerAd)
                nativeId = getAdId(dataSnapshot, "nativeAdNew", R.string.nativeAd)
                interstitialId = getAdId(dataSnapshot, "InterstitialAdNew", R.string.InterstitialAd)
            }

            override fun onCancelled(databaseError: DatabaseError) {
            }
        })
    }

    fun getAdId(snapshot: DataSnapshot, key: String, defaultResId: Int): String {
        val id = snapshot.child(key).value.toString()
        // An absent child has a null value, and null.toString() gives the text "null", so a
        // missing "bannerAdNew" makes this return getString(R.string.bannerAd).
        return if (id != "null") id else getString(defaultResId)
    }


    //start next activity and finish this one
    private fun startNextActivity() {
        // NativeAd true with a network gives WelcomeActivity, anything else MainActivity; if the
        // database has not answered within the 4 second delay, NativeAd is still false and
        // MainActivity is chosen.
        startActivity(Intent(this, if (NativeAd && isNetworkAvailable(this)) WelcomeActivity::class.java else MainActivity::class.java))
        finish()
    }

    private fun startVideo() {
        binding.splashvideo.start()
        handler.postDelayed({
            startNextActivity()
        }, 4000)
    }

    override fun onResume() {
        // This runs on every resume; onPause drops the start scheduled before, so only one is
        // pending.
        startVideo()
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
        // A null token removes every pending callback, so leaving the screen before 4 seconds
        // cancels navigation and the next onResume restarts the full delay.
        handler.removeCallbacksAndMessages(null)
    }
    override fun onBackPressed() {
        super.onBackPressed()
    }
}
