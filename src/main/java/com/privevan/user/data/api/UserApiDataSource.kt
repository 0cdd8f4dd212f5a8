/*
 * Turns user account and sign-in requests into RxJava Single or Completable results. Most methods
 * build a new request object, set its fields inside apply, add select objects such as UserSelect
 * and ImageSelect, and convert it with toSingle or toSingleOutsideOfGame. The class keeps no
 * fields, so methods share no state and need no call order. Some methods also add
 * observeOn(AndroidSchedulers.mainThread()) or a map step, so later steps run on the Android main
 * thread or receive a narrower value.
 */
package com.privevan.user.data.api

import com.privevan.api.ApiError
import com.privevan.api.toSingleOutsideOfGame
import com.privevan.api.events.EnrollDemo
import com.privevan.api.events.select.EventSelect
import com.privevan.api.events.struct.EnrollDemoRe
import com.privevan.api.privevan.CheckCode
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.privevan.struct.CheckCodeRe
import com.privevan.api.privevan.struct.Status
import com.privevan.api.teams.select.TeamSelect
import com.privevan.api.users.AuthWithMail
import com.privevan.api.users.AuthWithSocial
import com.privevan.api.users.CheckEmail
import com.privevan.api.users.DeletePushToken
import com.privevan.api.users.EditProfile
import com.privevan.api.users.ForgotPassword
import com.privevan.api.users.GetDraugiemAuthUrl
import com.privevan.api.users.GetMyData
import com.privevan.api.users.Register
import com.privevan.api.users.SavePushToken
import com.privevan.api.users.select.MyDataSelect
import com.privevan.api.users.select.UserSelect
import com.privevan.api.users.struct.AuthRe
import com.privevan.api.users.struct.MyData
import com.privevan.api.users.struct.RegisterRe
import com.privevan.user.data.User
import com.privevan.user.data.toUser

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue

class UserApiDataSource {

    /**
     * Sends the email and password with user and image selects and emits the raw AuthRe response
     * without switching threads.
     */
    @CheckReturnValue
    fun login(email: String, password: String): Single<AuthRe> {
        return AuthWithMail()
                .apply {
                    this.email = email
                    this.password = password
                    addSelect(UserSelect().all(), ImageSelect().all())
                }
                .toSingle()
    }

    /**
     * Fetches the current account's data with MyData, user, team and image selects and returns the
     * MyData unmapped.
     */
    @CheckReturnValue
    fun refreshUser(): Single<MyData> =
            GetMyData()
                    .addSelect(
                            MyDataSelect().all(),
                            UserSelect().all(),
                            TeamSelect().all(),
                            ImageSelect().all())
                    .toSingle()

    /**
     * Null arguments are passed to the request as null. The response's user is mapped with toUser
     * on the main thread, and a response with a null user makes the Single fail with a
     * NullPointerException from the !! operator.
     */
    @CheckReturnValue
    fun editProfile(
            newName: String?,
            newSurname: String?,
            newPassword: String?,
            newEmail: String?
    ): Single<User> =
            EditProfile()
                    .apply {
                        name = newName
                        password = newPassword
                        email = newEmail
                        addSelect(UserSelect().all(), ImageSelect().all())
                    }
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
                    .map { editProfileResponse ->
                        editProfileResponse.user!!.toUser()
                    }

    /**
     * Emits the given email back unchanged when the status is ok. Otherwise the throw inside map
     * becomes the Single's error: for example, error "exists" gives EmailAlreadyExistsError, and
     * any unrecognised text gives a generic ApiError that carries that text and status._CL.
     */
    @CheckReturnValue
    fun checkEmail(email: String): Single<String> =
            CheckEmail()
                    .apply {
                        this.email = email
                    }
                    .toSingle().map { status ->
                        if (status.ok) email
                        else when (status.error) {
                            "format" -> throw ApiError.EmailMalformattedError()
                            "exists" -> throw ApiError.EmailAlreadyExistsError()
                            else -> throw ApiError("Unknown Api error: ${status.error}", "", status._CL)
                        }
                    }

    /**
     * Emits only the url field of the response.
     */
    @CheckReturnValue
    fun getDraugiemAuthUrl(): Single<String> =
            GetDraugiemAuthUrl().toSingle()
                    .map { r -> r.url }

    /**
     * Unlike checkEmail, this emits a Status that is not ok as a normal value rather than as an
     * error.
     */
    @CheckReturnValue
    fun recoverPassword(email: String): Single<Status> =
            ForgotPassword()
                    .apply {
                        this.email = email
                    }
                    .toSingle()

    /**
     * Uses the same selects and returns the raw AuthRe like login, but sends a service name and
     * token instead of credentials.
     */
    @CheckReturnValue
    fun authWithSocial(service: String, token: String): Single<AuthRe> =
            AuthWithSocial()
                    .apply {
                        this.service = service
                        this.token = token
                        addSelect(UserSelect().all(), ImageSelect().all())
                    }
                    .toSingle()

    /**
     * As with recoverPassword, a Status that is not ok arrives as a value, not as an error.
     */
    @CheckReturnValue
    fun saveFirebaseToken(token: String): Single<Status> =
            SavePushToken()
                    .apply {
                        this.token = token
                    }
                    .toSingle()

    /**
     * Discards the response, so subscribers learn only whether the request completed or failed.
     */
    @CheckReturnValue
    fun deleteFirebaseToken(): Completable =
            DeletePushToken()
                    .toSingle()
                    .ignoreElement()

    /**
     * Delivers the CheckCodeRe on the main thread, with event, image, team and user selects.
     */
    @CheckReturnValue
    fun activateCode(code: String): Single<CheckCodeRe> =
            CheckCode()
                    .apply {
                        this.code = code
                        // Every activation requests a forced join, and callers have no parameter
                        // to turn it off.
                        this.forceJoin = true
                        addSelect(EventSelect().all(), ImageSelect().all(), TeamSelect().all(), UserSelect().all())
                    }
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())


    @CheckReturnValue
    fun enrollDemo(eventId: Int): Single<EnrollDemoRe> =
            EnrollDemo()
                    .apply {
                        // The request itself gets no event id; eventId goes to
                        // toSingleOutsideOfGame instead.
                        addSelect(
                                ImageSelect().all(),
                                TeamSelect().all(),
                                UserSelect().all()
                        )
                    }
                    .toSingleOutsideOfGame(eventId)
                    .observeOn(AndroidSchedulers.mainThread())

    /**
     * The caller fills the Register object, and this method only adds user and image selects
     * before sending it and observing the result on the main thread.
     */
    @CheckReturnValue
    fun register(registrationData: Register): Single<RegisterRe> =
            registrationData
                    .addSelect(UserSelect().all(), ImageSelect().all())
                    .toSingle()
                    .observeOn(AndroidSchedulers.mainThread())
}
