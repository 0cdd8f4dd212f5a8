/*
 * Builds a QuestionTask from an API item, checking the current event's hint setting in game
 * storage.
 */
@file:JvmName("QuestionTaskKt")

package com.privevan.map.data

import com.privevan.App
import com.privevan.api.objects.struct.ItemQuestion

fun ItemQuestion.toTask(): QuestionTask {
    val hasHints = App.gameComponent().gameStorage().eventWithTeam.event.settings.hasHints
    // Null means hints are off for the event, which is not the same as false (not used).
    val wasHintUsed = if (hasHints) this.wasHintUsed else null
    return QuestionTask(id, points, answer, link, correctAnswer, question, wasHintUsed, isGivenUp)
}
