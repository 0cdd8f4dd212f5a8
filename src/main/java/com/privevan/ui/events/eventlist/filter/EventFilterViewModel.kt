/*
 * Holds the event filter being edited and whether it differs from the filter it started with. Each
 * change method copies the current filter with one field changed and passes it through
 * updateFilter, which recomputes hasChanged against initialFilter. Changing car, foot or velo also
 * clears finished-games and favourites. Choosing finished games turns all three back on. Changing
 * country clears only favourites.
 */
package com.privevan.ui.events.eventlist.filter

import com.privevan.common.base.viewmodel.BaseViewModel

class EventFilterViewModel(
    private val initialFilter: EventListFilter,
    countriesCode: Set<String>
) : BaseViewModel<EventFilterViewModel.State>(State(initialFilter, countriesCode)) {

    fun updateFilter(filter: EventListFilter) {
        // hasChanged uses data-class equality, so toggling a field back to its starting value
        // makes it false again.
        setState(state_.copy(filter = filter, hasChanged = filter != initialFilter))
    }

    fun changeFilterCar(showCar: Boolean) {
        updateFilter(
            state_.filter.copy(
                showCar = showCar,
                showOnlyFinishedGames = false,
                showOnlyFavourites = false
            )
        )
    }

    fun changeFilterFoot(showFoot: Boolean) {
        updateFilter(
            state_.filter.copy(
                showFoot = showFoot,
                showOnlyFinishedGames = false,
                showOnlyFavourites = false
            )
        )

    }

    fun changeFilterVelo(showVelo: Boolean) {
        updateFilter(
            state_.filter.copy(
                showVelo = showVelo,
                showOnlyFinishedGames = false,
                showOnlyFavourites = false
            )
        )
    }

    /**
     * For example, with showCar false, turning finished games on yields showCar, showVelo and
     * showFoot all true.
     */
    fun changeFilterFinishedGames(showOnlyFinishedGames: Boolean) {
        updateFilter(
            state_.filter.copy(
                showCar = true,
                showVelo = true,
                showFoot = true,
                showOnlyFinishedGames = showOnlyFinishedGames,
                showOnlyFavourites = false
            )
        )
    }

    fun getFilter() = state_.filter

    /**
     * The "COUNTRY_EVERYWHERE" code is stored as a null showCountry, the same value the default
     * filter uses.
     */
    fun changeFilterCountry(countryCode: String) {
        updateFilter(
            state_.filter.copy(
                showCountry = if (countryCode == "COUNTRY_EVERYWHERE") null else countryCode,
                showOnlyFavourites = false
            )
        )
    }


    /**
     * countriesCode is passed through unchanged, and hasChanged starts false.
     */
    data class State(
        val filter: EventListFilter,
        val countriesCode: Set<String>,
        val hasChanged: Boolean = false
    ) : BaseViewModel.BaseState()


}
