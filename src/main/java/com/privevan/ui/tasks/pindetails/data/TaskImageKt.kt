/*
 * Maps two API image types onto the TaskImage entity. The first keeps the source's own id and
 * isUsed. The second takes its id from the caller and always starts unused.
 */
@file:JvmName("TaskImageKt")

package com.privevan.ui.tasks.pindetails.data

import com.privevan.api.objects.struct.Image

fun Image.toTaskImage(): TaskImage {
    return TaskImage(
        id = id,
        width = image.w,
        height = image.h,
        small = image.small,
        medium = image.medium,
        large = image.large,
        original = image.original,
        isUsed = isUsed
    )
}

fun com.privevan.api.privevan.struct.Image.toTaskImage(id: Int): TaskImage {
    return TaskImage(
        id = id,
        width = w,
        height = h,
        small = small,
        medium = medium,
        large = large,
        original = original,
        isUsed = false
    )
}
