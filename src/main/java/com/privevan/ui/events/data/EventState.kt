/*
 * Names the three states an event screen moves through: intro, map and after.
 */
package com.privevan.ui.events.data

enum class EventState {
    INTRO, MAP, AFTER
}
