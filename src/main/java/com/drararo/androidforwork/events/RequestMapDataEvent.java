/*
 * Event carrying a map from string keys to lists of RequestData; the no-argument constructor
 * leaves the map null.
 */
package com.drararo.androidforwork.events;

import com.drararo.androidforwork.models.RequestData;

import java.util.List;
import java.util.Map;

public class RequestMapDataEvent {
    public Map<String, List<RequestData>> map;

    public RequestMapDataEvent(Map<String, List<RequestData>> map) {
        this.map = map;
    }

    public RequestMapDataEvent() {}
}
