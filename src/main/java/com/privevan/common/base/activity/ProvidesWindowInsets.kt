/*
 * Declares a stream of WindowInsets that implementers expose for observers.
 */
package com.privevan.common.base.activity

import android.view.WindowInsets
import io.reactivex.Observable

interface ProvidesWindowInsets {

    val windowInsets : Observable<WindowInsets>
}
