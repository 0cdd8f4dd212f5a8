/*
 * Runs a three-step registration flow, keeping the current step, online flag and entered form data
 * in a State that setState republishes. The save methods fill the Register held by the current
 * state without emitting a new state, so they must be called before nextStep submits it. Leaving
 * the last step sends the data through userRepository.register.
 */
package com.privevan.ui.profile.register

import com.privevan.api.users.Register
import com.privevan.common.base.viewmodel.BaseViewModel
import com.privevan.common.network.NetworkStatus
import com.privevan.user.UserRepository

class RegistrationViewModel(
    networkStatus: NetworkStatus,
    private val userRepository: UserRepository
) : BaseViewModel<RegistrationViewModel.State>(State()) {

    /**
     * Steps are numbered 0 to 2; step equals 3 only after a successful register call.
     */
    internal val stepsSize = 3

    init {
        subs.add(
            networkStatus.isOnline()
                .subscribe({
                    setState(state_.copy(isOnline = it))
                }, ::onError)
        )
    }

    fun nextStep() {
        val nextStep = state_.step + 1
        // From step 1, nextStep is 2, below 3, so it just advances; from step 2 it is 3 and goes
        // to submission.
        if (nextStep < stepsSize) setState(state_.copy(step = nextStep))
        else {
            // Past the last step: submit the collected data once every field is filled
            if (state_.registrationData.email != null
                && state_.registrationData.name != null
                && state_.registrationData.surname != null
                && state_.registrationData.password != null
            )
                subs.add(
                    userRepository.register(state_.registrationData)
                        .subscribe({ setState(state_.copy(step = nextStep)) }, { onError(it) })
                )
        }
    }

    fun prevStep() {
        val prevStep = state_.step - 1
        // On step 0 nothing changes.
        if (prevStep >= 0) setState(state_.copy(step = prevStep))
    }

    fun saveEmail(email: String) {
        state_.registrationData.email = email
    }

    fun saveName(name: String, surname: String) {
        state_.registrationData.name = name
        state_.registrationData.surname = surname
    }

    fun savePassword(password: String) {
        state_.registrationData.password = password
    }

    data class State(
        val error: List<Error> = listOf(),
        val isOnline: Boolean = true,
        val registrationData: Register = Register(),
        val step: Int = 0
    ) : BaseViewModel.BaseState()
}
