/*
 * Checks that Chat groups messages into chains by author and time. Two separate add calls and a
 * shared timestamp must still give each author the chain positions they would have alone.
 */
package com.privevan.ui.chat.messagelist

import com.privevan.ui.chat.data.Message
import com.privevan.ui.chat.messagelist.Chat.ChainPosition.END
import com.privevan.ui.chat.messagelist.Chat.ChainPosition.ONLY
import com.privevan.ui.chat.messagelist.Chat.ChainPosition.START
import org.junit.Assert.assertEquals
import org.junit.Test

/** The chat list's chains: messages of one author close in time are grouped, whatever other authors post. */
class ChatChainsTest {

    @Test
    fun twoAuthorsPostingAtTheSameSecondKeepTheirOwnChains() {
        val chat = Chat()
        // Two authors post at the same second in one batch.
        chat.add(listOf(message(1, "Ann", 1_700_000_000), message(2, "Bo", 1_700_000_000)))
        // A later batch adds Bo's next message ten seconds on.
        chat.add(listOf(message(3, "Bo", 1_700_000_010)))

        val positions = chat.getItems().filterIsInstance<Chat.Item.MessageItem>().associate { it.message.id to it.position }
        // Ann's lone message is ONLY; Bo's 2 and 3 form START and END, across the two batches and
        // past Ann's message.
        assertEquals(mapOf(1 to ONLY, 2 to START, 3 to END), positions)
    }

    private fun message(id: Int, sender: String, timestamp: Int) =
        Message("team-9", id, "text", timestamp, id, "Hi", sender, null, null, null, null, null, null)
}
