/*
 * Pairs a region's title with an optional image and center coordinates.
 */
package com.privevan.ui.events.data

import com.privevan.api.privevan.struct.Coordinates
import com.privevan.ui.tasks.groupie.data.Image

data class Region(
    val title: String,
    val image: Image?,
    val center: Coordinates?
)
