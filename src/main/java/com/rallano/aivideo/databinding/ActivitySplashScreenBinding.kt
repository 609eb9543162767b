/*
 * Inflates the splash layout and holds its root and splashvideo, the one VideoView, found by id
 * once.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.VideoView
import com.rallano.aivideo.R

/** View binding of layout/activity_splash_screen, in the shape that view binding's generator gives. */
class ActivitySplashScreenBinding private constructor(val root: FrameLayout, val splashvideo: VideoView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySplashScreenBinding {
            // The cast fails if the layout's root is not a FrameLayout.
            val root = inflater.inflate(R.layout.activity_splash_screen, null, false) as FrameLayout
            return ActivitySplashScreenBinding(root, root.findViewById(R.id.splashvideo))
        }
    }
}
