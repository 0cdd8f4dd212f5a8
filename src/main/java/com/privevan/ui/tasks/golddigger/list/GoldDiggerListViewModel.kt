/*
 * Holds the list screen's state and fills it from the repository's item stream as soon as it is
 * created, sending stream errors to App.onError.
 */
package com.privevan.ui.tasks.golddigger.list

import com.privevan.App
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository

class GoldDiggerListViewModel(
    goldDiggerRepository: GoldDiggerRepository
) : BaseViewModel<GoldDiggerListViewModel.State>(
    initialState = State()
) {
    /**
     * taskItems stays null until the first emission, which lets the screen tell "not loaded" apart
     * from an empty list.
     */
    data class State(
        val isOnline: Boolean = true,
        val taskItems: List<Item>? = null
    ) : BaseState()

    init {
        subs.add(
            goldDiggerRepository.getItemsRx()
                .subscribe(
                    {
                        // copy keeps isOnline and replaces only the item list.
                        setState(state_.copy(taskItems = it))
                    },
                    App.Companion::onError
                )
        )
    }

}
