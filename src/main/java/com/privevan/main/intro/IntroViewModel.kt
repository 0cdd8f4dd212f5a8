/*
 * Holds the intro screen state, starting from the event stored in game storage and replacing it
 * whenever the repository emits a fresh copy of that event.
 */
package com.privevan.main.intro

import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.GameStorage
import com.privevan.ui.events.EventRepository
import io.reactivex.functions.Consumer

class IntroViewModel(gameStorage: GameStorage, eventRepo: EventRepository) :
    BaseViewModel<State>(State(gameStorage.eventWithTeam)) {

    init {
        subs.add(eventRepo.getEvent(gameStorage.eventWithTeam.event.id)
            .subscribe(Consumer {
                setState(state_.copy(eventWithTeam = it.get()))
            }, {
                onError(it)
            }))
    }
}
