/*
 * Holds the event with its team and an optional tooltip manager.
 */
package com.privevan.ui

import com.privevan.TooltipManager
import com.privevan.ui.events.data.EventWithTeam

class GameStorage(var eventWithTeam: EventWithTeam, val tooltipManager: TooltipManager?)
