/*
 * Converts API image structs into the Image entity. The plain conversion leaves id at 0 so Room
 * assigns one. Pic.toImage overwrites it with the Pic's own id.
 */
@file:JvmName("ImageKt")

package com.privevan.ui.tasks.groupie.data

import com.privevan.api.privevan.struct.Pic

fun com.privevan.api.privevan.struct.Image.toImage() =
    Image(
        width = this.w,
        height = this.h,
        small = this.small,
        medium = this.medium,
        large = this.large,
        original = this.original,
    )

fun Pic.toImage() =
    this.image.toImage().also {
        it.id = this.id
    }
