/*
 * Holds the signed-in session (API key, user id and selected event id) in BehaviorSubjects seeded
 * from Preferences, and exposes them and the current user as Rx streams. Most sign-in paths
 * (email, social token, code activation, registration, demo enrollment, a raw ApiMethod) end in
 * onLoggedIn. onLoggedIn stores the key, saves the user to the local db, publishes the id and then
 * registers a Firebase token. The user streams switchMap over the userId subject, so each newly
 * published id triggers a fresh db read. Logout and failed sign-ins clear the key and id through
 * the same setters, which keep Preferences and the subjects in step.
 */
package com.privevan.user

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.OnLifecycleEvent
import com.facebook.FacebookSdk
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.iid.FirebaseInstanceId
import com.privevan.App
import com.privevan.api.ApiError
import com.privevan.api.ApiMethod
import com.privevan.api.privevan.GetAuthorizedUrl
import com.privevan.api.privevan.select.ImageSelect
import com.privevan.api.privevan.struct.Status
import com.privevan.api.teams.GetTeam
import com.privevan.api.teams.struct.Team
import com.privevan.api.users.ForgotPassword
import com.privevan.api.users.GetProfile
import com.privevan.api.users.Register
import com.privevan.api.users.ResendEmailVerification
import com.privevan.api.users.select.UserSelect
import com.privevan.api.users.struct.AuthRe
import com.privevan.api.users.struct.User as ApiUser
import com.privevan.common.Option
import com.privevan.common.base.repository.ApiRepository
import com.privevan.common.base.repository.BaseRepository
import com.privevan.common.base.repository.LifecycleRepository
import com.privevan.common.base.RxSubscriber
import com.privevan.common.base.isAuthError
import com.privevan.common.base.isInvalidApiKey
import com.privevan.common.toOption
import com.privevan.common.rx.mapApiExceptions
import com.privevan.common.rx.retryIntelligently
import com.privevan.common.rx.toSingle
import com.privevan.preferences.Preferences
import com.privevan.user.data.AuthenticatedUser
import com.privevan.user.data.User
import com.privevan.user.data.toAuthenticatedUser
import com.privevan.user.data.toUser
import com.privevan.user.data.api.UserApiDataSource
import com.privevan.user.data.db.UserDbDataSource
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.annotations.CheckReturnValue
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import timber.log.Timber
import java.util.Locale

class UserRepository(override val appLifecycle: Lifecycle,
                     private val api: UserApiDataSource,
                     private val db: UserDbDataSource) : BaseRepository, RxSubscriber, LifecycleRepository, ApiRepository {
    override var isRefreshing = false
    override val subs = CompositeDisposable()
    /**
     * Each subject starts with the value stored in Preferences, so a new subscriber gets the
     * persisted session at once. setEventId pushes into eventIdSubject only and does not write
     * Preferences.eventId.
     */
    private val apiKey: BehaviorSubject<Option<String>> = BehaviorSubject.createDefault(Preferences.apiKey.toOption())
    private val userId: BehaviorSubject<Option<Int>> = BehaviorSubject.createDefault(Preferences.userId.toOption())
    private val eventIdSubject: BehaviorSubject<Option<Int>> = BehaviorSubject.createDefault(Preferences.eventId.toOption())

    /**
     * Kotlin runs initializers in declaration order, so subs and the subjects already exist when
     * the inherited init() runs here.
     */
    init {
        init()
    }

    /**
     * Each handler delegates to the LifecycleRepository default; the annotations let appLifecycle
     * events reach it.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    override fun onStart() = super<LifecycleRepository>.onStart()

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    override fun onResume() = super<LifecycleRepository>.onResume()

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    override fun onStop() = super<LifecycleRepository>.onStop()

    override fun refreshDataFromApi(): Observable<*> = Observable.just(0L)

    /**
     * Fetches the user from the API and stores it in the db; errors go to App.onError, and the
     * subscription is tracked in subs.
     */
    fun refreshUser() {
        subs.add(api.refreshUser()
                .flatMapCompletable { data -> addUser(data.user.toUser()) }
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({}, { App.onError(it) }))
    }

    /**
     * Returns true only for event-not-active, auth and invalid-API-key errors, after logging and
     * reporting them to Crashlytics; every other throwable yields false.
     */
    override fun handleError(throwable: Throwable): Boolean {
        return when {
            throwable is ApiError.EventNotActiveException || throwable.isAuthError() || throwable.isInvalidApiKey() -> {
                Timber.d(throwable)
                FirebaseCrashlytics.getInstance().recordException(throwable)
                true
            }
            else -> {
                false
            }
        }
    }

    /**
     * Emits the current key first, then every later change pushed by setApiKey.
     */
    @CheckReturnValue
    fun getApiKey() = apiKey.toFlowable(BackpressureStrategy.LATEST).toObservable()

    @CheckReturnValue
    fun getUserId(): Observable<Option<Int>> {
        if (!userId.hasValue()) userId.onNext(Preferences.userId.toOption())
        return userId.toFlowable(BackpressureStrategy.LATEST).toObservable()
    }

    @CheckReturnValue
    fun getEventId(): Observable<Option<Int>> = eventIdSubject.toFlowable(BackpressureStrategy.LATEST).toObservable()

    fun setEventId(id: Int?) {
        eventIdSubject.onNext(id.toOption())
    }

    /**
     * Emits None while no id is set or when the db lookup fails, otherwise Some(user), and tags
     * Crashlytics with the user id. switchMap drops the previous lookup whenever the id changes.
     */
    @get:CheckReturnValue
    val user: Observable<Option<User>> get() {
        return userId.switchMap { userId ->
            when (userId) {
                is Option.Some -> db.getById(userId.get()).toObservable()
                        .map { user ->
                            FirebaseCrashlytics.getInstance().setUserId(user.id.toString())
                            Option.of(user)
                        }
                        .onErrorReturn { Option.none() }
                        .observeOn(AndroidSchedulers.mainThread())
                else -> Observable.just(Option.none())
            }
        }
                .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Unlike user, None ids are filtered out, so nothing is emitted while signed out rather than
     * an empty value.
     */
    @get:CheckReturnValue
    val userRx: Observable<User> get() {
        return userId
                .filter { it.isDefined() }
                .switchMap { userId ->
                    val id = userId.get()
                    FirebaseCrashlytics.getInstance().setUserId(id.toString())
                    db.getByIdObservable(id)
                }
    }

    /**
     * Blocks the calling thread until the db emits, and needs userId to hold a signed-in id.
     */
    val userObject: User get() {
        return db.getByIdObservable(userId.value!!.get()).blockingFirst()
    }

    /**
     * The code is trimmed and upper-cased with Locale.ENGLISH so that " ab12 " is sent as "AB12",
     * while errors carry the code as given.
     */
    @CheckReturnValue
    fun activateCode(code: String): Single<Pair<Int?, Int?>> {
        return api.activateCode(code.trim().toUpperCase(Locale.ENGLISH))
                .map {
                    // Fails with the original code when the server requires an account first.
                    if (it.needAuth) throw LoginBeforeUsingCodeError(code)

                    // Only teamUser and eventUser codes carry a user to sign in with; a null user
                    // there fails requireNotNull.
                    if (listOf("teamUser", "eventUser").contains(it.validFor)) {
                        onLoggedIn(requireNotNull(it.user).toAuthenticatedUser())
                    }

                    // The event is required before validFor is examined further, so a discount
                    // code without an event fails here rather than with DiscountCodeError.
                    val event = requireNotNull(it.event)
                    val team = it.team

                    if (listOf("discount").contains(it.validFor)) {
                        throw DiscountCodeError(event.id, code)
                    } else {
                        // Team codes must return a team; otherwise the Single fails with
                        // IllegalArgumentException.
                        if (listOf("teamUser", "team").contains(it.validFor)) {
                            if (team == null) {
                                throw IllegalArgumentException("Team switching/creating unsuccessful.")
                            }
                        }

                        // Only when an event is already chosen: the same event triggers a team
                        // switch, a different one reopens game selection.
                        if (Preferences.eventId != null) {
                            if (event.id == Preferences.eventId) {
                                App.component().eventsRepository().onTeamSwitch()
                            } else {
                                App.openGameSelectionMenu()
                            }
                        }

                        // For example, event 7 with no team yields (7, null).
                        Pair(event.id, team?.id)
                    }
                }
    }

    @CheckReturnValue
    fun signInWithEmailAndPassword(email: String, password: String): Observable<AuthenticatedUser> {
        // retryIntelligently sits before doOnNext, so onLoggedIn runs once for the emitted result
        // rather than on each attempt.
        return api.login(email, password)
                .toObservable()
                .subscribeOn(Schedulers.io())
                .map { it.toAuthenticatedUser() }
                .observeOn(AndroidSchedulers.mainThread())
                .mapApiExceptions()
                .retryIntelligently()
                .doOnNext { onLoggedIn(it) }
                .doOnError { _ ->
                    setApiKey(null)
                    // A failed sign-in clears both key and id, so no partial session remains.
                    setUserId(null)
                }
    }

    /**
     * fromCallable defers the idToken check to subscription time, so a missing token arrives as a
     * stream error instead of throwing here.
     */
    @CheckReturnValue
    fun signInWithGoogle(account: GoogleSignInAccount): Observable<AuthenticatedUser> =
            Observable.fromCallable { account.idToken!! }
                    .flatMap { token -> signInWithSocialToken("google", token) }

    @CheckReturnValue
    fun signInWithFacebook(token: String): Observable<AuthenticatedUser> = signInWithSocialToken("facebook", token)

    @CheckReturnValue
    fun signInWithDraugiem(apiKey: String): Observable<AuthenticatedUser> = signInWithSocialToken("draugiem", apiKey)

    /**
     * Shared pipeline for the social providers; service names the provider to the server, and it
     * handles errors like the email path.
     */
    @CheckReturnValue
    private fun signInWithSocialToken(service: String, token: String) =
            api.authWithSocial(service, token)
                    .toObservable()
                    .subscribeOn(Schedulers.io())
                    .map { it.toAuthenticatedUser() }
                    .observeOn(AndroidSchedulers.mainThread())
                    .mapApiExceptions()
                    .retryIntelligently()
                    .doOnNext { onLoggedIn(it) }
                    .doOnError { _ ->
                        setApiKey(null)
                        setUserId(null)
                    }

    /**
     * Requests all user and image fields. onLoggedIn runs only when no user id is stored, so an
     * existing session is kept.
     */
    @CheckReturnValue
    fun login(method: ApiMethod<AuthRe>): Completable {
        return method.addSelect(UserSelect().all(), ImageSelect().all())
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess {
                    if (Preferences.userId == null) {
                        onLoggedIn(it.toAuthenticatedUser())
                    }
                }
                .ignoreElement()
                .doOnError { _ ->
                    setApiKey(null)
                    setUserId(null)
                }
    }

    /**
     * Same request as login, but it always signs in with the result and leaves key and id
     * untouched on error.
     */
    fun emailOperation(method: ApiMethod<AuthRe>): Completable {
        return method.addSelect(UserSelect().all(), ImageSelect().all())
                .toSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSuccess { onLoggedIn(it.toAuthenticatedUser()) }
                .ignoreElement()
    }

    /**
     * The key is published before the id, and setUserId must precede setFirebaseToken because the
     * token is only sent once Preferences.userId is set.
     */
    private fun onLoggedIn(authData: AuthenticatedUser) {
        val (apiKey, user) = authData
        setApiKey(apiKey)
        saveUserToDb(user)
        setUserId(user)
        val firebaseToken = Preferences.firebaseToken
        // A cached token is reused; otherwise one is fetched from FirebaseInstanceId, and a
        // failure is only recorded to Crashlytics.
        if (firebaseToken.isNullOrEmpty()) {
            subs.add(
                    FirebaseInstanceId.getInstance().instanceId.toSingle()
                            .subscribe(
                                    {
                                        setFirebaseToken(it.token)
                                    },
                                    {
                                        FirebaseCrashlytics.getInstance().recordException(IllegalArgumentException("Couldn't fetch iidRes.token"))
                                    }
                            )
            )
        } else setFirebaseToken(firebaseToken)
        FacebookSdk.fullyInitialize()
    }

    @CheckReturnValue
    fun logout(): Completable {
        // doOnTerminate clears local state whether the server call succeeds or fails; any error
        // still reaches the subscriber.
        return api.deleteFirebaseToken()
                .doOnTerminate {
                    Preferences.firebaseToken = null
                    setApiKey(null)
                    setUserId(null)
                    Preferences.unsentChatMessage = null
                }
    }

    /**
     * A response with ok false becomes an ApiError, so retryIntelligently and mapApiExceptions
     * treat it like any other API failure.
     */
    @CheckReturnValue
    fun recoverPassword(email: String): Observable<Status> = api
            .recoverPassword(email)
            .toObservable()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { status ->
                if (status.ok) {
                    Observable.just(status)
                } else {
                    Observable.error(ApiError(status.error, "", ForgotPassword()._CL))
                }
            }
            .retryIntelligently()
            .mapApiExceptions()

    /**
     * Each property access builds a new request.
     */
    @get:CheckReturnValue
    val draugiemAuthUrl: Observable<String> get() = api.getDraugiemAuthUrl()
            .toObservable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .retryIntelligently()

    @CheckReturnValue
    fun addUser(user: User): Completable = db.insert(user).observeOn(AndroidSchedulers.mainThread())

    @CheckReturnValue
    fun addUsers(users: List<User>): Completable = db.insert(users).observeOn(AndroidSchedulers.mainThread())

    /**
     * Subscribes immediately and tracks the result in subs; insert errors go to onError.
     */
    private fun saveUserToDb(user: User) {
        subs.add(addUser(user).subscribe(
                {},
                { throwable ->
                    onError(throwable)
                }))
    }

    /**
     * Skips the write when both old and new keys are null, so repeated sign-outs do not re-emit
     * None. Example: old "k1", new null writes null and emits None; old null, new null does
     * nothing.
     */
    private fun setApiKey(apiKey: String?) {
        val oldKey = Preferences.apiKey

        if (apiKey != null || oldKey != null) {
            Preferences.apiKey = apiKey
            this.apiKey.onNext(apiKey.toOption())
        }
    }

    /**
     * The token is stored even when empty. An empty token triggers logout, and a non-empty one is
     * sent only when a user id is stored.
     */
    fun setFirebaseToken(token: String) {
        Preferences.firebaseToken = token
        if (token.isEmpty()) {
            subs.add(logout().subscribe({}, ::onError))
        } else {
            if (Preferences.userId != null) sendFirebaseTokenToServer(token)
        }
    }

    private fun sendFirebaseTokenToServer(token: String) {
        api.saveFirebaseToken(token).fireAndForgetAndCatchError()
    }

    /**
     * Same skip rule as setApiKey: both null means no write, no stats call and no emission.
     */
    private fun setUserId(user: User?) {
        val oldId = Preferences.userId
        val newId = user?.id

        if (oldId != null || newId != null) {
            Preferences.userId = newId
            App.component().stats().setUserId(Preferences.userId)
            userId.onNext(newId.toOption())
        }
    }

    /**
     * Keeps only the url field of the response.
     */
    @CheckReturnValue
    fun loadAuthorizedUrl(url: String): Single<String> = GetAuthorizedUrl().apply { this.url = url }
            .toSingle()
            .map { it.url }

    /**
     * The edited user returned by the API replaces the local copy.
     */
    @CheckReturnValue
    fun editProfile(newName: String?, newSurname: String?, newPassword: String?, newEmail: String?): Completable =
            api.editProfile(newName, newSurname, newPassword, newEmail)
                    .flatMapCompletable { addUser(it) }

    /**
     * Errors reported in the response body are thrown inside doOnSuccess as a register_error
     * ApiError, which fails the Completable.
     */
    @CheckReturnValue
    fun register(registrationData: Register): Completable {
        return api.register(registrationData)
                .doOnSuccess {
                    if (!it.errors.isNullOrEmpty()) {
                        throw ApiError(
                                "register_error",
                                it.errors.toString(),
                                registrationData._CL
                        )
                    }

                    // Reached only without errors; apiKey and user must then both be present.
                    onLoggedIn(AuthenticatedUser(it.apiKey!!, it.user!!.toUser(), false))
                }
                .ignoreElement()
                .observeOn(AndroidSchedulers.mainThread())
    }

    @CheckReturnValue
    fun checkEmail(email: String): Single<String> = api.checkEmail(email).observeOn(AndroidSchedulers.mainThread())

    @CheckReturnValue
    fun resendVerificationEmail(): Completable = ResendEmailVerification().toSingle()
            .ignoreElement()
            .observeOn(AndroidSchedulers.mainThread())

    /**
     * A demo enrollment signs in with the returned user only when no user id is stored, logging
     * temp_user_created first, so an existing session is kept.
     */
    @CheckReturnValue
    fun enrollDemo(eventId: Int): Completable {
        return api.enrollDemo(eventId)
                .doOnSuccess {
                    // needAuth fails with a null code, since no code is involved.
                    if (it.needAuth) throw LoginBeforeUsingCodeError(null)
                    if (Preferences.userId == null) {
                        App.component().stats().log("temp_user_created")
                        onLoggedIn(it.user!!.toAuthenticatedUser())
                    }
                }
                .ignoreElement()
    }

    /**
     * Fetches the given user's profile with all user and image fields.
     */
    fun loadPlayer(userId: Int): Single<ApiUser> =
            GetProfile().apply {
                this.userId = userId
                addSelect(UserSelect().all(), ImageSelect().all())
            }.toSingle()

    fun getTeam(teamId: Int): Single<Team> =
            GetTeam().apply {
                addSelect(UserSelect().all(), ImageSelect().all())
            }.toSingle()
}
