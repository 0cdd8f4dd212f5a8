/*
 * Connects the game websocket to a server that sends the messages in websocket.json as the socket
 * opens, then checks both the opening request and the parsed message. The api key and the active
 * event must be set before connect(), since the socket's query carries them. stop() clears the
 * event and the database afterwards.
 */
package com.privevan.websocket

import com.privevan.App
import com.privevan.AppHost
import com.privevan.awaitMain
import com.privevan.api.events.struct.EventsListItem
import com.privevan.preferences.Preferences
import com.privevan.stub.server.GameServer
import com.privevan.ui.events.EventJson.event
import com.privevan.ui.events.EventJson.item
import com.privevan.ui.events.EventJson.team
import com.privevan.ui.events.data.EventsApiDataSource
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WebSocketClientTest {
    @get:Rule
    val data = TemporaryFolder()
    private lateinit var server: GameServer

    @Before
    fun start() {
        server = AppHost.startServer(data.root.toPath())
    }

    @After
    fun stop() {
        App.unsetEventIdAndCleanDb()
        AppHost.stop(server)
    }

    @Test
    fun gameSocketDeliversParsedServerMessages() {
        Preferences.apiKey = "key-1"
        val listed = EventsListItem(item(event(101), team(7, 11, listOf())))
        // The active event is 101, converted from the listed event together with its team 7.
        App.setActiveEvent(EventsApiDataSource().convertToEventWithTeam(listed.event, listed.team!!.team))
        // The stand-in sends websocket.json's messages as the socket opens.
        File(data.root, "websocket.json").writeText("""[{"type":"chat","data":{"action":"new","roomId":"team-7",
            "message":{"id":5,"type":"text","message":"Meet at the fountain","senderName":"Anna","ts":1700000000,"sequence":3}}}]""")
        val client = App.gameComponent().webSocketClient()
        // Subscribed before connect(), because the messages arrive as soon as the socket opens.
        val received = client.messages.test()
        client.connect()
        awaitMain { received.valueCount() > 0 }

        val opened = server.getRequests("wss/game").single()
        assertEquals("key-1", opened.query["apiKey"])
        assertEquals("101", opened.query["id"])
        // single() checks that exactly one message came through, parsed as a new chat message
        // whose text comes from the message field.
        val chat = (received.values().single() as WebSocketMessage.ChatMessageNew).message
        assertEquals(listOf("team-7", "Meet at the fountain", "Anna"), listOf(chat.roomId, chat.text, chat.senderName))
        assertEquals(5, chat.id)
    }
}
