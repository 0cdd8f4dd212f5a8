/*
 * Builds TaskPin entities from API items, working out the firstcomer, check-in and correctness
 * values along the way. isCorrect supplies the verdict for both supported item kinds. The JvmName
 * annotation fixes the class name that Java callers see.
 */
@file:JvmName("TaskPinKt")

package com.privevan.map.data

import com.privevan.api.objects.struct.Item
import com.privevan.api.objects.struct.ItemImageMatch
import com.privevan.api.objects.struct.ItemQuestion

fun Item.toPin(hasTracking: Boolean, fromResults: Boolean): TaskPin {
    val firstcomerPoints: Int?
    val foundByYourTeam: Boolean?
    this.firstcomer.let { firstcomer ->
        firstcomerPoints = firstcomer?.points
        // foundByYourTeam stays null unless a firstcomer exists and has been found. That null is
        // the state iconRes needs to show a firstcomer icon on an uncompleted pin.
        foundByYourTeam = if (firstcomer != null && firstcomer.isFound) {
            firstcomer.yourTeam
        } else {
            null
        }
    }
    val isCheckedIn = if (hasTracking) {
        isCheckedIn
    } else {
        // without tracking the pin always counts as checked in
        true
    }
    val checkInUserName = checkInUser?.name
    // Only image-match and question items convert; any other Item subtype throws.
    val isCorrect = when (this) {
        is ItemImageMatch -> isCorrect(fromResults, answer, correctAnswer, isGivenUp)
        is ItemQuestion -> isCorrect(fromResults, answer, correctAnswer, isGivenUp)
        else -> throw IllegalArgumentException()
    }

    // isAnswered fills isCompleted, isGivenUp fills isDisabled, and isDeleted is always false on
    // this path.
    return TaskPin(
        id,
        coordinates.latitude,
        coordinates.longitude,
        points,
        radius,
        type,
        difficulty,
        firstcomerPoints,
        foundByYourTeam,
        isAnswered,
        isCorrect,
        isCheckedIn,
        isGivenUp,
        false,
        checkInUserName
    )
}

fun isCorrect(fromResults: Boolean, answer: Int?, correctAnswer: Int?, isGivenUp: Boolean): Boolean? {
    return if (!fromResults) {
        // correctness is only reported for results
        null
    } else {
        // no verdict when the task was given up or the correct answer is unknown
        if (isGivenUp || correctAnswer == null) {
            null
        } else {
            answer == correctAnswer
        }
    }
}
