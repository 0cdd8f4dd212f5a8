package com.privevan.ui.tasks.groupie.data

data class Image(
    var id: Int = 0,
    val width: Int,
    val height: Int,
    val small: String,
    val medium: String,
    val large: String,
    val original: String,
)
