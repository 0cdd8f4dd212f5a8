/*
 * A single callback that is handed an EventListFilter.
 */
package com.privevan.ui.events.eventlist.filter

interface OnFilterChangedListener {
    fun onFilterChanged(filter: EventListFilter)
}
