/*
 * Keeps the app's saved state in one private SharedPreferences file and reads and writes it on
 * demand. Most values sit under their own key, with -1 or null standing for "not set". Chat read
 * markers are stored as a Gson JSON array, while filters, tooltips and feedback ids are stored as
 * string sets. Filter updates are also signalled through a BehaviorSubject so that subscribers can
 * re-read selectedFilters(). A saved event is stored as JSON together with a version number, and
 * getEventDump drops it when that number is below KEY_EVENT_DUMP_CODE.
 */
package com.privevan.preferences

import android.content.Context
import android.content.SharedPreferences
import com.google.android.gms.maps.GoogleMap
import com.google.gson.Gson
import com.privevan.App
import com.privevan.api.events.struct.EventsListItem
import com.privevan.ui.chat.data.db.LatestMessage
import com.privevan.ui.events.data.EventWithTeam
import com.privevan.ui.events.data.EventsApiDataSource
import com.privevan.ui.filter.Filter
import io.reactivex.BackpressureStrategy
import io.reactivex.Observable
import io.reactivex.subjects.BehaviorSubject
import org.json.JSONException
import org.json.JSONObject
import java.util.Locale

object Preferences {
    /**
     * This getter runs on every access and fetches the file through App.context().
     * getLanguageOverride and getUiLanguage open the same file through the Context they are given
     * instead.
     */
    private val prefs: SharedPreferences
        get() = App.context().getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    private const val PREFERENCES_NAME = "prefs"

    private const val KEY_EVENT_ID = "KEY_EVENT_ID"
    private const val KEY_UNLOCK_CODE = "KEY_UNLOCK_CODE"
    private const val KEY_FIREBASE_TOKEN = "KEY_FIREBASE_TOKEN"
    private const val KEY_SERVER_NAME = "KEY_SERVER_NAME"
    private const val KEY_API_KEY = "KEY_API_KEY"
    private const val KEY_USER_ID = "KEY_USER_ID"
    private const val SELECTED_MAP = "SELECTED_MAP"
    private const val KEY_PERMISSION_DENIED = "KEY_PERMISSION_DENIED"
    private const val KEY_SEEN_EXTEND_TIME_DIALOG = "KEY_SEEN_EXTEND_TIME_DIALOG"
    private const val ONBOARDING_DONE = "ONBOARDING_DONE"
    private const val KEY_COUNTRY = "KEY_COUNTRY"
    private const val KEY_MAP_ZOOM = "KEY_MAP_ZOOM"
    private const val KEY_LANGUAGE = "KEY_LANGUAGE"
    private const val KEY_SELECTED_TASK_FILTERS = "KEY_SELECTED_TASK_FILTERS"
    private const val KEY_TOOLTIPS = "KEY_TOOLTIPS"
    private const val KEY_TOOLTIP_STREETVIEW_STAGE = "KEY_TOOLTIP_STREETVIEW_STAGE"
    private const val KEY_FEEDBACK_SENT = "KEY_FEEDBACK_SENT"
    private const val KEY_LATEST_READ_MESSAGES = "KEY_LATEST_READ_MESSAGES"
    private const val KEY_UNSENT_CHAT_MESSAGE = "KEY_UNSENT_CHAT_MESSAGE"
    private const val KEY_EVENT_DUMP_JSON_DATA = "KEY_EVENT_DUMP_JSON_DATA"
    private const val KEY_EVENT_DUMP_VERSION = "KEY_EVENT_DUMP_VERSION"
    private const val KEY_HAS_PLAYED_BEFORE = "KEY_HAS_PLAYED_BEFORE"

    /**
     * A stored -1 means "not set", so a stored id of -1 would read back as null.
     */
    var eventId: Int?
        get() = prefs.getInt(KEY_EVENT_ID, -1).let { id -> if (id == -1) null else id }
        set(value) = prefs.edit().apply {
            // A non-null id also sets KEY_HAS_PLAYED_BEFORE, which isFirstGame reads. Clearing the
            // id removes only the id, so that flag stays set.
            if (value != null) {
                putInt(KEY_EVENT_ID, value)
                putBoolean(KEY_HAS_PLAYED_BEFORE, true)
            } else {
                remove(KEY_EVENT_ID)
            }
        }.apply()

    var streetViewTooltipStage: Int
        get() = prefs.getInt(KEY_TOOLTIP_STREETVIEW_STAGE, 0)
        set(value) = prefs.edit().apply {
            putInt(KEY_TOOLTIP_STREETVIEW_STAGE, value)
        }.apply()

    var unsentChatMessage: String?
        get() = prefs.getString(KEY_UNSENT_CHAT_MESSAGE, null)
        set(value) = prefs.edit().apply {
            // Null, empty or whitespace-only text removes the key, so the getter returns null
            // rather than a blank draft.
            if (!value.isNullOrBlank()) putString(KEY_UNSENT_CHAT_MESSAGE, value)
            else remove(KEY_UNSENT_CHAT_MESSAGE)
        }.apply()

    /**
     * Keeps one entry per room by dropping any existing entry for roomId and appending the new
     * one. For example, [(a,5),(b,2)] with (a,7) becomes [(b,2),(a,7)].
     */
    fun setLatestReadMessage(roomId: String, messageId: Int) {
        val messages = getLatestReadMessages()
        val updated = if (messages.any { it.roomId == roomId }) {
            val filtered = messages.filter { it.roomId != roomId }
            filtered + LatestMessage(roomId, messageId)
        } else {
            messages + LatestMessage(roomId, messageId)
        }

        prefs.edit().apply {
            putString(KEY_LATEST_READ_MESSAGES, Gson().toJson(updated))
        }.apply()
    }

    fun getLatestReadMessages(): List<LatestMessage> {
        // The "[]" default gives an empty list when nothing has been stored, which makes the !!
        // hold for this key.
        val json = prefs.getString(KEY_LATEST_READ_MESSAGES, "[]")!!
        return Gson().fromJson(json, Array<LatestMessage>::class.java).toList()
    }

    fun getLatestReadMessageId(roomId: String): Int? {
        // setLatestReadMessage keeps at most one entry per room, so the first match is the only
        // match.
        return getLatestReadMessages().firstOrNull { it.roomId == roomId }?.messageId
    }

    fun clearLatestReadMessages() {
        prefs.edit().apply {
            // This writes an empty JSON array instead of removing the key, and
            // getLatestReadMessages reads either state as an empty list.
            putString(KEY_LATEST_READ_MESSAGES, "[]")
        }.apply()
    }

    var tempUnlockingCode: String?
        get() = prefs.getString(KEY_UNLOCK_CODE, null)
        set(value) = prefs.edit().apply {
            // Passing null to putString is the same as removing the key, so setting null clears
            // the code.
            putString(KEY_UNLOCK_CODE, value)
        }.apply()

    var firebaseToken: String?
        get() = prefs.getString(KEY_FIREBASE_TOKEN, null)
        set(value) = prefs.edit().apply {
            putString(KEY_FIREBASE_TOKEN, value)
        }.apply()

    fun getServerName(): String {
        // Falls back to "www" when no server name has been saved.
        return prefs.getString(KEY_SERVER_NAME, "www")!!
    }

    fun setServerName(value: String) {
        prefs.edit().apply {
            putString(KEY_SERVER_NAME, value)
        }.apply()
    }

    var apiKey: String?
        get() = prefs.getString(KEY_API_KEY, null)
        set(apiKey) = prefs.edit().putString(KEY_API_KEY, apiKey).apply()

    var userId: Int?
        get() = prefs.getInt(KEY_USER_ID, -1).let { id -> if (id == -1) null else id }
        set(id) {
            if (id == null) {
                prefs.edit().remove(KEY_USER_ID).apply()
            } else {
                prefs.edit().putInt(KEY_USER_ID, id).apply()
            }
        }

    fun setMapType(id:Int?){
        if (id == null){
            prefs.edit().remove(SELECTED_MAP).apply()
        }else{
            prefs.edit().putInt(SELECTED_MAP,id).apply()
        }
    }

    fun getMapType():Int{
        // Returns GoogleMap.MAP_TYPE_NORMAL when nothing is saved, including after
        // setMapType(null).
        return prefs.getInt(SELECTED_MAP,GoogleMap.MAP_TYPE_NORMAL)
    }

    var isPermissionDenied: Boolean
        get() = prefs.getBoolean(KEY_PERMISSION_DENIED,false)
        set(isDenied) = prefs.edit().putBoolean(KEY_PERMISSION_DENIED,isDenied).apply()

    fun setSeenExtendTimeDialogUpsale(seen:Boolean){
        prefs.edit().putBoolean(KEY_SEEN_EXTEND_TIME_DIALOG,seen).apply()
    }

    fun getSeenExtendTimeDialogUpsale():Boolean{
        return prefs.getBoolean(KEY_SEEN_EXTEND_TIME_DIALOG,false)
    }

    fun setOnboardingDone(){
        prefs.edit().putBoolean(ONBOARDING_DONE,true).apply()
    }

    fun isOnboardingDone():Boolean{
        return prefs.getBoolean(ONBOARDING_DONE,false)
    }

    fun setCountry(countryCode: String){
        // Uppercasing with Locale.ENGLISH keeps the result the same whatever the device locale, so
        // "lv" is stored as "LV".
        prefs.edit().putString(KEY_COUNTRY,countryCode.toUpperCase(Locale.ENGLISH)).apply()
    }

    fun getCountry(): String? {
        return prefs.getString(KEY_COUNTRY, null)
    }

    /**
     * Returns only a language the user chose explicitly, or null if none was saved. getUiLanguage
     * always returns a value.
     */
    fun getLanguageOverride(context: Context): String? {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).getString(KEY_LANGUAGE, null)
    }

    fun setUiLanguage(languageTag: String){
        prefs.edit().putString(KEY_LANGUAGE,languageTag).apply()
    }

    /**
     * A saved language wins. Otherwise the device language is used if it is supported, else "en":
     * a device set to lv-LV gives "lv" and one set to de-DE gives "en".
     */
    fun getUiLanguage(context: Context): String {
        val sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
        return if (sharedPreferences.contains(KEY_LANGUAGE)) {
            // contains() has confirmed the key exists, and setUiLanguage only stores non-null
            // strings, so the !! holds.
            sharedPreferences.getString(KEY_LANGUAGE, null)!!
        } else {
            val supportedLanguages = listOf("en", "lv")
            val deviceLanguageTag = context.resources.configuration.locale.toLanguageTag()
            val deviceLanguage = context.resources.configuration.locale.language
            if (supportedLanguages.contains(deviceLanguage)) {
                deviceLanguage
            } else {
                "en"
            }
        }
    }

    fun getZoom(): Float {
        // Falls back to a zoom of 10.0 when none is saved or after setZoom(null).
        return prefs.getFloat(KEY_MAP_ZOOM, 10.0f)
    }

    fun setZoom(zoom: Float?) {
        prefs.edit().apply {
            if (zoom == null)
                remove(KEY_MAP_ZOOM)
            else
                putFloat(KEY_MAP_ZOOM, zoom)
        }.apply()
    }

    fun selectedFilters(): Set<Filter> {
        // Returns Filter.default when no set is saved. Each stored name goes back through valueOf,
        // which throws IllegalArgumentException for a name that is not a Filter constant.
        return prefs.getStringSet(KEY_SELECTED_TASK_FILTERS, null)?.map {
            Filter.valueOf(it)
        }?.toSet() ?: Filter.default
    }

    fun subscribeFilters(): Observable<Any> {
        return filterChangeTrigger.apply {
            // Seeds the subject once so that the first subscriber gets an emission right away and
            // can load the current filters.
            if (!hasValue()) {
                onNext(Any())
            }
        }
            .toFlowable(BackpressureStrategy.LATEST)
            .toObservable()
    }

    /**
     * The emitted Any values carry no data. They only signal that the stored filters changed.
     */
    private val filterChangeTrigger = BehaviorSubject.create<Any>()

    fun hasModifiedFilters(): Boolean {
        // Compares with set equality, so order does not matter.
        return selectedFilters() != Filter.default
    }

    fun updateFilters(newFilters: Set<Filter>) {
        prefs.edit().apply {
            putStringSet(KEY_SELECTED_TASK_FILTERS, newFilters.map { it.name }.toSet())
        }.apply()
        // Emits after apply(), which updates the in-memory preferences at once, so a subscriber
        // that re-reads selectedFilters() sees the new set.
        filterChangeTrigger.onNext(Any())
    }

    var tooltips: Set<String>
        get() = prefs.getStringSet(KEY_TOOLTIPS, emptySet())!!
        set(value) = prefs.edit().apply {
            putStringSet(KEY_TOOLTIPS, value)
        }.apply()

    fun addTooltip(tooltip: String) {
        val tooltips = tooltips
        prefs.edit().apply {
            // Builds a new set with + instead of changing the set returned by getStringSet. Adding
            // a tooltip that is already present leaves the set unchanged.
            putStringSet(KEY_TOOLTIPS, tooltips + tooltip)
        }.apply()
    }

    fun setUserFeedbackSent(objectId: Int) {
        // The copy is needed because the set returned by getStringSet must not be modified in
        // place. Repeated ids collapse because it is a set.
        val sent = prefs.getStringSet(KEY_FEEDBACK_SENT, emptySet())!!.toMutableSet()
        sent.add(objectId.toString())

        prefs.edit().apply {
            putStringSet(KEY_FEEDBACK_SENT, sent)
        }.apply()
    }

    fun isUserFeedbackSent(objectId: Int): Boolean {
        // Ids are stored as strings, so each one is parsed back with toInt before comparing.
        return prefs.getStringSet(KEY_FEEDBACK_SENT, emptySet())!!.any { it.toInt() == objectId }
    }

    /**
     * setEventDumpVersion stamps this number next to every saved dump, and getEventDump discards
     * any dump stamped with a lower number.
     */
    private const val KEY_EVENT_DUMP_CODE = 3064

    fun clearEventDump() {
        prefs.edit().remove(KEY_EVENT_DUMP_JSON_DATA).apply()
        prefs.edit().remove(KEY_EVENT_DUMP_VERSION).apply()
    }

    fun setEventDump(event: EventsListItem) {
        prefs.edit().apply {
            putString(KEY_EVENT_DUMP_JSON_DATA, event.toJSON().toString())
            apply()
        }
        // The version is written in a separate edit after the JSON.
        setEventDumpVersion()
    }

    fun getEventDump(): EventWithTeam? {
        // Returns null when no version is stored, as before any dump or after clearEventDump. It
        // also returns null when the JSON is missing.
        return getEventDumpVersion()?.let { version ->
            if (version < KEY_EVENT_DUMP_CODE) {
                // An outdated dump is deleted here, so later calls find no version and return null
                // straight away.
                clearEventDump()
                return@let null
            } else {
                prefs.getString(KEY_EVENT_DUMP_JSON_DATA, null)?.let {
                    try {
                        val item = EventsListItem(JSONObject(it))
                        val source = EventsApiDataSource()
                        // A dump without a team gives null. A JSONException is caught and
                        // also turned into null.
                        return@let source.convertToEventWithTeam(item.event, item.team?.team ?: return@let null)
                    } catch (e: JSONException) {
                        null
                    }
                }
            }
        }
    }

    private fun setEventDumpVersion() {
        prefs.edit().apply {
            putInt(KEY_EVENT_DUMP_VERSION, KEY_EVENT_DUMP_CODE)
            apply()
        }
    }

    private fun getEventDumpVersion(): Int? {
        // The -1 default, like any negative value, maps to null, which means no dump has been
        // stamped.
        return prefs.getInt(KEY_EVENT_DUMP_VERSION, -1).let { version -> if (version < 0) null else version }
    }

    /**
     * Stays true until eventId has been set to a non-null value once, and clearing eventId later
     * does not reset it.
     */
    fun isFirstGame() = !prefs.getBoolean(KEY_HAS_PLAYED_BEFORE, false)
}
