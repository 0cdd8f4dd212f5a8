/*
 * Immutable snapshot for the intro screen, replaced wholesale through copy.
 */
package com.privevan.main.intro

import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.events.data.EventWithTeam

data class State(
    val eventWithTeam: EventWithTeam
) : BaseViewModel.BaseState()
