/*
 * Pairs a pending upload's picture id result with its progress-reporting body.
 */
package com.privevan.upload.data.api

import io.reactivex.Single

data class MediaUploadData(
    val picIdSingle: Single<Int>,
    val progressRequestBody: ProgressRequestBody
)
