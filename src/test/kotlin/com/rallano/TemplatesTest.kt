/*
 * Drives the template screens under Robolectric against the stubbed storage bucket, whose folder
 * contents the counts assume: three photo-to-video files, two AI Video, two Male and two FeMale.
 * Each test launches a screen, reads its VideoAdapter's list through grid and urls, and either
 * taps a cell with tap or clicks a tab. It then checks the intent that opened reports.
 * SplashScreen.InterstitialAd is static state read when a template is tapped: on, the tap goes to
 * LoadingAdActivity; off, straight to GenerateVideoActivity. Storage results come through Task
 * listeners on the main looper, so idle runs between a click and its check.
 */
package com.rallano

import android.app.AlertDialog
import android.content.Intent
import android.widget.TextView
import com.rallano.activities.MainActivity
import com.rallano.activities.generateVideo.GenerateVideoActivity
import com.rallano.activities.loadingAd.LoadingAdActivity
import com.rallano.activities.seeAllTemplates.SeeAllTemplatesActivity
import com.rallano.activities.selectByGenderTemplate.SelectByGenderTemplateActivity
import com.rallano.activities.selectTemplates.SelectTemplatesActivity
import com.rallano.activities.splash.SplashScreen
import com.rallano.adapter.VideoAdapter
import com.rallano.aivideo.R
import com.rallano.model.Video
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

/** The template grids list their storage folders; a tapped template is downloaded and opened. */
@RunWith(RobolectricTestRunner::class)
class TemplatesTest {
    @Test
    fun templatesFromTheMainScreenListThePhotoToVideoFolder() {
        // The flag is static and outlives a test, so it is set here before the launch.
        SplashScreen.InterstitialAd = false
        val main = launch<MainActivity>()
        main.findViewById<TextView>(R.id.photovideo).performClick()
        // follow builds the screen with the very intent MainActivity sent, so the extras it was
        // given carry over.
        val templates = follow<SelectTemplatesActivity>(opened(main)!!)
        val urls = urls(grid(templates, R.id.recycleView))
        assertEquals(3, urls.size)
        // Host and bucket come from the stub's download URL; the path is percent-encoded, so
        // "photo To Video/x.mp4" appears as photo%20To%20Video%2Fx.mp4.
        assertTrue(urls.all { it.startsWith("https://localhost:9199/v0/b/bucket/o/photo%20To%20Video%2F") && "token=" in it })
    }

    @Test
    fun seeAllListsEachTabsFolderInItsOwnGridAndToastsAFailedListing() {
        val seeAll = launch<SeeAllTemplatesActivity>()
        assertEquals(3, grid(seeAll, R.id.photo_video_rec).itemCount)
        seeAll.findViewById<TextView>(R.id.ai_video_templeat).performClick()
        // Runs the listener that the tab's listing posted, so the grid holds the new folder before
        // the check.
        idle()
        assertTrue(urls(grid(seeAll, R.id.photo_video_rec)).all { "AI%20Video%2F" in it })
        assertEquals(2, grid(seeAll, R.id.photo_video_rec).itemCount)

        // A missing bucket makes listAll fail; it fails at call time, so the failure is already
        // recorded when withProperty restores the property.
        withProperty("firebase.storage.dir", "/nonexistent/bucket") {
            seeAll.findViewById<TextView>(R.id.PhotoTo_video).performClick()
            idle()
        }
        assertEquals("Failed to retrieve videos", ShadowToast.getTextOfLatestToast())
        // A failed listing empties the grid rather than keeping the AI Video items.
        assertEquals(0, grid(seeAll, R.id.photo_video_rec).itemCount)

        // A tab left before its folder's videos arrive puts none of them in the next tab's grid.
        for (tab in listOf(R.id.popular, R.id.ai_video_templeat, R.id.PhotoTo_video)) {
            seeAll.findViewById<TextView>(tab).performClick()
            // Both clicks happen before idle, so the first tab's listing has not been delivered
            // when the failing one starts; idle then runs both.
            withProperty("firebase.storage.dir", "/nonexistent/bucket") {
                seeAll.findViewById<TextView>(R.id.PhotoTo_video).performClick()
            }
            idle()
            assertEquals(0, grid(seeAll, R.id.photo_video_rec).itemCount)
        }
    }

    @Test
    fun byGenderListsMaleWithTheExtraAndFeMaleWithout() {
        // The "male" extra picks the Male folder; without it, as on the next launch, the FeMale
        // folder is listed.
        val male = launch<SelectByGenderTemplateActivity>(Intent().putExtra("male", "male"))
        // Each URL is cut down to its file name, so ".../Male%2Fboy_sport.mp4?alt=..." gives
        // "boy_sport"; the order is the stub's sort by name.
        assertEquals(listOf("boy_sport", "boy_suit"), urls(grid(male, R.id.recycleView)).map { it.substringAfter("Male%2F").substringBefore(".mp4") })
        val female = launch<SelectByGenderTemplateActivity>()
        assertTrue(urls(grid(female, R.id.recycleView)).all { "FeMale%2Fgirl" in it })
        assertEquals(2, grid(female, R.id.recycleView).itemCount)
    }

    @Test
    fun aTappedGirlTemplateIsDownloadedAndOpensTheGeneratorThroughLoadingAd() {
        SplashScreen.InterstitialAd = true
        val templates = launch<SelectTemplatesActivity>()
        val adapter = grid(templates, R.id.recycleView)
        // Found by URL, since the position depends on the file names.
        val girl = urls(adapter).indexOfFirst { "girl" in it }
        tap(templates, adapter, girl)
        val next = opened(templates)!!
        assertEquals(LoadingAdActivity::class.java.name, next.component!!.className)
        assertEquals(4, next.getIntExtra("intValue", 0))
        assertFalse(next.getBooleanExtra("gender", true))
        // videoUrl is a local file path, and the same bytes as the bucket object show that the
        // template was copied down.
        val video = File(next.getStringExtra("videoUrl")!!)
        assertEquals("video.mp4", video.name)
        assertArrayEquals(File(System.getProperty("firebase.storage.dir"), "photo To Video/girl_portrait.mp4").readBytes(), video.readBytes())
        // A dialog was created during the tap and is no longer showing by the time the next screen
        // opens.
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing)

        SplashScreen.InterstitialAd = false
        tap(templates, adapter, girl) // within 3 s of the last tap: ignored
        assertNull(opened(templates))
        // Moves Robolectric's clock by 3 s; the next tap gets through only if the app measures its
        // 3 s window on that clock.
        idle(3000)
        tap(templates, adapter, urls(adapter).indexOfFirst { "boy" in it })
        val straight = opened(templates)!!
        assertEquals(GenerateVideoActivity::class.java.name, straight.component!!.className)
        assertTrue(straight.getBooleanExtra("gender", false))
        // Without the ad, the generator gets the remote download URL, not a local copy.
        assertTrue(straight.getStringExtra("videoUrl")!!.startsWith("https://"))
    }

    @Test
    fun withoutNetworkATapShowsTheDialogAndATapAfterRetryWorks() {
        SplashScreen.InterstitialAd = false
        val templates = launch<SelectTemplatesActivity>()
        val adapter = grid(templates, R.id.recycleView)
        // Clears the active network; reconnect puts the saved one back.
        val reconnect = disconnect()
        tap(templates, adapter, 0)
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("No Internet Connection", shadowOf(dialog).title)
        assertNull(opened(templates))

        // Retry is pressed while still offline; only the tap after reconnecting is checked.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        idle()
        reconnect()
        tap(templates, adapter, 0)
        assertEquals(GenerateVideoActivity::class.java.name, opened(templates)!!.component!!.className)
    }

    @Test
    fun aTemplateWhoseUrlHoldsNeitherBoyNorGirlOpensNothing() {
        val templates = launch<SelectTemplatesActivity>()
        // An adapter built here with a single URL in a popular folder, not the one attached to the
        // grid; tap binds it against the grid's view.
        val adapter = VideoAdapter(templates, mutableListOf(Video().apply { url = "https://localhost:9199/v0/b/bucket/o/popular%2Fsunset.mp4?alt=media&token=t" }))
        tap(templates, adapter, 0)
        assertNull(opened(templates))
        // No screen and no dialog come from such a URL.
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }
}
