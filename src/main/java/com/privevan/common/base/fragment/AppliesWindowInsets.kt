/*
 * Contract for a fragment that reacts to window insets pushed to it.
 */
package com.privevan.common.base.fragment

import android.view.WindowInsets

interface AppliesWindowInsets {

    fun applyWindowInsets(insets: WindowInsets)
}
