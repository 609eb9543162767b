package com.rallano.model

/** One template clip: its download URL in storage. */
class Video {
    var url: String? = null
}
