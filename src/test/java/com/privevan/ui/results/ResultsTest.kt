/*
 * Opens the results tab of an entered game and checks the own team's place, points and per-task
 * breakdown. It then checks the leaderboard under Top, then the result screen of a tapped team.
 * The team-result call is answered twice: without a teamId for the own team, and with the tapped
 * team's id for the other team. Server task types are shown by name: question as Question task,
 * imagematch as Photo task.
 */
package com.privevan.ui.results

import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.enterGame
import com.privevan.tapTab
import com.privevan.tapText
import com.privevan.ui.results.tabs.teamresult.TeamResultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The results tab shows the own team's result and the leaderboard; a tap on a team opens its result. */
@RunWith(RobolectricTestRunner::class)
class ResultsTest : AppTest() {

    /**
     * One leaderboard entry; the same JSON serves as myTeam, as a list entry, and as the team
     * inside a detailed result.
     */
    private fun position(id: Int, title: String, place: Int, points: Int) =
        """{"_t":1066,"place":$place,"points":$points,"disqualified":false,"team":{"_t":1005,"id":$id,"title":"$title","image":$IMAGE}}"""

    /**
     * Each pair gives a task type and its points.
     */
    private fun detailedTeam(team: String, vararg tasks: Pair<String, Int>) =
        """{"_t":1072,"team":$team,"tasks":[${tasks.joinToString(",") { """{"_t":1071,"type":"${it.first}","points":${it.second}}""" }}]}"""

    @Test
    fun theResultsTabShowsTheOwnTeamAndTheLeaderboardWhoseTeamsOpenTheirResult() {
        val owls = position(9, "Night Owls", 2, 150)
        val hawks = position(7, "Harbour Hawks", 1, 200)
        answer("Results__GetTeam", detailedTeam(owls, "question" to 80, "imagematch" to 70))
        answer("Results__Get", """{"_t":1067,"fullPg":true,"myTeam":$owls,"teams":[$hawks,$owls]}""")
        val main = enterGame()

        tapTab(main, R.id.navigation_results)
        awaitMain { AppHost.visibleTexts(main).contains("Your team's place: 2") }
        assertTrue(AppHost.visibleTexts(main).containsAll(listOf("150 points", "Team route", "Question task", "80", "Photo task", "70")))
        // The own team's result is requested without a teamId.
        assertFalse(lastCall("Results__GetTeam").params.has("teamId"))

        tapText(main, "Top")
        awaitMain { AppHost.visibleTexts(main).contains("Harbour Hawks") }
        assertTrue(AppHost.visibleTexts(main).containsAll(listOf("1.", "Harbour Hawks", "200", "2.", "Night Owls", "150")))
        // The leaderboard's first page is requested without byTime and with lastPlace 0.
        server.getCalls("Results__Get").last().params.let { assertFalse(it.has("byTime")); assertEquals(0, it["lastPlace"].asInt) }

        answer("Results__GetTeam", detailedTeam(hawks, "question" to 120, "imagematch" to 80))
        tapText(main, "Harbour Hawks")
        val next = shadowOf(AppHost.app).nextStartedActivity
        assertEquals(TeamResultActivity::class.java.name, next.component!!.className)
        val result = AppHost.follow(next)
        awaitMain { AppHost.visibleTexts(result).contains("Team place: 1") }
        // The tapped team's id, 7, is sent this time.
        assertEquals(7, lastCall("Results__GetTeam").params["teamId"].asInt)
        assertTrue(AppHost.visibleTexts(result).containsAll(listOf("Harbour Hawks", "200 points", "Question task", "120")))
        assertFalse(AppHost.visibleTexts(result).contains("Well played!"))
    }
}
