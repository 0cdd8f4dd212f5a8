/*
 * Shows one event team (image, name, member list and action buttons) and lets the user invite
 * members, join another team or act on teammates. Dagger injects TeamsViewModel in onCreate from
 * the event and team ids that newInstance puts in the arguments. onViewCreated builds the popup
 * menu, the team holder and the click handlers. The state stream is subscribed from onResume until
 * onStop clears every subscription. Each emission renders only once event, teamInfoLight and
 * teamMisc are all present. Member-list actions come back through OnUserActionListener and go to
 * the view model, the popup menu or share intents.
 */
package com.privevan.ui.teams

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.core.app.ShareCompat
import androidx.fragment.app.Fragment
import com.privevan.App
import com.privevan.GlideApp
import com.privevan.GlideRequests
import com.privevan.R
import com.privevan.common.di.FragmentModule
import com.privevan.common.extensions.getIntArgument
import com.privevan.main.MainActivity
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.TeammateActionListener
import com.privevan.ui.elements.TeammatePopupMenu
import com.privevan.ui.events.EventsViewModel
import com.privevan.ui.events.data.Event
import com.privevan.ui.events.data.TeamInfoLight
import com.privevan.ui.events.eventdetails.list.Holder
import com.privevan.ui.events.eventdetails.list.Item
import com.privevan.ui.player.PlayerInfoActivity
import com.privevan.ui.teams.di.DaggerTeamInfoComponent
import com.privevan.ui.teams.di.TeamInfoModule
import com.privevan.ui.teams.editTeam.EditTeamActivity
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import javax.inject.Inject

class TeamsFragment : Fragment(), TeamMembersAdapter.OnUserActionListener {

    companion object {
        /**
         * The keys written here must match the ones onCreate reads with getIntArgument.
         */
        fun newInstance(eventId: Int, teamId: Int) = TeamsFragment().apply {
            arguments = Bundle().apply {
                putInt("EXTRA_EVENT_ID", eventId)
                putInt("EXTRA_TEAM_ID", teamId)
            }
        }
    }

    /**
     * Created in onViewCreated and released in onDestroyView, so it is valid only while a view
     * exists.
     */
    private lateinit var teammateMenu: TeammatePopupMenu

    @Inject lateinit var vmTeam: TeamsViewModel

    /**
     * Holds the state subscription and any join-team request; clear in onStop disposes them, so a
     * join request still running at stop never reaches its callbacks.
     */
    val subs = CompositeDisposable()

    /**
     * Kept so getData can remove (and so dispose) the previous state subscription before adding a
     * new one, leaving at most one live.
     */
    private var stateSub: Disposable? = null

    private val glide: GlideRequests by lazy {
        GlideApp.with(this)
    }

    /**
     * Built again in onViewCreated for each new view, so it must not be touched before it; onState is its first use.
     */
    private lateinit var teamHolder: Holder.TeamHolder


    /**
     * Lazy, so joinAnotherTeamListener (declared below) is already set when the dialog is first
     * built; the same dialog instance is reused on every click.
     */
    internal val joinAnotherTeamDialog: JoinAnotherTeamDialog by lazy { JoinAnotherTeamDialog(joinAnotherTeamListener) }


    private val joinAnotherTeamListener =
        object : JoinAnotherTeamDialog.JoinAnotherTeamListener {
            // On success the status becomes SUCCESS, the dialog closes and a toast confirms; on
            // any error the status becomes ERROR_UNKNOWN and the dialog stays open showing the
            // invalid-code message.
            override fun onJoinClicked(code: String) {
                this@TeamsFragment.subs.add(
                    vmTeam.joinAnotherTeam(code)
                        .subscribe(Action {
                            vmTeam.setStatus(EventsViewModel.CodeActivationStatus.SUCCESS)
                            joinAnotherTeamDialog.dismiss()
                            Toast.makeText(activity, R.string.event_invitation_accepted_alert, Toast.LENGTH_LONG).show()
                        }, Consumer {
                            vmTeam.setStatus(EventsViewModel.CodeActivationStatus.ERROR_UNKNOWN)
                            joinAnotherTeamDialog.setError(getString(R.string.invalid_invitation_code_error))
                        })
                )
            }
        }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        DaggerTeamInfoComponent.builder()
            .applicationComponent(App.component())
            .fragmentModule(FragmentModule(this))
            .teamInfoModule(
                TeamInfoModule(
                    getIntArgument("EXTRA_EVENT_ID"),
                    getIntArgument("EXTRA_TEAM_ID")
                )
            )
            .build()
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_teams, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast throws ClassCastException if the view model does not implement
        // TeammateActionListener; menu choices are handed straight to it.
        teammateMenu = TeammatePopupMenu(
            requireContext(),
            requireView().findViewById(R.id.team_members_recycler_view),
            vmTeam as TeammateActionListener
        )
        teamHolder = Holder.TeamHolder(requireView().findViewById(R.id.team_viewholder), null, glide, this)

        requireView().findViewById<ImageButton>(R.id.edit_team_button).setOnClickListener {
            // Uses the stored Preferences.eventId, not this fragment's argument; the !! throws if
            // it is null.
            EditTeamActivity.open(requireActivity(), Preferences.eventId!!)
        }

        requireView().findViewById<Button>(R.id.join_team_button).setOnClickListener {
            joinAnotherTeamDialog.show(childFragmentManager, "JoinAnotherTeamDialog")
        }

        requireView().findViewById<Button>(R.id.invite_member_button).setOnClickListener {
            // Reads the latest state snapshot: the click does nothing until all three parts have
            // loaded, but a loaded teamMisc without an invite code or text throws.
            val event = vmTeam.stateValue.event
            if (event == null) return@setOnClickListener
            val team = vmTeam.stateValue.teamInfoLight
            if (team == null) return@setOnClickListener
            val teamMisc = vmTeam.stateValue.teamMisc
            if (teamMisc == null) return@setOnClickListener
            val inviteCode = teamMisc.inviteCode ?: throw IllegalArgumentException("Empty inviteCode")
            val inviteText = teamMisc.inviteText ?: throw IllegalArgumentException("Empty inviteText")

            // Example: with per-person tickets and a stored team maxPlayers of 4, a team of 4
            // opens the player purchase dialog, while a team of 3 opens the share dialog with the
            // invite code.
            if (event.settings.ticketPerPerson && team.players.size == App.gameComponent().gameStorage().eventWithTeam.team!!.maxPlayers) {
                (requireActivity() as MainActivity).openPurchasePlayerDialog()
            } else {
                val shareBuilder = ShareCompat.IntentBuilder.from(requireActivity())
                    .setText(inviteText)
                    .setType("text/plain")
                ShareTeamCodeDialog(shareBuilder, inviteCode).show(childFragmentManager, "ShareTeamCodeDialog")
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        teammateMenu.onDestroy()
    }

    private fun getData() {
        stateSub?.let { subs.remove(it) }
        subs.add(
            vmTeam.state.subscribe(
                Consumer { onState(it) },
                Consumer(App::onError)
            ).also { stateSub = it }
        )
    }

    /**
     * Subscribing here pairs with the clear in onStop, so state is rendered only while the
     * fragment is resumed.
     */
    override fun onResume() {
        super.onResume()
        getData()
    }

    /**
     * The view is touched only after all three parts are non-null, so a partial state leaves the
     * previous rendering in place.
     */
    private fun onState(state: TeamsViewModel.State) {
        val event = state.event
        if (event == null) return
        val teamInfo = state.teamInfoLight
        if (teamInfo == null) return
        val teamMisc = state.teamMisc
        if (teamMisc == null) return

        glide.load(teamInfo.image.original)
            .into(requireView().findViewById<ImageView>(R.id.team_image))

        val teamName = requireView().findViewById<TextView>(R.id.teamName)
        teamName.text = teamInfo.title

        // The holder gets the team, its permissions, ownership, player limit and event id in one
        // item.
        val item = Item.TeamItem(teamInfo, teamMisc, state.isMyTeam, state.maxPlayers, event.id)
        teamHolder.bind(item)
        setButtons(teamInfo, teamMisc, event, state.isOnline)
    }

    private fun setButtons(teamInfo: TeamInfoLight, teamMisc: TeamMisc, event: Event, isOnline: Boolean) {
        requireView().findViewById<ImageButton>(R.id.edit_team_button).visibility =
            if (teamMisc.canChangeImage || teamMisc.canChangeTitle) View.VISIBLE else View.GONE
        // Editing stays visible when allowed, but can be pressed only while online.
        requireView().findViewById<ImageButton>(R.id.edit_team_button).isEnabled = isOnline

        // Also shown without canInvite to a captain under per-person tickets while the team is
        // below the event limit: with a maxPlayers of 5, 4 players shows it and 5 hides it.
        requireView().findViewById<Button>(R.id.invite_member_button).visibility =
            if (teamMisc.canInvite || (event.settings.ticketPerPerson && teamInfo.captain.id == Preferences.userId && teamInfo.players.size < event.maxPlayers)) View.VISIBLE else View.GONE
        // The join button and the empty-team hint use the same rule: visible only for a team of
        // exactly one player that may join another team.
        requireView().findViewById<Button>(R.id.join_team_button).visibility =
            if (teamMisc.canJoinAnotherTeam && teamInfo.players.size == 1) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.empty_team_info).visibility =
            if (teamMisc.canJoinAnotherTeam && teamInfo.players.size == 1) View.VISIBLE else View.GONE

    }

    override fun onStop() {
        super.onStop()
        subs.clear()
    }

    // OnUserActionListener

    override fun removeInvite(email: String) {
        vmTeam.removeInvite(email)
    }

    /**
     * Taps are ignored until teamMisc has loaded; its leave and edit permissions decide which menu
     * entries appear.
     */
    override fun showMenu(userId: Int) {
        val stateTeam = vmTeam.stateValue.teamMisc ?: return
        teammateMenu.showMenu(userId, stateTeam.canLeaveTeam, stateTeam.canEditMembers)
    }

    override fun showPlayerProfile(userId: Int) {
        PlayerInfoActivity.open(this, userId, false)
    }

    /**
     * Opens the system chooser with the link as plain text.
     */
    override fun shareLink(link: String) {
        ShareCompat.IntentBuilder.from(requireActivity())
            .setText(link)
            .setType("text/plain")
            .startChooser()
    }
}
