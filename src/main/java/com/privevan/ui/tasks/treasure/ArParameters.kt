/*
 * Distances and proximity radii used when placing and reaching AR objects.
 */
package com.privevan.ui.tasks.treasure

object ArParameters {
    const val defaultPlacementInAr = 10f
    @Deprecated("No AR for detective anymore")
    const val cluePlacementInAr = 2f
    const val defaultProximityRadiusInAr = 1.5f
    @Deprecated("No AR for detective anymore")
    const val clueProximityRadiusInAr = 1f
    const val safeProximityRadiusInAr = 3f
}
