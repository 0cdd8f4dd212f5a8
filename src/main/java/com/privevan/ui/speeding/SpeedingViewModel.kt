/*
 * Holds the loaded speeding item as state. Its fetch method stores each item it receives and also
 * passes that item to a callback from the caller.
 */
package com.privevan.ui.speeding

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.api.speeding.struct.Item
import com.privevan.common.base.viewmodel.BaseViewModel

import io.reactivex.functions.Consumer

class SpeedingViewModel(
    private val repo: SpeedingRepository
) :
    BaseViewModel<SpeedingViewModel.State>(State()) {

    data class State(val item: Item? = null) : BaseState()

    /**
     * The subscription is added to subs, and errors go to onError instead of reaching the
     * callback.
     */
    fun getSpeedingInfo(id: Int, callback: Consumer<Item>) {
        val observable = repo.getSpeedingInfo(id)
        val consumer = Consumer<Item> {
            // The state is updated before the callback runs, so it already holds the item when the
            // callback fires.
            state_ = state_.copy(item = it)
            callback.accept(it)
        }
        subs.addAll(observable.subscribe(consumer, Consumer { onError(it) }))
    }

    class Factory(private val repo: SpeedingRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel> create(modelClass: Class<T>): T = SpeedingViewModel(repo) as T
    }
}
