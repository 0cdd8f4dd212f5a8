package com.privevan.common;

import androidx.annotation.Nullable;

/**
 * Wraps content that is to be acted on once, such as a toast or a screen to open, when it is
 * delivered again (e.g. by a BehaviorSubject to a new subscriber).
 */
public class Event<T> {
    private final T content;
    private boolean hasBeenHandled = false;

    public Event(T content) {
        this.content = content;
    }

    /**
     * Returns the content the first time, and null after that.
     */
    @Nullable
    public T getContentIfNotHandled() {
        if (hasBeenHandled) {
            return null;
        }
        hasBeenHandled = true;
        return content;
    }
}
