/*
 * Contract for receiving UiEvent values and exposing the UiView instances involved.
 */
package com.privevan.common.base

import com.privevan.common.UiEvent
import com.privevan.common.UiView

interface ListensForUiEvents {
    fun onUiEvent(uiEvent: UiEvent)

    val uiViews: Collection<UiView<*>>
}
