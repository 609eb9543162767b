package com.rallano

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.rallano.adapter.VideoAdapter
import com.rallano.aivideo.R
import com.rallano.model.Video
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import java.time.Duration

/** Runs the main looper for [millis] of Robolectric's clock. */
fun idle(millis: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

/** Runs the main looper until [done] holds, giving work off the main thread real time; fails after [seconds]. */
fun idleUntil(seconds: Long = 30, done: () -> Boolean) {
    val end = System.nanoTime() + Duration.ofSeconds(seconds).toNanos()
    while (!done()) {
        check(System.nanoTime() < end) { "timed out" }
        Thread.sleep(50)
        idle()
    }
}

/** Creates and resumes the activity that [intent] names, as Android does for the intents the app sends. */
fun <T : Activity> follow(intent: Intent): T {
    @Suppress("UNCHECKED_CAST")
    return Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<T>, intent).setup().get()
}

inline fun <reified T : Activity> launch(intent: Intent = Intent()): T =
    Robolectric.buildActivity(T::class.java, intent).setup().get()

/** The intent of the screen that [activity] opened last, or null when it opened none. */
fun opened(activity: Activity): Intent? = shadowOf(activity).nextStartedActivity

/** Takes the network away; the function returned gives it back. */
fun disconnect(): () -> Unit {
    val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
    val active = connectivity.activeNetworkInfo
    shadowOf(connectivity).setActiveNetworkInfo(null)
    return { shadowOf(connectivity).setActiveNetworkInfo(active) }
}

/** Runs [block] with system property [key] set to [value], then restores it. */
fun withProperty(key: String, value: String, block: () -> Unit) {
    val saved = System.getProperty(key)
    System.setProperty(key, value)
    try {
        block()
    } finally {
        System.setProperty(key, saved)
    }
}

fun grid(activity: Activity, id: Int) = activity.findViewById<RecyclerView>(id).adapter as VideoAdapter

fun urls(adapter: VideoAdapter) = ReflectionHelpers.getField<List<Video>>(adapter, "arrayList").map { it.url!! }

/** Taps the template at [position], as a user's tap on its grid cell does. */
fun tap(activity: Activity, adapter: VideoAdapter, position: Int) {
    val holder = adapter.createViewHolder(activity.findViewById(R.id.recycleView), 0)
    adapter.bindViewHolder(holder, position)
    holder.itemView.performClick()
    idle()
}
