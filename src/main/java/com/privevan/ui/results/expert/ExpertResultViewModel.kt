/*
 * Loads the expert result from the repository as soon as the ViewModel is created and publishes it
 * as a Success state holding the questions, the points and a starting fragment index of 0,
 * replacing the initial Loading state. Errors from that load reach handleError, where an
 * UnknownHostException becomes an event on errorToast for the screen to show. The Factory lets the
 * ViewModel provider build this ViewModel with its repository.
 */
package com.privevan.ui.results.expert

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.privevan.api.brainteaser.struct.Question
import com.privevan.api.results.struct.BrainTeaser
import com.privevan.common.Event
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.ui.results.expert.repository.ExpertResultRepository
import io.reactivex.subjects.BehaviorSubject
import java.net.UnknownHostException

class ExpertResultViewModel(private val expertResultRepository: ExpertResultRepository) :
    BaseViewModel<ExpertResultViewModel.State>(initialState = ExpertResultViewModel.State.Loading) {

    companion object {
        private const val INITIAL_FRAGMENT_INDEX = 0
    }

    /**
     * A BehaviorSubject hands its latest event to each new subscriber, so an error raised before
     * the screen subscribes is still delivered.
     */
    val errorToast: BehaviorSubject<Event<Any>> = BehaviorSubject.create()

    init {
        getExpertResult()
    }

    private fun getExpertResult() {
        subs.add(
            expertResultRepository.getExpertResult()
                .subscribe(
                    this::onExpertResult,
                    this::onError
                )
        )
    }

    private fun onExpertResult(expert: BrainTeaser) {
        val questions = expert.questions
        val points = expert.points

        setState(State.Success(
            questions = questions,
            points = points,
            fragmentIndex = INITIAL_FRAGMENT_INDEX,
        ))
    }

    /**
     * Returns true only for UnknownHostException, after emitting the toast event; every other
     * error returns false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when (throwable) {
            is UnknownHostException -> {
                errorToast.onNext(Event(Any()))
                true
            }

            else -> {
                false
            }
        }
    }

    sealed class State : BaseViewModel.BaseState() {
        object Loading : State()
        data class Success(
            val questions: List<Question> = emptyList(),
            val points: Int = 0,
            val fragmentIndex: Int = INITIAL_FRAGMENT_INDEX,

            ) : State()

    }

    class Factory(private val expertResultRepository: ExpertResultRepository) : ViewModelProvider.NewInstanceFactory() {
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ExpertResultViewModel(expertResultRepository = expertResultRepository) as T
        }
    }
}
