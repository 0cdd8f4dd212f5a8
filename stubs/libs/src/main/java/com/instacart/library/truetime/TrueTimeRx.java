// Stand-in for TrueTime's TrueTimeRx (truetime-android, not served here). No NTP server is reachable,
// so it is never initialised: now() throws IllegalStateException as the real one does before
// initialisation, and the caller (CorrectTime) falls back to the device clock.
package com.instacart.library.truetime;

import java.util.Date;

public final class TrueTimeRx {
    private TrueTimeRx() {
    }

    public static Date now() {
        throw new IllegalStateException("TrueTime was not initialized successfully yet");
    }
}
