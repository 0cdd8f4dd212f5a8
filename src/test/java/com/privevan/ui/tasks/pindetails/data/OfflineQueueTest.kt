/*
 * Drives answer submission through the app's persisted-request store while HostNetwork is switched
 * off and then on. The server answer and the stored game are set up before disconnecting, so only
 * the network is missing when submitAnswer(12, 3) runs. Progress is watched in two places: the
 * PersistedRequest rows that queued() reads back, and the server's call log, which must stay empty
 * until connect().
 */
package com.privevan.ui.tasks.pindetails.data

import android.os.Looper
import com.privevan.App
import com.privevan.AppTest
import com.privevan.HostNetwork
import com.privevan.awaitMain
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.Callable
import java.util.concurrent.Executors

/** The offline queue: an answer given without network is kept as a persisted row and sent once the network is back. */
@RunWith(RobolectricTestRunner::class)
class OfflineQueueTest : AppTest() {

    private val reader = Executors.newSingleThreadExecutor()

    /** The persisted rows, read off the main thread as Room demands. */
    private fun queued(): List<PersistedRequest> = reader.submit(Callable {
        // Ids come from a raw query, and each row is then loaded by id through persistenceDb, so
        // an empty table gives an empty list.
        App.component().database().query("SELECT id FROM PersistedRequest", null).use { c ->
            generateSequence { if (c.moveToNext()) c.getLong(0) else null }.toList()
        }.map { App.gameComponent().persistenceDb().get(it) }
    }).get()

    @Test
    fun anAnswerGivenOfflineIsKeptAndSentOnceOnline() {
        answer("Objects__SubmitAnswer", """{"_t":1,"status":"ok"}""")
        storeGame(item(401, "Harbour Walk", team()))
        HostNetwork.disconnect()

        App.gameComponent().questionRepository().submitAnswer(12, 3)
        awaitMain { queued().isNotEmpty() }
        // Advancing the main looper a second lets delayed work come due, so the checks below show
        // the row still waiting rather than caught mid-step.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val row = queued().single()
        assertEquals(listOf(ActionStatus.IN_PROGRESS, RequestPriority.IMMEDIATELY), listOf(row.status, row.priority))
        assertTrue(server.getCalls("Objects__SubmitAnswer").isEmpty())

        HostNetwork.connect()
        awaitMain { server.getCalls("Objects__SubmitAnswer").isNotEmpty() }
        val sent = lastCall("Objects__SubmitAnswer")
        assertEquals(listOf(12, 3), listOf(sent.params["objectId"].asInt, sent.params["answer"].asInt))
        // single() also proves that the send reused the one row rather than adding another.
        awaitMain { queued().single().status == ActionStatus.SUCCESS }
    }
}
