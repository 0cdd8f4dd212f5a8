/*
 * Describes one AR object to place. It holds its type, raw model resource, optional animation
 * name, a three-value position and a four-value rotation.
 */
package com.privevan.ui.tasks.treasure.treasureHunt

import androidx.annotation.RawRes
import com.privevan.ui.tasks.treasure.ArObjectType

data class ArObjectData(
    val id: Int,
    val type: ArObjectType,
    @RawRes val asset: Int,
    val animation: String?,
    val position: FloatArray,
    val rotation: FloatArray
)
