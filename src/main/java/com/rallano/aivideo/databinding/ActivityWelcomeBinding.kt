/*
 * Inflates the welcome layout and holds its app name, a frame for a native ad, the loading label
 * and progress bar, and the Get Started frame with its own progress bar and label, each found once
 * by id.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.rallano.aivideo.R

/** View binding of layout/activity_welcome, in the shape that view binding's generator gives. */
class ActivityWelcomeBinding private constructor(
    val root: LinearLayout,
    val tvAppName: TextView,
    val flNativeAd: FrameLayout,
    val tvLoading: TextView,
    val progressBarAppOpen: ProgressBar,
    val btnStarted: FrameLayout,
    val progressBar: ProgressBar,
    val tvGetStarted: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityWelcomeBinding {
            // The root must be a LinearLayout for the cast.
            val root = inflater.inflate(R.layout.activity_welcome, null, false) as LinearLayout
            // progressBar_app_open and progressBar are both ProgressBars, so swapping them
            // compiles and runs but binds the wrong one.
            return ActivityWelcomeBinding(
                root,
                root.findViewById(R.id.tv_app_name),
                root.findViewById(R.id.fl_native_ad),
                root.findViewById(R.id.tv_loading),
                root.findViewById(R.id.progressBar_app_open),
                root.findViewById(R.id.btn_started),
                root.findViewById(R.id.progressBar),
                root.findViewById(R.id.tv_get_started)
            )
        }
    }
}
