/*
 * Room result pairing an ImageMatchTask row with the TaskPin sharing its id and the TaskImage rows
 * named by selectedAnswer and correctAnswer.
 */
package com.privevan.map

import androidx.room.Embedded
import androidx.room.Relation
import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.data.TaskImage

/**
 * correctImage is declared non-null, unlike chosenImage.
 */
data class MMResultsData(@Embedded val task: ImageMatchTask,
                         @Relation(parentColumn = "id", entityColumn = "id")
                         val pin: TaskPin,
                         @Relation(parentColumn = "selectedAnswer", entityColumn = "id")
                         val chosenImage: TaskImage?,
                         @Relation(parentColumn = "correctAnswer", entityColumn = "id")
                         val correctImage: TaskImage)
