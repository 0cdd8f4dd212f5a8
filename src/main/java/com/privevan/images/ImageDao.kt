package com.privevan.images

import com.privevan.ui.tasks.groupie.data.Image

import io.reactivex.annotations.CheckReturnValue

interface ImageDao {
    fun getById(id: Int): Image

    /**
     * Annotated so tools flag callers that ignore the returned count.
     */
    @CheckReturnValue
    fun countImages(): Long

    fun insert(image: Image): Long
}
