/*
 * Holds a chooser intent plus where a camera capture lands: a Uri and at most one File.
 */
package com.privevan.common.utils

import android.content.Intent
import android.net.Uri
import java.io.File

data class IntentData(val intent: Intent,
                      val uri: Uri?,
                      val internalFile: File?,
                      val publicFile: File?)
