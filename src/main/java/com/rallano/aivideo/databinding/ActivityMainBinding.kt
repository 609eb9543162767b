/*
 * Inflates the home screen layout and holds its prompt field and its buttons, each found by id
 * once; MainActivity sets root as its content and wires the buttons.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.ScrollView
import com.rallano.aivideo.R

/** View binding of layout/activity_main, in the shape that view binding's generator gives. */
class ActivityMainBinding private constructor(
    val root: ScrollView,
    val prompt: EditText,
    val generateVideo: Button,
    val photovideo: Button,
    val texttospeech: Button,
    val seeall: Button,
    val maleDialog: Button,
    val femaleDialog: Button,
    val privicyPlosi: Button
) {
    companion object {
        /**
         * Makes inflate callable from Java as a static method.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityMainBinding {
            // Fails with a cast error if activity_main's root is not a ScrollView.
            val root = inflater.inflate(R.layout.activity_main, null, false) as ScrollView
            // Argument order must match the parameters, because each lookup's view type is
            // inferred from its position.
            return ActivityMainBinding(
                root,
                root.findViewById(R.id.prompt),
                root.findViewById(R.id.generate_video),
                root.findViewById(R.id.photovideo),
                root.findViewById(R.id.texttospeech),
                root.findViewById(R.id.seeall),
                root.findViewById(R.id.male_dialog),
                root.findViewById(R.id.female_dialog),
                root.findViewById(R.id.privicy_plosi)
            )
        }
    }
}
