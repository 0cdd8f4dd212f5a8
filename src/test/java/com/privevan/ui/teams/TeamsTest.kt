/*
 * Runs the captain, Ann, through the teams tab of a three-member team in one session. She opens a
 * member's profile, shares the invite code, sees the screen recreated, renames the team and then
 * changes its members. Each step writes the server answer it needs before acting. The membership
 * steps also rewrite the events answer, so the list the tab reloads matches the team endpoint's
 * answer. rows() finds member rows by their shown names, and menu() opens a row's popup and taps
 * an entry, so later steps pick members by name rather than by position.
 */
package com.privevan.ui.teams

import android.content.Intent
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.privevan.AppHost
import com.privevan.AppTest
import com.privevan.R
import com.privevan.awaitMain
import com.privevan.recreate
import com.privevan.ui.elements.EditField
import com.privevan.ui.events.EventsActivity
import com.privevan.ui.player.PlayerInfoActivity
import com.privevan.ui.teams.editTeam.EditTeamActivity
import java.time.Duration
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Teams: the teams tab's members, their profile and menu, the invite code and the team's title. */
@RunWith(RobolectricTestRunner::class)
class TeamsTest : AppTest() {

    private val ann = user(1, "Ann")
    private val bo = user(2, "Bo")
    private val cy = user(3, "Cy")
    /**
     * The default rights of the team in game() and teamOf(); game() can be given a smaller set
     * instead.
     */
    private val rights = arrayOf("canInvite", "canChangeTitle", "canChangeImage", "canChangeUsers", "canLeave")

    @Test
    fun theTeamsTabManagesTheTeam() {
        answerEvents(game(listOf(ann, bo, cy)))
        signIn(ann)
        storeGame(game(listOf(ann, bo, cy)))
        var main = launch() as FragmentActivity
        main.findViewById<View>(R.id.navigation_teams).performClick()
        var teams = main.supportFragmentManager.fragments.filterIsInstance<TeamsFragment>().single()
        // Rows are bound asynchronously, so the test waits until all three names are shown.
        awaitMain { rows(teams).keys == setOf("Ann Lee", "Bo Lee", "Cy Lee") }

        // A member's profile.
        answer("Users__GetProfile", bo)
        rows(teams).getValue("Bo Lee").performClick()
        val profile = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        assertEquals(PlayerInfoActivity::class.java, profile.javaClass)
        awaitMain { AppHost.visibleTexts(profile).contains("Bo") }
        // The profile request names Bo by his id, 2.
        assertEquals(2, lastCall("Users__GetProfile").params["userId"].asInt)

        // The invite code, shared with the team's invitation text.
        teams.requireView().findViewById<View>(R.id.invite_member_button).performClick()
        // Idling commits the dialog fragment before it is looked up by its tag.
        shadowOf(main.mainLooper).idle()
        val share = teams.childFragmentManager.findFragmentByTag("ShareTeamCodeDialog") as ShareTeamCodeDialog
        assertEquals("K7Q2", share.requireView().findViewById<TextView>(R.id.invite_code).text.toString())
        share.requireView().findViewById<View>(R.id.share_button).performClick()
        val chooser = shadowOf(AppHost.app).nextStartedActivity
        // The chooser wraps the share intent as EXTRA_INTENT, and that intent's text is the
        // inviteText set in game().
        assertEquals("Join Night Owls", chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT))

        // The share dialog closes when the screen is recreated, as on a rotation.
        teams.requireView().findViewById<View>(R.id.invite_member_button).performClick()
        shadowOf(main.mainLooper).idle()
        main = recreate(main) as FragmentActivity
        teams = main.supportFragmentManager.fragments.filterIsInstance<TeamsFragment>().single()
        // After recreation the fragment is found again and its rows awaited, so the null check
        // runs against a settled screen.
        awaitMain { rows(teams).keys == setOf("Ann Lee", "Bo Lee", "Cy Lee") }
        assertEquals(null, teams.childFragmentManager.findFragmentByTag("ShareTeamCodeDialog"))

        // The title: one letter is too short; a new title is saved.
        teams.requireView().findViewById<View>(R.id.edit_team_button).performClick()
        val edit = AppHost.follow(shadowOf(AppHost.app).nextStartedActivity)
        assertEquals(EditTeamActivity::class.java, edit.javaClass)
        val title = edit.findViewById<EditField>(R.id.team_title_editfield)
        title.enteredText = "N"
        // Moves the edit screen's looper clock 250 ms, so title checks posted with a delay up to
        // then run before the assertion.
        shadowOf(edit.mainLooper).idleFor(Duration.ofMillis(250))
        awaitMain { AppHost.visibleTexts(edit).contains(edit.getString(R.string.edit_team_title_too_short_error)) }
        // The rename answer is the inner team object of team 9, now titled "Owls Two".
        answer("Teams__ChangeTitle", team(9, "Owls Two", listOf(ann, bo, cy), *rights).let { JSONObject(it).getJSONObject("team").toString() })
        title.enteredText = "Owls Two"
        shadowOf(edit.mainLooper).idleFor(Duration.ofMillis(250))
        edit.findViewById<View>(R.id.edit_title_button).performClick()
        awaitMain { server.getCalls("Teams__ChangeTitle").isNotEmpty() }
        assertEquals("Owls Two", lastCall("Teams__ChangeTitle").params["title"].asString)

        // A member removed, then the captaincy handed on; the former captain leaves.
        answer("Teams__RemoveUser", teamOf(listOf(ann, bo)))
        answerEvents(game(listOf(ann, bo)))
        menu(teams, "Cy Lee", "Remove from team")
        awaitMain { server.getCalls("Teams__RemoveUser").isNotEmpty() && rows(teams).keys == setOf("Ann Lee", "Bo Lee") }
        assertEquals(3, lastCall("Teams__RemoveUser").params["userId"].asInt)

        // Bo is listed first here, and the events answer now grants only canLeave.
        answer("Teams__SetCaptain", teamOf(listOf(bo, ann)))
        answerEvents(game(listOf(bo, ann), "canLeave"))
        menu(teams, "Bo Lee", "Make captain")
        awaitMain { server.getCalls("Teams__SetCaptain").isNotEmpty() }
        assertEquals(2, lastCall("Teams__SetCaptain").params["userId"].asInt)
        answer("Teams__Leave", """{"_t":1046,"ok":true}""")
        // Waits until Ann's own row shows its option icon under the new rights before opening her
        // menu.
        awaitMain { rows(teams)["Ann Lee"]?.findViewById<View>(R.id.team_member_option_icon)?.visibility == View.VISIBLE }
        menu(teams, "Ann Lee", "Leave team")
        // Leaving starts the events screen; peek reads that intent without taking it off the
        // queue.
        awaitMain { shadowOf(AppHost.app).peekNextStartedActivity()?.component?.className == EventsActivity::class.java.name }
        assertEquals(1, server.getCalls("Teams__Leave").size)
    }

    /**
     * Team 9 of event 401, with a time limit and the code K7Q2; can defaults to rights.
     */
    private fun game(users: List<String>, vararg can: String = rights) = item(401, "Night Run", team(9, "Night Owls", users, *can)).apply {
        getJSONObject("event").getJSONObject("settings").put("noTimeLimit", false)
        getJSONObject("team").getJSONObject("team").put("code", "K7Q2").put("inviteText", "Join Night Owls")
    }

    /**
     * Only the inner team object, the form in which the team endpoints answer.
     */
    private fun teamOf(users: List<String>) = JSONObject(team(9, "Night Owls", users, *rights)).getJSONObject("team").toString()

    /** The member rows shown, by the name they show. */
    private fun rows(teams: TeamsFragment): Map<String, View> {
        val list = teams.requireView().findViewById<RecyclerView>(R.id.team_members_rv)
        // Only children the RecyclerView has laid out are read, and when two rows show the same
        // name, associateBy keeps the last one.
        return (0 until list.childCount).map { list.getChildAt(it) }
            .associateBy { it.findViewById<TextView>(R.id.team_member_name).text.toString() }
    }

    /** Opens a member row's menu and taps the entry with this title. */
    private fun menu(teams: TeamsFragment, member: String, entry: String) {
        rows(teams).getValue(member).findViewById<View>(R.id.team_member_option_icon).performClick()
        shadowOf(teams.requireActivity().mainLooper).idle()
        // The popup's content is either the ListView itself or a view holding one as
        // android.R.id.list.
        val list = shadowOf(AppHost.app).latestPopupWindow.contentView.let { it as? ListView ?: it.findViewById<ListView>(android.R.id.list) }
        // first() throws NoSuchElementException if no entry's text matches, which fails the test.
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == entry }
        list.performItemClick(null, position, 0)
    }
}
