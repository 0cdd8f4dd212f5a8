/*
 * Internal enum of four upload states, from NONE to SUCCESS.
 */
package com.privevan.ui.tasks.groupie.tasklist

internal enum class UploadStage { NONE, UPLOADING, PROCESSING, SUCCESS }
