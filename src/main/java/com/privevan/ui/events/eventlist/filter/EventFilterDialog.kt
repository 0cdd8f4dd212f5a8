/*
 * Shows a bottom-sheet editor for an event list filter and returns the edited filter to the
 * hosting activity. open() packs the starting filter and the allowed country codes into the
 * fragment arguments, and onCreate builds the view model from them. Switch clicks, reset and
 * country picks are sent to the view model. Between onResume and onPause, every state the view
 * model emits is drawn by applyState. Save passes vm.getFilter() to the activity's listener; close
 * and cancel drop the edits.
 */
package com.privevan.ui.events.eventlist.filter

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.TextView

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentActivity

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.privevan.App
import com.privevan.R
import com.privevan.preferences.Preferences
import com.privevan.ui.elements.FixedSpinner
import com.privevan.ui.events.LocalizationUtils

import io.reactivex.disposables.CompositeDisposable

class EventFilterDialog : BottomSheetDialogFragment() {

    companion object {

        private const val ARG_EVENT_LIST_FILTER = "ARG_EVENT_LIST_FILTER"

        private const val ARG_COUNTRIES_CODES = "ARG_COUNTRIES_CODES"

        /**
         * Passing the data as arguments lets it survive the fragment being recreated. The codes
         * become a String array for the Bundle, and onCreate turns them back into a set, which
         * removes duplicates. The returned dialog is already showing.
         */
        fun open(
            activity: FragmentActivity,
            eventFilter: EventListFilter,
            countriesCodes: Collection<String>
        ): EventFilterDialog {
            val bundle = Bundle()
            bundle.putParcelable(ARG_EVENT_LIST_FILTER, eventFilter)
            bundle.putStringArray(ARG_COUNTRIES_CODES, countriesCodes.toTypedArray())
            val dialog = EventFilterDialog()
            dialog.arguments = bundle
            dialog.show(activity.supportFragmentManager, "EventFilterDialog")
            return dialog
        }
    }

    /**
     * This is assigned in onCreate, so any use before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var vm: EventFilterViewModel

    /**
     * This stays null until the first state arrives. The null check in onResume uses it so the
     * spinner is set up only once.
     */
    private var countrySpinnerDelegate: CountrySpinnerDelegate? = null

    /**
     * This holds the state subscription only while the fragment is resumed.
     */
    private val subs = CompositeDisposable()

    var listener: OnFilterChangedListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The hosting activity must implement OnFilterChangedListener, or this cast throws
        // ClassCastException.
        listener = context as OnFilterChangedListener
    }

    override fun onDetach() {
        super.onDetach()

        // Clearing the listener here keeps the dialog from holding the detached activity.
        listener = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The !! means the arguments must have been set by open(). If either key is missing, this
        // throws NullPointerException.
        val filter = requireArguments().getParcelable<EventListFilter>(ARG_EVENT_LIST_FILTER)!!
        val countriesCodes = requireArguments().getStringArray(ARG_COUNTRIES_CODES)!!

        vm = EventFilterViewModel(
            initialFilter = filter,
            countriesCode = countriesCodes.toSet()
        )

        setStyle(STYLE_NORMAL, R.style.AppTheme_FloatingDialog)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.dialog_bottom_event_filter, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        requireView().findViewById<ImageButton>(R.id.close_button).setOnClickListener {
            dismiss()
        }
        requireView().findViewById<Button>(R.id.cancel_changes_and_close_button).setOnClickListener {
            dismiss()
        }
        // Reset only replaces the working filter in the view model. The listener hears about it
        // only if the user then presses save.
        requireView().findViewById<TextView>(R.id.reset_filter_button).setOnClickListener {
            vm.updateFilter(createDefaultFilter(resources))
        }
        requireView().findViewById<Button>(R.id.save_filter_button).setOnClickListener {
            // The listener is set only between onAttach and onDetach, which is why it is
            // dereferenced with !!.
            listener!!.onFilterChanged(vm.getFilter())
            dismiss()
        }


        setCustomSwitchListener(requireView().findViewById(R.id.filters_switch_velo)) { isChecked: Boolean ->
            vm.changeFilterVelo(isChecked)
        }
        setCustomSwitchListener(requireView().findViewById(R.id.filters_switch_car)) { isChecked: Boolean ->
            vm.changeFilterCar(isChecked)
        }
        setCustomSwitchListener(requireView().findViewById(R.id.filters_switch_foot)) { isChecked: Boolean ->
            vm.changeFilterFoot(isChecked)
        }
        setCustomSwitchListener(requireView().findViewById(R.id.filters_switch_finished_games)) { isChecked: Boolean ->
            vm.changeFilterFinishedGames(isChecked)
        }
    }

    /**
     * This uses a click listener rather than a checked-change listener. When applyState sets
     * isChecked in code, no click fires, so redrawing a state does not feed back into the view
     * model. A user tap toggles the switch before the click listener runs, so isChecked already
     * holds the new value.
     */
    private fun setCustomSwitchListener(
        checkbox: SwitchCompat,
        doOnSwitchChanged: (isChecked: Boolean) -> Unit
    ) {
        checkbox.setOnClickListener() {
            doOnSwitchChanged(checkbox.isChecked)
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()

        // On each emission this sets up the spinner if it is missing, applies the state, then
        // refreshes the spinner codes. On the first emission the codes are therefore refreshed
        // twice: once inside setupCountryChoices and once here.
        subs.add(vm.state.subscribe({ state ->
            if (countrySpinnerDelegate == null) {
                setupCountryChoices(state.countriesCode)
            }

            applyState(state)
            countrySpinnerDelegate?.refreshCountryChoiceSpinnerCodes(state.countriesCode)
        }, App.Companion::onError))
    }

    override fun onPause() {
        super.onPause()

        // clear() disposes the subscription but leaves the container usable, so the next onResume
        // can add a new one.
        subs.clear()
    }

    @SuppressLint("SetTextI18n")
    private fun applyState(state: EventFilterViewModel.State) {
        // A non-null user id counts as logged in. Only then is the finished-games row shown.
        val isUserLogged = Preferences.userId != null

        val saveFilterButton = requireView().findViewById<Button>(R.id.save_filter_button)
        // The save and cancel buttons use opposite conditions, so exactly one of them is visible.
        // For example, when hasChanged is true, save shows and cancel is gone.
        saveFilterButton.visibility = if (state.hasChanged) {
            View.VISIBLE
        } else {
            View.GONE
        }

        val cancelButton = requireView().findViewById<Button>(R.id.cancel_changes_and_close_button)
        cancelButton.visibility = if (state.hasChanged) {
            View.GONE
        } else {
            View.VISIBLE
        }


        val filter = state.filter

        val switchVelo = requireView().findViewById<SwitchCompat>(R.id.filters_switch_velo)
        switchVelo.isChecked = filter.showVelo

        val switchCar = requireView().findViewById<SwitchCompat>(R.id.filters_switch_car)
        switchCar.isChecked = filter.showCar

        val switchFoot = requireView().findViewById<SwitchCompat>(R.id.filters_switch_foot)
        switchFoot.isChecked = filter.showFoot

        val rowVelo = requireView().findViewById<ConstraintLayout>(R.id.velo_row)

        // A virtual filter hides all three transport rows, but their switches are still set from
        // the filter.
        rowVelo.visibility = if (filter.isVirtual) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val rowCar = requireView().findViewById<ConstraintLayout>(R.id.car_row)

        rowCar.visibility = if (filter.isVirtual) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val rowFoot = requireView().findViewById<ConstraintLayout>(R.id.foot_row)

        rowFoot.visibility = if (filter.isVirtual) {
            View.GONE
        } else {
            View.VISIBLE
        }

        val switchFinishedGames =
            requireView().findViewById<SwitchCompat>(R.id.filters_switch_finished_games)
        switchFinishedGames.isChecked = filter.showOnlyFinishedGames

        val finishGamesRow = requireView().findViewById<ConstraintLayout>(R.id.row_finished_games)

        finishGamesRow.visibility = if (isUserLogged) {
            View.VISIBLE
        } else {
            View.GONE
        }

        // A null country means no restriction and shows the "everywhere" label. Otherwise the code
        // is turned into a country name in the current UI language.
        val countryChoiceText = if (filter.showCountry == null) {
            getString(R.string.game_list_filter_everywhere_location_label)
        } else {
            LocalizationUtils.getCountryTitle(
                requireContext(),
                Preferences.getUiLanguage(requireContext()),
                filter.showCountry
            )
        }

        requireView().findViewById<TextView>(R.id.country_choice_button).text = countryChoiceText
    }

    /**
     * This runs only for the first state, so the row's click handling and visibility depend only
     * on that first code set. Later refreshes update the spinner's codes but do not recheck the
     * row. For example, a set holding one code hides the row for the life of the dialog.
     */
    private fun setupCountryChoices(possibleCountriesCodesSet: Set<String>) {
        countrySpinnerDelegate = CountrySpinnerDelegate(
            spinner = requireView().findViewById(R.id.country_spinner),
            onChosen = object : ChosenListener {
                override fun onChosen(countryCode: String) {
                    // A chosen country goes back through the view model, and the new state then
                    // updates the label in applyState.
                    vm.changeFilterCountry(countryCode)
                }
            }
        )

        countrySpinnerDelegate!!.refreshCountryChoiceSpinnerCodes(possibleCountriesCodesSet)

        // The country row is only clickable when there is more than one country to choose from
        if (possibleCountriesCodesSet.size > 1) {
            requireView().findViewById<ConstraintLayout>(R.id.country_choice_row)
                .setOnClickListener {
                    // Tapping the row clicks the hidden spinner, which opens its dropdown.
                    requireView().findViewById<FixedSpinner>(R.id.country_spinner).performClick()
                }
            requireView().findViewById<ConstraintLayout>(R.id.country_choice_row).visibility =
                View.VISIBLE
        } else {
            requireView().findViewById<ConstraintLayout>(R.id.country_choice_row)
                .setOnClickListener(null)
            requireView().findViewById<ConstraintLayout>(R.id.country_choice_row).visibility =
                View.GONE
        }
    }
}
