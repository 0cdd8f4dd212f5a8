/*
 * Defines a VolleyError subclass that carries a server message, a human description and request
 * info. Nested subclasses fix these values for specific failures. Some take their request info
 * from the _CL of a newly built method object. Every instance, of any subclass, logs its message
 * and request info when constructed.
 */
package com.privevan.api

import com.android.volley.VolleyError
import com.privevan.api.results.GetTeam
import com.privevan.api.services.ProcessBraintreeTransaction
import com.privevan.api.teams.Leave
import timber.log.Timber

/**
 * serverMessage also becomes the VolleyError message.
 */
open class ApiError constructor(val serverMessage: String?, val errorDescription: String = "", val requestInfo: String):
        VolleyError(serverMessage) {
    class ApiAuthError : ApiError("authentication error", "", "")
    class WrongTimeError : ApiError("Device has wrong time set", "", "")
    class CannotLeave : ApiError("cannot leave", "", Leave()._CL)
    class EmailMalformattedError : ApiError("format", "", "")
    class EmailAlreadyExistsError : ApiError("exists", "", "")
    class EventIsActiveError : ApiError("event active", "Cannot do action, while event is active", "")
    class InvitationFailedError : ApiError("cannot invite", "Cannot invite person: malformed email, person already invited, if game status is not STATUS_REGISTRATION.", "")
    class EventNotActiveException : ApiError("event not active", "", "")
    class InviteEmailFailError(errors: Map<String, String>) : ApiError("", "Some friends were not invited.", "")
    class PaymentError(errorDescription: String): ApiError("payment error", errorDescription, ProcessBraintreeTransaction()._CL)
    class ResultsNotActiveException: ApiError("results not active", "results are not ready yet (showResults = false)", GetTeam()._CL)

    /**
     * Runs for every subclass as well, so an error is logged even if it is only constructed and
     * never thrown.
     */
    init {
        Timber.e("ORLO_err $serverMessage $requestInfo")
    }
}
