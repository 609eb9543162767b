/*
 * Inflates the video generator's layout and keeps a typed reference to each of its views, each
 * found by id once at inflate time. Callers get an instance only through inflate and then pass
 * root to setContentView.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.Switch
import android.widget.TextView
import android.widget.VideoView
import com.rallano.aivideo.R

/** View binding of layout/activity_generate_video, in the shape that view binding's generator gives. */
class ActivityGenerateVideoBinding private constructor(
    val root: LinearLayout,
    val backShort: Button,
    val videoView1: VideoView,
    val edittextfockse: FrameLayout,
    val textOfVideo: EditText,
    val voiceType: Switch,
    val feMale: Switch,
    val seekBar: SeekBar,
    val seekBarText: TextView,
    val playvideofist: Button,
    val speakButton: Button,
    val videoDownload: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): ActivityGenerateVideoBinding {
            // With no parent, the XML root gets no layout params here; the cast fails if the
            // layout's root is not a LinearLayout.
            val root = inflater.inflate(R.layout.activity_generate_video, null, false) as LinearLayout
            // Each findViewById takes its view type from the parameter it fills, so the ids must
            // stay in parameter order or a mismatched view fails its cast.
            return ActivityGenerateVideoBinding(
                root,
                root.findViewById(R.id.back_short),
                root.findViewById(R.id.videoView1),
                root.findViewById(R.id.edittextfockse),
                root.findViewById(R.id.text_of_video),
                root.findViewById(R.id.voice_type),
                root.findViewById(R.id.fe_male),
                root.findViewById(R.id.seekBar),
                root.findViewById(R.id.seek_bar_text),
                root.findViewById(R.id.playvideofist),
                root.findViewById(R.id.speakButton),
                root.findViewById(R.id.video_download)
            )
        }
    }
}
