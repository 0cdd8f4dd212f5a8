/*
 * Supplies a shared RxJava Action whose run step performs no work.
 */
package com.privevan.map

import io.reactivex.functions.Action

internal object ActivateTrackingAction : Action {
  override fun run() {}
}
