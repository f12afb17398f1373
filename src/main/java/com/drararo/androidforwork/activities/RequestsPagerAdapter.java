/*
 * Supplies RequestsActivity's ViewPager with three pages, one fragment per request state, built by
 * RequestPagerFragment.getInstance. Page titles and states follow one fixed order: pending,
 * approved, denied. Only the page in view is resumed, because of
 * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT.
 */
package com.drararo.androidforwork.activities;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.fragments.RequestPagerFragment;

public class RequestsPagerAdapter extends FragmentStatePagerAdapter {

    private Context context;

    RequestsPagerAdapter(Context context, FragmentManager fm) {
        super(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.context = context;
    }

    @Override
    public Fragment getItem(int position) {
        return RequestPagerFragment.getInstance(getRequestStateByPosition(position));
    }

    @Override
    public int getCount() {
        // Must agree with the positions handled in getPageTitle and getRequestStateByPosition.
        return 3;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        switch (position) {
            case 0:
                return context.getString(R.string.pending);
            case 1:
                return context.getString(R.string.approved);
            case 2:
                return context.getString(R.string.denied);
            default:
                return super.getPageTitle(position);
        }
    }

    /**
     * Also called statically by RequestsActivity.onPageSelected. Position 1 gives APPROVED and
     * position 2 gives DENIED; 0 and any other value give PENDING.
     */
    public static RequestPagerFragment.RequestState getRequestStateByPosition(final int position) {
        RequestPagerFragment.RequestState state = RequestPagerFragment.RequestState.PENDING;
        switch (position) {
            case 1:
                state = RequestPagerFragment.RequestState.APPROVED;
                break;
            case 2:
                state = RequestPagerFragment.RequestState.DENIED;
                break;
        }

        return state;
    }

}
