package com.privevan.ui.tasks.golddigger.safe

import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.base.viewmodel.EmitsActions
import com.privevan.ui.tasks.golddigger.safe.domain.SafeLock
import com.privevan.ui.tasks.golddigger.safe.domain.usecase.SafeLockUseCase
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import timber.log.Timber

/**
 * ViewModel for the safe lock task
 *
 * @constructor initializes the rx actions subject and the safe lock use case
 */
class SafeLockViewModel(code: String) : BaseViewModel<SafeLockViewModel.State>(
    SafeLockViewModel.State(
        SafeLock(
            "",
            code
        )
    )
), EmitsActions<SafeLockViewModel.Action> {

    /**
     * PublishSubject replays nothing, so observers only receive actions emitted after they
     * subscribe.
     */
    override val actionsSubject = PublishSubject.create<EmitsActions.Action>()

    /**
     *  rx actions emitted by the [SafeLockViewModel]
     */
    sealed class Action : EmitsActions.Action() {
        object UserGuessedSymbol : Action()
        object SafeUnlocked : Action()
    }

    /**
     * [State] for [SafeLockViewModel]
     *
     */
    data class State(
        val safeLock: SafeLock,
        val isOnline: Boolean = true,
        val isPaused: Boolean = false
    ) : BaseViewModel.BaseState()

    /**
     * Ten notches give indices 0 to 9, so each notch maps to a single digit character; an index of
     * 10 or more would be cut to its first digit.
     */
    private val safeLockUseCase = SafeLockUseCase(10)

    override fun emit(action: Action) {
        super.emit(action)
    }

    fun rotate(rotateByDegrees: Float) {
        //  user can't rotate the safe when view is paused
        if (state_.isPaused)
            // Rotations during the post-guess pause are dropped, not queued.
            return
        //  check with use case if the notch position is one of the ten defined
        val notch = safeLockUseCase.checkAngleNotch(rotateByDegrees)
        Timber.e("ROBIN_motion $notch")
        // Null when the angle is outside every notch window, so the rotation is ignored.
        notch?.let {
            //  look for the first remaining symbol of the guess string
            if (state_.safeLock.trySymbol(it.toString().first())) {
                //  shift the safe lock to remove that first symbol and transition to the next state
                val safeLock = state_.safeLock.shift()
                //  notify that the user guessed a symbol
                emit(Action.UserGuessedSymbol)
                //  pause the rotating of the safe and push the new safelock state
                setState(state_.copy(safeLock = safeLock, isPaused = true))
                //  allow some time before restoring action
                unPause()
                //  check if all symbols have been guessed
                if (safeLock.end.isEmpty()) {
                    // Comes after UserGuessedSymbol for the last symbol, while the unpause timer
                    // is still pending.
                    emit(Action.SafeUnlocked)
                }
            }
        }
    }

    private fun unPause() {
        subs.add(Single.timer(700, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
            .subscribe({
                // Copies the state current when the timer fires, so changes made during the pause
                // are kept.
                setState(state_.copy(isPaused = false))
            }, {}))
    }
}
