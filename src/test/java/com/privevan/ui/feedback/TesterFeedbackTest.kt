package com.privevan.ui.feedback

import android.Manifest
import android.content.Context
import android.telephony.TelephonyManager
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.enterGame
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.CellInfoLteBuilder
import org.robolectric.shadows.CellSignalStrengthLteBuilder

/**
 * Job 41: tester feedback on a task (nothing in the app opens the screen) sends the signal strength, the carrier, the
 * coverage flag and the comment.
 */
@RunWith(RobolectricTestRunner::class)
class TesterFeedbackTest : AppTest() {

    @Test
    fun feedbackSendsTheSignalStrengthWithTheCarrierCoverageAndComment() {
        answer("Objects__SubmitFeedback", """{"_t":1046,"status":"ok"}""")
        device(dbm = -95, carrier = "LMT")
        val main = enterGame()

        TesterFeedbackActivity.open(main, 41)
        val feedback = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity, quietMs = 500)
        feedback.findViewById<CheckBox>(R.id.weak_coverage_checkbox).performClick()
        feedback.findViewById<EditText>(R.id.comments).setText("Pin is across the street")
        feedback.findViewById<TextView>(R.id.submit_tester_feedback_button).performClick()
        awaitMain { server.getCalls("Objects__SubmitFeedback").isNotEmpty() }
        lastCall("Objects__SubmitFeedback").params.let {
            assertEquals(41, it["objectId"].asInt)
            assertEquals(-95, it["signalStrength"].asInt)
            assertEquals("LMT", it["operatorName"].asString)
            assertTrue(it["isBadSignal"].asBoolean)
            assertEquals("Pin is across the street", it["comment"].asString)
            assertFalse(it.has("coordinates"))
        }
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
