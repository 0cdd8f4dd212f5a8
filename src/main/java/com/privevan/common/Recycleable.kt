/*
 * The default recycle() clears subs for implementers that are also RxSubscriber, and does nothing
 * otherwise.
 */
package com.privevan.common

import com.privevan.common.base.RxSubscriber

interface Recycleable {
  fun recycle() {
    if (this is RxSubscriber)
      subs.clear()
  }
}
