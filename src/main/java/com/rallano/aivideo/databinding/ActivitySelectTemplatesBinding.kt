/*
 * Inflates the template picker layout and holds its back button and the list of templates, each
 * found by id once when inflate runs.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.rallano.aivideo.R

/** View binding of layout/activity_select_templates, in the shape that view binding's generator gives. */
class ActivitySelectTemplatesBinding private constructor(
    val root: LinearLayout,
    val back: Button,
    val recycleView: RecyclerView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivitySelectTemplatesBinding {
            val root = inflater.inflate(R.layout.activity_select_templates, null, false) as LinearLayout
            // Each lookup's view type comes from the parameter it fills: Button first, then
            // RecyclerView.
            return ActivitySelectTemplatesBinding(
                root,
                root.findViewById(R.id.back),
                root.findViewById(R.id.recycleView)
            )
        }
    }
}
