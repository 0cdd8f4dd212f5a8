package com.privevan.ui.feedback

import android.Manifest
import android.app.Activity
import android.os.Looper
import android.widget.Button
import android.content.Context
import android.telephony.TelephonyManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.LatLng
import com.privevan.map.data.TaskPin
import com.privevan.ui.tasks.game
import com.privevan.ui.tasks.mapOf
import com.privevan.ui.tasks.question
import com.privevan.ui.tasks.resumeProcess
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder

/**
 * Tester feedback on a question pin (nothing in the app opens the screen) sends the location the tester moved
 * the pin to on the map, with the signal strength, the carrier, the coverage flag and the comment.
 */
@RunWith(RobolectricTestRunner::class)
class TesterFeedbackTest : AppTest() {

    @Test
    fun feedbackSendsTheEditedLocationWithTheSignalStrengthCarrierCoverageAndComment() {
        answer("Objects__SubmitFeedback", """{"_t":1046,"status":"ok"}""")
        device(dbm = -95, carrier = "LMT")
        val main = onMapWith(question(31, "Which colour is the tower?", """{"1":"Red","2":"Green"}"""))

        TesterFeedbackActivity.open(main, 31)
        val feedback = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500)
        awaitMain { "Which colour is the tower?" in AppHost.visibleTexts(feedback) }
        val editButton = feedback.findViewById<TextView>(R.id.edit_coordinates_button)
        // A wrong spot first: "Cancel" drops it, and the location is edited again.
        editLocation(feedback, LatLng(56.96, 24.2))
        assertEquals("Cancel", editButton.text.toString())
        editButton.performClick()
        awaitMain { editButton.text.toString() == "Change location" }
        editLocation(feedback, LatLng(56.9501, 24.1062))

        feedback.findViewById<CheckBox>(R.id.weak_coverage_checkbox).performClick()
        feedback.findViewById<EditText>(R.id.comments).setText("Pin is across the street")
        feedback.findViewById<TextView>(R.id.submit_tester_feedback_button).performClick()
        awaitMain { server.getCalls("Objects__SubmitFeedback").isNotEmpty() }
        lastCall("Objects__SubmitFeedback").params.let {
            assertEquals(31, it["objectId"].asInt)
            assertEquals(-95, it["signalStrength"].asInt)
            assertEquals("LMT", it["operatorName"].asString)
            assertTrue(it["isBadSignal"].asBoolean)
            assertEquals("Pin is across the street", it["comment"].asString)
            assertEquals(56.9501, it["coordinates"].asJsonObject["latitude"].asDouble, 1e-5)
            assertEquals(24.1062, it["coordinates"].asJsonObject["longitude"].asDouble, 1e-5)
        }
    }

    /** The game's map, once the app stored this question pin from Objects__GetObjects. */
    private fun onMapWith(question: String): Activity {
        val chosen = game(301, "Old Town")
        answerEvents(chosen)
        answer("Objects__GetObjects", """{"_t":1015,"objects":[$question]}""")
        signIn()
        storeGame(chosen)
        val main = launch().also { resumeProcess() }
        awaitMain { mapOf(main).markers.any { (it.data as? TaskPin)?.id == 31 } }
        return main
    }

    /** Opens the location editor, drags the map so its centre is at [to], and hands the editor's result back. */
    private fun editLocation(feedback: Activity, to: LatLng) {
        feedback.findViewById<TextView>(R.id.edit_coordinates_button).performClick()
        val started = shadowOf(feedback).nextStartedActivityForResult
        val editor = AppHost.follow(started.intent, quietMs = 300)
        mapOf(editor).moveCamera(CameraUpdateFactory.newLatLngZoom(to, 15f))
        editor.findViewById<Button>(R.id.submit_location).performClick()
        assertTrue(editor.isFinishing)
        shadowOf(feedback).receiveResult(started.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The phone's part: one registered LTE cell at [dbm], on the [carrier] network. */
    private fun device(dbm: Int, carrier: String) {
        shadowOf(AppHost.app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val telephony = shadowOf(AppHost.app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager)
        telephony.setNetworkOperatorName(carrier)
        telephony.setAllCellInfo(listOf(CellInfoLteBuilder.newBuilder().setRegistered(true)
            .setCellSignalStrength(CellSignalStrengthLteBuilder.newBuilder().setRsrp(dbm).build()).build()))
    }
}
