/*
 * Keeps the rating dialog's star count and comment, and on submit passes both to the events
 * repository. The base view model starts from State(), which has zero stars and no comment.
 */
package com.privevan.ui.results.rating

import com.privevan.App
import com.privevan.common.base.viewmodel.BaseViewModel

class EventRatingViewModel : BaseViewModel<EventRatingViewModel.State>(State()) {

    fun submitRating() {
        // Zero stars means nothing was chosen, so nothing is sent.
        if (state_.stars == 0) return
        App.component().eventsRepository().sendEventRating(
            state_.stars,
            state_.comment
        )
    }

    fun updateRating(rating: Int) {
        setState(state_.copy(stars = rating))
    }

    fun updateComment(comment: String) {
        setState(state_.copy(comment = comment))
    }

    data class State(
        val stars: Int = 0,
        val comment: String? = null
    ): BaseState()

}
