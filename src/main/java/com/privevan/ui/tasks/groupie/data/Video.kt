package com.privevan.ui.tasks.groupie.data

data class Video(
    val id: Int,
    val isReady: Boolean,
    val type: Int,
    val width: Int?,
    val height: Int?,
    val url: String?,
    var imageId: Int?,
) {
    /**
     * Lives outside the constructor, so copy and toString omit it; equals and hashCode add it by
     * hand.
     */
    var _image: List<Image> = emptyList()

    fun thumbnail(): Image? = _image.firstOrNull()

    // Unlike the generated members, equality also takes the thumbnail list into account
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Video) return false
        if (id != other.id) return false
        if (isReady != other.isReady) return false
        if (type != other.type) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (url != other.url) return false
        if (imageId != other.imageId) return false
        if (_image != other._image) return false
        return true
    }

    /**
     * Must hash the same fields as equals so that equal videos get equal hashes. A null width,
     * height or imageId hashes like 0.
     */
    override fun hashCode(): Int {
        var result = id
        result = 31 * result + isReady.hashCode()
        result = 31 * result + type
        result = 31 * result + (width ?: 0)
        result = 31 * result + (height ?: 0)
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (imageId ?: 0)
        result = 31 * result + _image.hashCode()
        return result
    }

    companion object {
        const val TYPE_CRAZYWOLF = 1
    }
}
