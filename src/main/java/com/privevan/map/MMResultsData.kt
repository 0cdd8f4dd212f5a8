package com.privevan.map

import com.privevan.map.data.ImageMatchTask
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.pindetails.data.TaskImage

/**
 * correctImage is required here, unlike MMGameData; chosenImage may still be null.
 */
data class MMResultsData(val task: ImageMatchTask,
                         val pin: TaskPin,
                         val chosenImage: TaskImage?,
                         val correctImage: TaskImage)
