/*
 * Keeps the screen state for one gold-digger task. setTaskId subscribes to the repository's task
 * stream; each emitted task replaces the task and a newly built map pin in State, while the
 * description items are built from the first emission only. AR availability is set on its own by
 * the caller, and stream errors go to App.onError.
 */
package com.privevan.ui.tasks.golddigger.info

import com.google.ar.core.ArCoreApk
import com.privevan.App
import com.privevan.api.golddigger.struct.Task
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.rules.domain.RuleJsonConverterUseCase
import com.privevan.ui.rules.list.Item
import com.privevan.ui.tasks.golddigger.data.GoldDiggerPin
import com.privevan.ui.tasks.golddigger.data.GoldDiggerRepository

class GoldDiggerTaskViewModel(
        private val goldDiggerRepository: GoldDiggerRepository
) : BaseViewModel<GoldDiggerTaskViewModel.State>(State()) {

    private val converterUseCase = RuleJsonConverterUseCase()

    fun setTaskId(taskId: Int) {
        // The subscription is kept in subs, so later task emissions keep updating the state.
        subs.add(goldDiggerRepository.getTask(taskId)
                .subscribe(
                        {
                            // A task with no coordinates gets a pin at latitude 0f and longitude
                            // 0f.
                            val pin = GoldDiggerPin(
                                    it.id,
                                    it.coordinates?.latitude ?: 0f,
                                    it.coordinates?.longitude ?: 0f,
                                    it.points,
                                    0,
                                    it.status
                            )
                            setState(state_.copy(task = it, pin = pin))
                            // The description is converted only once, on the first task update
                            if (state_.descriptionItems.isEmpty()) {
                                val descriptionItems = converterUseCase.convertJsonToHtml(it.description, it.descriptionImages)
                                // This copies state_ again after the setState above, so the task
                                // and pin just written are kept.
                                setState(state_.copy(descriptionItems = descriptionItems))
                            }
                        },
                        { App.onError(it) }
                    )
                )
    }

    fun setArAvailability(availability: ArCoreApk.Availability) {
        setState(state_.copy(availability = availability))
    }

    /**
     * Availability starts as UNKNOWN_ERROR until setArAvailability is called.
     */
    data class State(
            val isOnline: Boolean = true,
            val task: Task? = null,
            val pin: GoldDiggerPin? = null,
            val descriptionItems: List<Item> = emptyList(),
            val availability: ArCoreApk.Availability = ArCoreApk.Availability.UNKNOWN_ERROR
    ) : BaseViewModel.BaseState()

}
