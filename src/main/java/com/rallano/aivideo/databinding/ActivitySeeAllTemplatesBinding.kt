/*
 * Inflates the all-templates layout and holds its back button, its labels, a progress bar and the
 * template list, each looked up by id once. inflate is the only way to build one.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.rallano.aivideo.R

/** View binding of layout/activity_see_all_templates, in the shape that view binding's generator gives. */
class ActivitySeeAllTemplatesBinding private constructor(
    val root: LinearLayout,
    val backTempleat: Button,
    val popular: TextView,
    val aiVideoTempleat: TextView,
    val PhotoToVideo: TextView,
    val progressBar1: ProgressBar,
    val photoVideoRec: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySeeAllTemplatesBinding {
            // Inflated without a parent; the cast needs a LinearLayout root.
            val root = inflater.inflate(R.layout.activity_see_all_templates, null, false) as LinearLayout
            // Each view's type is inferred from its parameter position, so a reordered argument
            // fails at runtime with a cast error.
            return ActivitySeeAllTemplatesBinding(
                root,
                root.findViewById(R.id.back_templeat),
                root.findViewById(R.id.popular),
                root.findViewById(R.id.ai_video_templeat),
                root.findViewById(R.id.PhotoTo_video),
                root.findViewById(R.id.progressBar1),
                root.findViewById(R.id.photo_video_rec)
            )
        }
    }
}
