/*
 * Builds an ImageMatchTask from an API item, checking the current event's hint setting in game
 * storage.
 */
@file:JvmName("ImageMatchTaskKt")

package com.privevan.map.data

import com.privevan.App
import com.privevan.api.objects.struct.ItemImageMatch

fun ItemImageMatch.toTask(): ImageMatchTask {
    val hasHints = App.gameComponent().gameStorage().eventWithTeam.event.settings.hasHints
    // Null means hints are off for the event, which is not the same as false (not used).
    val wasHintUsed = if (hasHints) this.wasHintUsed else null
    return ImageMatchTask(id, points, answer, link, correctAnswer, wasHintUsed, isGivenUp, images)
}
