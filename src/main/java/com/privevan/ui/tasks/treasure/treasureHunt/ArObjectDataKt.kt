/*
 * Builds the AR object description for each object type. The model resource and the placement are
 * both picked by type.
 */
@file:JvmName("ArObjectDataKt")

package com.privevan.ui.tasks.treasure.treasureHunt

import com.privevan.R
import com.privevan.ui.tasks.treasure.ArObjectType
import com.privevan.ui.tasks.treasure.ArParameters

fun createArObject(objectId: Int, objectType: ArObjectType, distance: Float? = null): ArObjectData {
    // The when has no else branch, so adding an ArObjectType forces a new case here.
    val asset = when (objectType) {
        ArObjectType.TREASURE_ITEM -> R.raw.treasure_item
        ArObjectType.TREASURE_POINTS -> R.raw.treasure_points
        ArObjectType.CLUE -> R.raw.lupa
        ArObjectType.SAFE -> R.raw.vintage_safe_animated
    }

    return when (objectType) {
        ArObjectType.TREASURE_ITEM, ArObjectType.TREASURE_POINTS -> {
            // For example, a null distance gives 10f and position (0, -1, -10); a distance of 4f
            // gives (0, -1, -4).
            val dist = distance ?: ArParameters.defaultPlacementInAr
            ArObjectData(
                objectId, objectType, asset, "rotation",
                floatArrayOf(0f, -1f, -dist),
                floatArrayOf(0f, 0f, 0f, 1f)
            )
        }
        // Clues ignore distance and use the fixed clue placement, with no animation.
        ArObjectType.CLUE ->
            ArObjectData(
                objectId, objectType, asset, null,
                floatArrayOf(0f, -1f, -ArParameters.cluePlacementInAr),
                floatArrayOf(0f, 0f, 0f, 1f)
            )
        // The safe ignores distance and sits lower, at (0, -2, -10), with its second rotation
        // value set to 180.
        ArObjectType.SAFE ->
            ArObjectData(
                objectId, objectType, asset, "Safe_Lock_Handle|Safe_Lock_HandleAction.003",
                floatArrayOf(0f, -2f, -10f),
                floatArrayOf(0f, 180f, 0f, 1f)
            )
    }
}
