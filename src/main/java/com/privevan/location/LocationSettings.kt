package com.privevan.location

/**
 * Location-related distance and radius configuration values
 */
object LocationSettings {
    /**
     * Plain numbers whose unit is set by the code comparing against them.
     */
    const val placementDistanceOnMap: Double = 30.0
    const val pacmanDotCollectedRadius = 15f
    const val arObjectCollectedMapRadius = 10.0f
}
