/*
 * Builds events-list JSON with org.json: events with every settings flag present, users, teams and
 * list items. Tests build items from event() and team() and write them into the server's answer
 * files or pass them to the API structs.
 */
package com.privevan.ui.events

import org.json.JSONArray
import org.json.JSONObject

/** The game server's JSON for events, teams and users, as the tests' stand-in data folders answer it. */
object EventJson {
    /**
     * Every key is written to the settings, true only when named in on, so no flag is ever absent.
     */
    private val flags = listOf("isRace", "hasPacman", "hasHotCold", "hasCoder", "hasBrainTeaser", "hasCrazyWolves", "hasDetective",
            "hasPhotoMatching", "hasQuestions", "hasTreasure", "onlyWithCode", "ticketPerPerson", "hasTracking", "hasFinishLocation", "manualStart")

    /** An event whose settings flags are all false but those named in [on]. */
    fun event(id: Int, status: String = "started", vararg on: String): JSONObject = JSONObject()
            .put("id", id).put("title", "Event $id").put("description", "About $id").put("seoTitle", "event-$id")
            .put("country", "lv").put("languages", JSONArray(listOf("EN"))).put("region", "Riga").put("status", status)
            .put("startTime", 1700000000).put("endTime", 1900000000).put("finishTime", 1900000000)
            .put("minPlayers", 1).put("maxPlayers", 5).put("showResults", false)
            .put("settings", JSONObject().put("visualizationType", 0).also { s -> flags.forEach { s.put(it, it in on) } })
            .put("ticket", JSONObject().put("canPurchase", true).put("price", 1500))

    /**
     * An image with each size field set, shared by users and teams.
     */
    private fun image() = JSONObject().put("w", 10).put("h", 10)
            .put("small", "s.jpg").put("medium", "m.jpg").put("large", "l.jpg").put("original", "o.jpg")

    /**
     * The name is derived from the id, so user(11) is "Player 11".
     */
    fun user(id: Int): JSONObject = JSONObject().put("id", id).put("name", "Player $id").put("surname", "S")
            .put("email", "p$id@example.com").put("isEmailValidated", true).put("extra", JSONObject().put("isTester", false))
            .put("image", image())

    /**
     * The captain is added after the members, so team(7, 11, listOf(12)) lists users 12 then 11. A
     * missing endTime is written as JSON null, and every permission flag is false.
     */
    fun team(id: Int, captain: Int, members: List<Int>, isStarted: Boolean = true, endTime: Int? = null): JSONObject = JSONObject()
            .put("id", id).put("title", "Team $id").put("image", image()).put("captain", user(captain))
            .put("users", JSONArray((members + captain).map { user(it) })).put("maxPlayers", 5).put("inviteLink", "https://invite/$id")
            .put("isStarted", isStarted).put("endTime", endTime ?: JSONObject.NULL)
            .also { t ->
                listOf("isTestTeam", "isPaused", "canAddContent", "canInvite", "canChangeImage", "canChangeTitle", "canJoinAnother",
                        "canLeave", "canChangeUsers", "canEnd", "canExtendTime", "canStart", "canPause").forEach { t.put(it, false) }
            }

    /** An Events__GetEventsList entry: the event and, if given, the player's team. */
    fun item(event: JSONObject, team: JSONObject? = null): JSONObject =
            JSONObject().put("event", event).put("team", team?.let { JSONObject().put("team", it) } ?: JSONObject.NULL)
}
