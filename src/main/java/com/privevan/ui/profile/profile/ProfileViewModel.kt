/*
 * Holds profile screen state: the online flag and the current user are copied in from the
 * network-status and user-repository streams, and an editing status tracks a profile image upload.
 * Uploads and verification-email resends return Completables, so nothing is sent until the caller
 * subscribes. The nested factory builds the view model from its three dependencies.
 */
package com.privevan.ui.profile.profile

import android.net.Uri

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.preferences.Preferences
import com.privevan.ui.teams.editTeam.EditingStatus
import com.privevan.upload.data.api.UploadApi
import com.privevan.user.UserRepository
import com.privevan.user.data.User

import io.reactivex.Completable
import io.reactivex.annotations.CheckReturnValue

class ProfileViewModel(
    networkStatus: NetworkStatus,
    private val uploads: UploadApi,
    private val userRepository: UserRepository
) : BaseViewModel<ProfileViewModel.State>(State()) {

    data class State(
        val isOnline: Boolean = true,
        val user: User? = null,
        val editingStatus: EditingStatus = EditingStatus.NONE
    ) : BaseState()

    /**
     * Both subscriptions stay in subs for the view model's lifetime. Each emission copies the
     * current state_, so the other fields keep their values, and stream errors go to onError.
     */
    init {
        subs.add(
            networkStatus.isOnline().subscribe(
                { isOnline ->
                    setState(state_.copy(isOnline = isOnline))
                },
                { onError(it) }
            )
        )
        subs.add(
            userRepository.userRx.subscribe(
                { user ->
                    setState(state_.copy(user = user))
                },
                { onError(it) }
            )
        )
    }

    /**
     * The API key and user id are read when this is called, so a missing value in Preferences
     * throws before any Completable is built. The status becomes SENDING on subscribe, then
     * SUCCESS or ERROR, and ignoreElement drops the upload result so callers only see completion.
     */
    fun uploadUserImage(uri: Uri): Completable {
        // 2 is the entity type used for user images
        return uploads.uploadEntityImage(
            Preferences.apiKey!!, uri,
            2, Preferences.userId!!
        )
            .doOnSubscribe {
                setState(state_.copy(editingStatus = EditingStatus.SENDING))
            }
            .doOnSuccess {
                setState(state_.copy(editingStatus = EditingStatus.SUCCESS))
            }
            .doOnError {
                setState(state_.copy(editingStatus = EditingStatus.ERROR))
            }
            .ignoreElement()
    }

    @CheckReturnValue
    fun resendVerificationEmail(): Completable = userRepository.resendVerificationEmail()

    class Factory(
        private val networkStatus: NetworkStatus,
        private val uploads: UploadApi,
        private val userRepo: UserRepository
    ) : ViewModelProvider.NewInstanceFactory() {

        // Ignores modelClass and always returns a ProfileViewModel cast to the requested type.
        override fun <T : ViewModel?> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ProfileViewModel(networkStatus, uploads, userRepo) as T
        }

    }

}
