/*
 * Groups the event intro's visualization type with an optional animation URL, start image and
 * video.
 */
package com.privevan.ui.events.data

import com.privevan.api.privevan.struct.Image
import com.privevan.api.privevan.struct.Video

data class IntroData(
    val visualizationType: Int,
    val animationUrl: String?,
    val startImage: Image?,
    val startVideo: Video?
)
