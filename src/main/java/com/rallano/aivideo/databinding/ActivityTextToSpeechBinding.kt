/*
 * Inflates the text-to-speech layout and holds its text field, the volume and speed bars with
 * their labels, the two voice buttons with their selected marks, and the convert and download
 * buttons, each found by id once. Instances come only from inflate.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.rallano.aivideo.R

/** View binding of layout/activity_text_to_speech, in the shape that view binding's generator gives. */
class ActivityTextToSpeechBinding private constructor(
    val root: LinearLayout,
    val back: Button,
    val textspeek: EditText,
    val seekBar: SeekBar,
    val seekbarText: TextView,
    val speed: SeekBar,
    val speedText: TextView,
    val maleVoice: Button,
    val selectedMale: TextView,
    val ladyVoice: Button,
    val ladySelected: TextView,
    val convertToAudio: Button,
    val downloadBtn: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityTextToSpeechBinding {
            // The layout's root must be a LinearLayout.
            val root = inflater.inflate(R.layout.activity_text_to_speech, null, false) as LinearLayout
            // Two SeekBars and several TextViews sit here, so a swapped pair still passes its
            // casts but binds the wrong view; the order must match the ids.
            return ActivityTextToSpeechBinding(
                root,
                root.findViewById(R.id.back),
                root.findViewById(R.id.textspeek),
                root.findViewById(R.id.seekBar),
                root.findViewById(R.id.seekbar_text),
                root.findViewById(R.id.speed),
                root.findViewById(R.id.speed_text),
                root.findViewById(R.id.male_voice),
                root.findViewById(R.id.selected_male),
                root.findViewById(R.id.lady_voice),
                root.findViewById(R.id.lady_selected),
                root.findViewById(R.id.convert_to_audio),
                root.findViewById(R.id.download_btn)
            )
        }
    }
}
