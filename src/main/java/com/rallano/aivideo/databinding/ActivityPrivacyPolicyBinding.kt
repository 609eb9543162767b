/*
 * Inflates the privacy policy layout and holds its root and textPric, the one text view that the
 * policy text goes into.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.ScrollView
import android.widget.TextView
import com.rallano.aivideo.R

/** View binding of layout/activity_privacy_policy, in the shape that view binding's generator gives. */
class ActivityPrivacyPolicyBinding private constructor(val root: ScrollView, val textPric: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityPrivacyPolicyBinding {
            // The cast requires the layout's root to be a ScrollView.
            val root = inflater.inflate(R.layout.activity_privacy_policy, null, false) as ScrollView
            return ActivityPrivacyPolicyBinding(root, root.findViewById(R.id.textPric))
        }
    }
}
