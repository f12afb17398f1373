package com.drararo.androidforwork.events;

import com.drararo.firewall.models.FirewallLog;

/**
 * Firewall je prosledio novi log entry koji mozemo koristiti.
 */
public class FirewallLogEvent {
    /**
     * Holds the log entry as given; a null entry is not rejected.
     */
    public FirewallLog logEntry;

    public FirewallLogEvent(FirewallLog logEntry) {
        this.logEntry = logEntry;
    }
}
