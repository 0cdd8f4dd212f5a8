/*
 * Holds the route task key that ScoreItem's label and icon lookups match.
 */
package com.privevan.ui.results.tabs.teamresult.list

const val TYPE_ROUTE: String = "route"
