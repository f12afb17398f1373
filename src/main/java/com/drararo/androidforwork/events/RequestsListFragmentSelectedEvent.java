/*
 * Event carrying a RequestPagerFragment.RequestState value in a public field, set as given from
 * the constructor argument.
 */
package com.drararo.androidforwork.events;

import com.drararo.androidforwork.fragments.RequestPagerFragment;

public class RequestsListFragmentSelectedEvent {
    public RequestPagerFragment.RequestState requestState;

    public RequestsListFragmentSelectedEvent(RequestPagerFragment.RequestState requestState) {
        this.requestState = requestState;
    }
}
