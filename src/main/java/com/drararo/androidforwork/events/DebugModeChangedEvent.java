/*
 * Immutable event holding the new debug-mode flag, set once in the constructor.
 */
package com.drararo.androidforwork.events;

public class DebugModeChangedEvent {
    private final boolean enabled;

    public DebugModeChangedEvent(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
