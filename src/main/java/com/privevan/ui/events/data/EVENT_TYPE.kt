/*
 * Event game modes; only the two unlimited modes count as one-task games.
 */
package com.privevan.ui.events.data

enum class EVENT_TYPE {
    RACE,
    EXPLORE_LIMITED,
    GSPOT_UNLIMITED,
    SPRINTER_UNLIMITED;

    val isOneTaskGame: Boolean
        get() = this == GSPOT_UNLIMITED || this == SPRINTER_UNLIMITED
}
