package com.privevan.map

import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.data.TaskImage

/**
 * chosenImage and correctImage are both nullable here; MMResultsData requires correctImage.
 */
data class MMGameData(val task: ImageMatchTask,
                      val images: List<TaskImage>,
                      val pin: TaskPin,
                      val chosenImage: TaskImage?,
                      val correctImage: TaskImage?)
