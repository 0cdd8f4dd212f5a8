/*
 * Turns JSON frames from a websocket into typed events and gives each event a short form for logs.
 * The nested Deserializer, a Gson JsonDeserializer, reads the top-level "type" string first and,
 * for most types, the "action" string inside the "data" object. It then builds one subclass of the
 * sealed WebSocketMessage, often handing a nested element back to the Gson context to decode an
 * API struct and convert it. Any type, action or required payload it does not recognise raises
 * UnknownSocketException rather than returning a placeholder. One branch also reads live app
 * state: check-ins take the user name from the location repository.
 */
package com.privevan.websocket

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.privevan.App
import com.privevan.api.brainteaser.struct.Question
import com.privevan.api.crazywolf.struct.Task
import com.privevan.api.detective.struct.Clue
import com.privevan.api.hotcold.struct.Point
import com.privevan.api.pacman.struct.Game
import com.privevan.api.pacman.struct.Location
import com.privevan.api.privevan.struct.Coordinates
import com.privevan.api.teams.struct.TrackingInfo
import com.privevan.api.teams.struct.TrackingLocation
import com.privevan.api.treasure.struct.Item
import com.privevan.data.db.SprinterDot
import com.privevan.data.db.SprinterTask
import com.privevan.data.db.toSprinterDot
import com.privevan.data.db.toSprinterTask
import com.privevan.data.tasks.treasure.TreasureTask
import com.privevan.data.tasks.treasure.toPin
import com.privevan.ui.chat.data.Message
import com.privevan.ui.chat.data.toMessage
import com.privevan.ui.tasks.expert.Expert
import com.privevan.ui.tasks.expert.toExpert

import java.lang.reflect.Type
import java.net.SocketException

import org.json.JSONObject

/**
 * Root of every event the socket layer can hand out; callers can switch exhaustively over the
 * subclasses. Singletons carry no payload, while data classes carry the decoded fields. Connected
 * and Disconnected have no branch in the deserializer below.
 */
sealed class WebSocketMessage {

    /** Short, log-friendly description of the message. */
    fun toDebugString(): String = when (this) {
        is Answer, is CheckIn -> toString()
        is ExpertAnswered -> "${javaClass.simpleName}(id=${task.id}, answer=${task.answerNumber})"
        is GspotUpdate -> "${javaClass.simpleName}(status=$status, proximity=$proximity, progress=${gSpot.currentScore}, completed=${gSpot.isCompleted})"
        is LocationChange -> "${javaClass.simpleName}(latitude=${location.coordinates.latitude}, longitude=${location.coordinates.longitude})"
        is SprinterUpdate -> "${javaClass.simpleName}(${if (game.isFinished) "Ended" else "Started"})"
        is SprinterDotCollected -> "${javaClass.simpleName}(${dot.id})"
        is TrackerChange -> "${javaClass.simpleName}(${trackingInfo.user?.name} ${trackingInfo.user?.surname})"
        is Connected, is Disconnected -> javaClass.simpleName
        else -> toString()
    }

    data class ClueCollected(val clue: Clue) : WebSocketMessage()

    data class DetectiveAnswered(val caseId: Int, val submissions: Int, val canAnswer: Boolean, val answer: String) : WebSocketMessage()

    data class TrackerChange(val trackingInfo: TrackingInfo) : WebSocketMessage()

    object RefreshGameData : WebSocketMessage()

    /**
     * The deserializer below never builds this; unmatched frames throw UnknownSocketException
     * instead.
     */
    @Deprecated("")
    data class Unknown(val type: String, val data: String) : WebSocketMessage()

    object Connected : WebSocketMessage()

    object TeamArrivedToFinishLocation : WebSocketMessage()

    object GameStartedOrResumed : WebSocketMessage()

    data class GamePaused(val remainingTime: Long) : WebSocketMessage()

    object GameEnded : WebSocketMessage()

    object TeamChanged : WebSocketMessage()

    data class TeamChangedEndTime(val endTime: Int) : WebSocketMessage()

    data class TeamPurchasedPlayers(val maxPlayers: Int) : WebSocketMessage()

    data class TreasurePointsUpdate(val pinId: Int, val nextPoints: Int) : WebSocketMessage()

    data class NewTreasure(val treasureTask: TreasureTask) : WebSocketMessage()

    data class TreasureTaken(val pinId: Int, val isFoundByYou: Boolean, val pointsEarned: Int?) : WebSocketMessage()

    data class GoldDiggerUpdate(
        val id: Int,
        val status: Int,
        val code: String?,
        val coordinates: Coordinates?
    ) : WebSocketMessage()

    data class SprinterDotCollected(val dot: SprinterDot) : WebSocketMessage()

    data class SprinterUpdate(val game: SprinterTask) : WebSocketMessage()

    object NoNewNotifications : WebSocketMessage()

    object NotificationsUpdated : WebSocketMessage()

    data class LocationChange(val location: TrackingLocation) : WebSocketMessage()

    data class ChatMessageDeleted(val messageId: Int) : WebSocketMessage()

    data class ChatMessageNew(val message: Message) : WebSocketMessage()

    /**
     * The companion constants name the known status and proximity strings. The hotcold branch
     * copies both fields from the payload without checking them against these values, and it only
     * uses PROXIMITY_SAME itself, as the fallback.
     */
    data class GspotUpdate(val status: String, val proximity: String, val gSpot: Point) : WebSocketMessage() {
        companion object {
            const val STATUS_IN = "in"
            const val STATUS_ENTERED = "entered"
            const val STATUS_LEFT = "left"

            const val PROXIMITY_SAME = "same"
            const val PROXIMITY_CLOSER = "closer"
            const val PROXIMITY_FARTHER = "farther"
        }
    }

    data class ExpertAnswered(val task: Expert) : WebSocketMessage()

    data class NewExpert(val task: Expert) : WebSocketMessage()

    data class CoderUpdate(val completed: Boolean, val taskId: Int, val points: Int) : WebSocketMessage()

    data class NewGroupie(val task: Task) : WebSocketMessage()

    data class GroupieUpdate(val task: Task) : WebSocketMessage()

    data class GroupieProcessingFailed(val task: Task) : WebSocketMessage()

    data class FirstcomerUpdate(val pinId: Int, val foundByYourTeam: Boolean) : WebSocketMessage()

    data class GiveUpUpdate(val objectId: Int, val answerId: Int) : WebSocketMessage()

    data class CheckIn(val objectId: Int, val username: String) : WebSocketMessage()

    data class Answer(val objectId: Int, val answerId: Int) : WebSocketMessage()

    object Disconnected : WebSocketMessage()

    /**
     * This is not a WebSocketMessage but a SocketException thrown from deserialize. Its message
     * joins the type with the full raw frame, because the lambda below passes the whole JSON
     * object as data.
     */
    data class UnknownSocketException(val type: String, val data: String) : SocketException(type + data)

    class Deserializer : JsonDeserializer<WebSocketMessage> {
        /**
         * Precondition: json must be an object with a string "type". Otherwise Gson's asJsonObject
         * or asString throws before any branch runs. A missing key yields a Kotlin null, so
         * reading it with asInt or asString ends in a NullPointerException rather than
         * UnknownSocketException.
         */
        override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext): WebSocketMessage {
            val jsonObject: JsonObject = json.asJsonObject
            val type = jsonObject["type"].asString
            // Frames without "data" still reach the when. Singleton results such as "reload",
            // "team/ended" or "team/started" do not need it.
            val data: JsonObject? = if (jsonObject.has("data")) jsonObject["data"].asJsonObject else null
            // The action is null when data is missing or has no "action" key. A null action falls
            // into each inner else branch and throws.
            val action: String? = data?.takeIf { it.has("action") }?.get("action")?.asString
            // The lambda's type is () -> Nothing, so it can follow ?: in any branch and satisfies
            // every expected result type.
            val throwException = { throw UnknownSocketException(type, jsonObject.toString()) }
            return when (type) {
                "object" -> when (action) {
                    "answer" -> data?.let {
                        Answer(objectId = it["id"].asInt, answerId = it["answer"].asInt)
                    } ?: throwException()
                    "checkin" -> data?.let {
                        // The checked-in user is not in the payload. The name comes from whatever
                        // tracking info the repository holds right now, and an empty string is
                        // used when there is none.
                        val user = App.gameComponent().locationRepository().getTrackingInfoNow()?.user
                        CheckIn(it["id"].asInt, user?.name.orEmpty())
                    } ?: throwException()
                    "give-up" -> data?.let {
                        GiveUpUpdate(it["id"].asInt, it["correctAnswer"].asInt)
                    } ?: throwException()
                    "firstcomer" -> data?.let {
                        FirstcomerUpdate(it["id"].asInt, it["founder"].asBoolean)
                    } ?: throwException()
                    else -> throwException()
                }
                "crazywolf" -> when (action) {
                    "new" -> data?.let {
                        // Crazywolf payloads nest the task one level deeper, under data.data,
                        // which the context decodes as a Task.
                        NewGroupie(context.deserialize(it["data"], Task::class.java))
                    } ?: throwException()
                    "encodeFailed" -> data?.let {
                        GroupieProcessingFailed(context.deserialize(it["data"], Task::class.java))
                    } ?: throwException()
                    "encodeSuccess", "answered" -> data?.let {
                        GroupieUpdate(context.deserialize(it["data"], Task::class.java))
                    } ?: throwException()
                    else -> throwException()
                }
                "coder" -> {
                    // This branch reads data.data directly instead of through the nullable data
                    // value, and it does not match on action first.
                    val taskData = jsonObject["data"].asJsonObject["data"].asJsonObject
                    // A missing taskId throws UnknownSocketException, but a missing points value
                    // is read with asInt and is not guarded.
                    val taskId = taskData["taskId"] ?: throwException()
                    CoderUpdate(
                        completed = action == "completed",
                        taskId = taskId.asInt,
                        points = taskData["points"].asInt
                    )
                }
                "brainteaser" -> when (action) {
                    "new" -> data?.let { NewExpert(context.deserialize<Question>(it["data"], Question::class.java).toExpert()) }
                        ?: throwException()
                    "answered" -> data?.let { ExpertAnswered(context.deserialize<Question>(it["question"], Question::class.java).toExpert()) }
                        ?: throwException()
                    else -> throwException()
                }
                "hotcold" -> data?.let {
                    // The proximity key must be present. An explicit JSON null maps to
                    // PROXIMITY_SAME, for example {"proximity": null, "status": "in"} gives
                    // proximity "same".
                    GspotUpdate(
                        proximity = if (it["proximity"].isJsonNull) GspotUpdate.PROXIMITY_SAME else it["proximity"].asString,
                        gSpot = context.deserialize(it["point"].asJsonObject, Point::class.java),
                        status = it["status"].asString
                    )
                } ?: throwException()
                "tracking" -> when (action) {
                    "user" -> data?.let { TrackerChange(context.deserialize(it["tracker"], TrackingInfo::class.java)) }
                        ?: throwException()
                    "location" -> data?.let { LocationChange(context.deserialize(it["location"], TrackingLocation::class.java)) }
                        ?: throwException()
                    else -> throwException()
                }
                "chat" -> when (action) {
                    "new" -> data?.let {
                        // The room id sits beside the message in the payload and is passed into
                        // toMessage, not decoded as part of the struct.
                        ChatMessageNew(
                            context.deserialize<com.privevan.api.chat.struct.Message>(
                                it["message"],
                                com.privevan.api.chat.struct.Message::class.java
                            ).toMessage(it["roomId"].asString)
                        )
                    } ?: throwException()
                    "delete" -> data?.let {
                        ChatMessageDeleted(it["messageId"].asInt)
                    } ?: throwException()
                    else -> throwException()
                }
                "badgesUpdated" ->
                    data
                        ?.takeIf { it["badgeType"].asString == "notifications" }
                        ?.let {
                            // This is reached only when badgeType equals "notifications". Any
                            // other badge type makes takeIf return null, and the ?: below throws.
                            when (action) {
                                "increase" -> NotificationsUpdated
                                "reset" -> NoNewNotifications
                                else -> throwException()
                            }
                        } ?: throwException()
                "pacman" -> when (action) {
                    "started", "ended" -> data?.let { SprinterUpdate(context.deserialize<Game>(it["pacman"], Game::class.java).toSprinterTask()) }
                        ?: throwException()
                    "visited" -> data?.let {
                        val gameId = it["gameId"].asInt
                        // The location is decoded on its own and tied to its game through gameId,
                        // taken from the same payload.
                        val location = context.deserialize<Location>(it["location"], Location::class.java)
                        SprinterDotCollected(location.toSprinterDot(gameId))
                    } ?: throwException()
                    else -> throwException()
                }
                "golddigger" -> data!!.let {
                    val id = it["id"].asInt
                    val status = it["status"].asInt
                    // An absent "code" key gives a null code.
                    val code = it["code"]?.asString
                    // Coordinates are optional. When present, "lat" and "lng" are read as floats
                    // and copied into a fresh mutable Coordinates, for example {"lat": 45.8,
                    // "lng": 15.9} sets latitude 45.8 and longitude 15.9.
                    val coords = if (it.has("coordinates")) {
                        val coordinates = it["coordinates"].asJsonObject
                        val latitude = coordinates["lat"].asFloat
                        val longitude = coordinates["lng"].asFloat
                        Coordinates().apply {
                            this.latitude = latitude
                            this.longitude = longitude
                        }
                    } else null
                    GoldDiggerUpdate(id, status, code, coords)
                }
                "treasure" -> when (action) {
                    "new" -> data?.let { NewTreasure(it["treasure"].toString().let(::JSONObject).let(::Item).toPin()) }
                        ?: throwException()
                    "found" -> data?.let {
                        val id = it["id"].asInt
                        val founder = it["founder"].asBoolean
                        // An absent "pointsGained" gives null points, so callers must allow a
                        // treasure found without a score.
                        val points = it["pointsGained"]?.asInt
                        TreasureTaken(id, founder, points)
                    } ?: throwException()
                    "pointsUpdate" -> data?.let {
                        val id = it["id"].asInt
                        val points = it["points"].asInt
                        TreasurePointsUpdate(id, points)
                    } ?: throwException()
                    else -> throwException()
                }
                "team" -> when (action) {
                    "changeTitle", "addUser", "removeUser", "updateCaptain" -> TeamChanged
                    "paused" -> data?.let {
                        // The remaining time is nested under data.team and read as a Long.
                        val remainingTime = it["team"].asJsonObject["remainingTime"].asLong
                        GamePaused(remainingTime)
                    } ?: throwException()
                    "ended" -> GameEnded
                    "started" -> GameStartedOrResumed
                    "endTime" -> data?.let {
                        // The end time is the bare integer at data.data.
                        TeamChangedEndTime(it["data"].asInt)
                    } ?: throwException()
                    "maxPlayers" -> data?.let { maxPlayers ->
                        TeamPurchasedPlayers(maxPlayers["count"].asInt)
                    } ?: throwException()
                    else -> throwException()
                }
                "finish" -> when (action) {
                    "finished" -> TeamArrivedToFinishLocation
                    else -> throwException()
                }
                "reload" -> RefreshGameData
                "detective" ->
                    when (action) {
                        "collected" ->
                            data?.let {
                                // The clue is decoded from the "clue" object, and getAsJsonObject
                                // throws if that member is not an object.
                                ClueCollected(context.deserialize(it.getAsJsonObject("clue"), com.privevan.api.detective.struct.Clue::class.java))
                            } ?: throwException()
                        "answered" -> data?.let {
                            // All four fields are required; a missing one ends in a
                            // NullPointerException rather than UnknownSocketException.
                            val caseId = it["caseId"].asInt
                            val submissions = it["submissions"].asInt
                            val canAnswer = it["canAnswer"].asBoolean
                            val answer = it["answer"].asString
                            DetectiveAnswered(caseId, submissions, canAnswer, answer)
                        } ?: throwException()

                        else -> throwException()
                    }

                else -> throwException()
            }
        }
    }
}
