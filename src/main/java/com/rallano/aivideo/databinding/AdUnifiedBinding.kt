/*
 * Inflates the native ad layout, whose root is a NativeAdView, and holds a view for each part of a
 * native ad, from the media and headline to the call-to-action button, each found once by id.
 */
package com.rallano.aivideo.databinding

import android.view.LayoutInflater
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAdView
import com.rallano.aivideo.R

/** View binding of layout/ad_unified, in the shape that view binding's generator gives. */
class AdUnifiedBinding private constructor(
    val root: NativeAdView,
    val adMedia: MediaView,
    val adHeadline: TextView,
    val adBody: TextView,
    val adAppIcon: ImageView,
    val adPrice: TextView,
    val adStars: RatingBar,
    val adStore: TextView,
    val adAdvertiser: TextView,
    val adCallToAction: Button
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): AdUnifiedBinding {
            // The cast fails unless ad_unified's root element is a NativeAdView.
            val root = inflater.inflate(R.layout.ad_unified, null, false) as NativeAdView
            // Several TextViews sit side by side here, so a swapped pair passes its casts but puts
            // headline, body, price, store or advertiser text in the wrong view.
            return AdUnifiedBinding(
                root,
                root.findViewById(R.id.ad_media),
                root.findViewById(R.id.ad_headline),
                root.findViewById(R.id.ad_body),
                root.findViewById(R.id.ad_app_icon),
                root.findViewById(R.id.ad_price),
                root.findViewById(R.id.ad_stars),
                root.findViewById(R.id.ad_store),
                root.findViewById(R.id.ad_advertiser),
                root.findViewById(R.id.ad_call_to_action)
            )
        }
    }
}
