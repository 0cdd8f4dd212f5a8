/*
 * Keeps the edit-team screen's state in sync with network status, the event repository and user
 * input, each change made by copying state_ and passing it to setState. setEventId has to run
 * first, because it loads the team that updateState and changeTeamPicture depend on and stores the
 * event id that changeTeamTitle sends. Each edit action moves editingStatus to SENDING, then to
 * SUCCESS or ERROR.
 */
package com.privevan.ui.teams.editTeam

import android.net.Uri
import com.privevan.common.Option
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.preferences.Preferences
import com.privevan.ui.events.EventRepository
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.Team
import com.privevan.upload.data.api.UploadApi
import io.reactivex.Completable
import javax.inject.Inject

class EditTeamViewModel @Inject constructor(
    networkStatus: NetworkStatus,
    private val uploads: UploadApi,
    private val eventRepository: EventRepository
) : BaseViewModel<EditTeamViewModel.State>(State()) {

    /**
     * The online flag is followed for as long as the subscription held in subs lasts, and starts
     * as true from the State defaults.
     */
    init {
        subs.add(networkStatus.isOnline().subscribe({
            setState(state_.copy(isOnline = it))
        }, ::onError))
    }

    fun setEventId(eventId: Int) {
        setState(state_.copy(eventId = eventId))
        // Empty Options are filtered out, so state changes only when the repository emits a
        // defined event.
        subs.add(
            eventRepository.getEvent(eventId)
                .filter(Option<EventWithTeam>::isDefined)
                .map(Option<EventWithTeam>::get)
                .subscribe({
                    // canUpdateTitle checks the loaded name against the current newTeamTitle. With
                    // the initial empty title, length 0 gives TOO_SHORT, so it starts false.
                    setState(
                        state_.copy(
                            teamInfo = it.team,
                            canUpdateTitle = isTitleValid(it.team!!.name) == Error.NONE
                        )
                    )
                }, ::onError)
        )
    }

    fun updateState(newTeamTitle: CharSequence) {
        // Until a team is loaded this returns early, so any text typed before then is dropped.
        val oldName = state_.teamInfo?.name ?: return
        val error = isTitleValid(oldName, newTeamTitle)
        setState(
            state_.copy(
                error = error,
                newTeamTitle = newTeamTitle,
                canUpdateTitle = error == Error.NONE
            )
        )
    }

    /**
     * Nothing runs until the caller subscribes to the returned Completable. doOnError sits before
     * flatMapCompletable, so a failure in refreshEvents reaches the subscriber but leaves
     * editingStatus at SUCCESS. Needs a non-null apiKey and teamInfo.
     */
    fun changeTeamPicture(uri: Uri): Completable {
        return uploads.uploadEntityImage(
            Preferences.apiKey!!,
            uri,
            // upload entity type of a team
            4,
            state_.teamInfo!!.id
        ).doOnSubscribe {
            setState(state_.copy(editingStatus = EditingStatus.SENDING))
        }.doOnSuccess {
            setState(state_.copy(editingStatus = EditingStatus.SUCCESS))
        }.doOnError {
            setState(state_.copy(editingStatus = EditingStatus.ERROR))
        }.flatMapCompletable {
            eventRepository.refreshEvents()
        }
    }

    /**
     * Sends whatever newTeamTitle holds without checking canUpdateTitle. Errors set ERROR and are
     * also passed to onError.
     */
    fun changeTeamTitle() {
        subs.add(
            eventRepository.changeTeamTitle(state_.newTeamTitle.toString(), state_.eventId)
                .doOnSubscribe {
                    setState(state_.copy(editingStatus = EditingStatus.SENDING))
                }
                .doOnComplete {
                    setState(state_.copy(editingStatus = EditingStatus.SUCCESS))
                }
                .doOnError {
                    setState(state_.copy(editingStatus = EditingStatus.ERROR))
                }.subscribe({}, ::onError)
        )
    }

    /**
     * Length is checked before equality, so a one-letter title equal to the old one reports
     * TOO_SHORT. Allowed lengths are 2 to 16 inclusive: "Ab" passes and 17 characters gives
     * TOO_LONG.
     */
    private fun isTitleValid(
        oldTitle: CharSequence,
        newTitle: CharSequence = this.state_.newTeamTitle
    ): Error {
        return when {
            newTitle.length < 2 -> {
                Error.TOO_SHORT
            }
            newTitle.length > 16 -> {
                Error.TOO_LONG
            }
            oldTitle == newTitle -> {
                Error.SAME_TITLE
            }
            else -> Error.NONE
        }
    }

    data class State(
        val error: Error = Error.NONE,
        val eventId: Int = 0,
        val isOnline: Boolean = true,
        val teamInfo: Team? = null,
        val newTeamTitle: CharSequence = String(),
        val canUpdateTitle: Boolean = false,
        val editingStatus: EditingStatus = EditingStatus.NONE
    ) : BaseState()
}
