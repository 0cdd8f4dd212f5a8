/*
 * Location update rates that CheckInManager requests from the device source.
 */
package com.privevan.location.tracking

enum class Frequency {
    UNKNOWN, LOW, MEDIUM, HIGH, VERY_HIGH
}
