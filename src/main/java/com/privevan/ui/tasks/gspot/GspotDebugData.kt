/*
 * Data holder pairing a nullable active update value with whether the cleaner is disposed.
 */
package com.privevan.ui.tasks.gspot

data class GspotDebugData(val activeUpdate: Int?,
                          val isCleanerDisposed: Boolean)
