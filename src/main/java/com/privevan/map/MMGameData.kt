/*
 * Room result that loads an ImageMatchTask row with its TaskPin, the TaskImage rows paired with
 * the task's id in PinToImage (pinId to imageId), and the images named by selectedAnswer and
 * correctAnswer.
 */
package com.privevan.map

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.TaskPin
import com.privevan.map.data.database.PinToImage
import com.privevan.ui.tasks.pindetails.data.TaskImage

/**
 * chosenImage and correctImage are nullable, so a missing selection or answer image yields null.
 */
data class MMGameData(@Embedded val task: ImageMatchTask,
                      @Relation(parentColumn = "id", entityColumn = "id",
                              associateBy = Junction(PinToImage::class, parentColumn = "pinId", entityColumn = "imageId"))
                      val images: List<TaskImage>,
                      @Relation(parentColumn = "id", entityColumn = "id")
                      val pin: TaskPin,
                      @Relation(parentColumn = "selectedAnswer", entityColumn = "id")
                      val chosenImage: TaskImage?,
                      @Relation(parentColumn = "correctAnswer", entityColumn = "id")
                      val correctImage: TaskImage?)
