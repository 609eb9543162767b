/*
 * Inflates the gender template layout and holds its back button, progress bar and template list,
 * each found once by id; instances come only from inflate.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.rallano.aivideo.R

/** View binding of layout/activity_select_by_gender_template, in the shape that view binding's generator gives. */
class ActivitySelectByGenderTemplateBinding private constructor(
    val root: LinearLayout,
    val back: Button,
    val progressBar3: ProgressBar,
    val recycleView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySelectByGenderTemplateBinding {
            // The layout's root must be a LinearLayout for this cast.
            val root = inflater.inflate(R.layout.activity_select_by_gender_template, null, false) as LinearLayout
            // Arguments follow parameter order, which decides each lookup's view type.
            return ActivitySelectByGenderTemplateBinding(
                root,
                root.findViewById(R.id.back),
                root.findViewById(R.id.progressBar3),
                root.findViewById(R.id.recycleView)
            )
        }
    }
}
