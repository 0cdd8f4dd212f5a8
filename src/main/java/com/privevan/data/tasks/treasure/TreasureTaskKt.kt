/*
 * Turns an API Item into a TreasureTask. If coordinates are missing the pin is placed at 0,0, only
 * the large image and logo variants are kept, and distance becomes ingameDistance.
 */
@file:JvmName("TreasureTaskKt")

package com.privevan.data.tasks.treasure

import com.privevan.api.treasure.struct.Item

fun Item.toPin(): TreasureTask = TreasureTask(
        id,
        coordinates?.latitude ?: 0f,
        coordinates?.longitude ?: 0f,
        points,
        nextPoints,
        description,
        hasImage,
        hasLogo,
        image?.large,
        isFound,
        isFoundByYou,
        logo?.large,
        radius,
        type,
        distance,
        title
)
