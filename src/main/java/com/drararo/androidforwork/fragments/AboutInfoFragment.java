/*
 * Shows an about screen built from the LegalInfo held by RestConfManager: an optional HTML header
 * and footer, plus one clickable row per legal tab. The content is built in onViewCreated and
 * rebuilt when a LegalInfoChangedEvent arrives on the main thread while the fragment is visible.
 * The EventBus registration lasts only from onViewCreated to onDestroyView, so the handler runs
 * only while the view and binding exist.
 */
package com.drararo.androidforwork.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.oss.licenses.OssLicensesMenuActivity;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.databinding.FragmentAboutInfoBinding;
import com.drararo.androidforwork.events.LegalInfoChangedEvent;
import com.drararo.androidforwork.models.LegalInfo;
import com.drararo.androidforwork.models.LegalInfoTab;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.MiscUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class AboutInfoFragment extends AbstractMainFragment {

    /**
     * Set by AboutInfoFragment_MembersInjector. initViews dereferences it without a null check, so
     * it must be set before the view is built.
     */
    @Inject
    RestConfManager mRestConfManager;

    private FragmentAboutInfoBinding binding;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_about_info;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentAboutInfoBinding.inflate(inflater, container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initCopyright(view);
        setTitle(R.string.about);
        // Registering after initViews means an event can only trigger a rebuild once the first
        // build has run.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    private void initViews() {
        LegalInfo legalInfo = mRestConfManager.getLegalInfo();
        if (null != legalInfo) {
            // Clears rows from an earlier build, so a rebuild after an event does not append
            // duplicate rows.
            binding.tlLegalInfo.removeAllViews();

            // A null or empty header hides the view instead of leaving blank space; the footer
            // below follows the same rule.
            if (!TextUtils.isEmpty(legalInfo.getHeader())) {
                // Strips literal paragraph tags before HTML parsing, so "<p>Hi <b>you</b></p>"
                // becomes "Hi <b>you</b>" and no paragraph tags reach MiscUtils.fromHtml.
                String headerVal = legalInfo.getHeader().replaceAll("<p>|</p>", "");
                binding.tvHeader.setText(MiscUtils.fromHtml(headerVal));
                binding.tvHeader.setVisibility(View.VISIBLE);
            } else {
                binding.tvHeader.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(legalInfo.getFooter())) {
                String footerVal = legalInfo.getFooter().replaceAll("<p>|</p>", "");
                binding.tvFooter.setText(MiscUtils.fromHtml(footerVal));
                binding.tvFooter.setVisibility(View.VISIBLE);
            } else {
                binding.tvFooter.setVisibility(View.GONE);
            }

            for (final LegalInfoTab tab : legalInfo.getTabs()) {
                final View tabRow = getLayoutInflater().inflate(R.layout.about_table_row, binding.tlLegalInfo, false);
                ((TextView) tabRow.findViewById(R.id.tvTabLabel)).setText(tab.getLabel());
                tabRow.setOnClickListener(view -> {
                    try {
                        // The content value "open_source_licenses" acts as a marker, not display
                        // text: it opens the OSS licenses screen titled with the tab label. Any
                        // other content is handed to AboutInfoTabFragment. A null content throws
                        // here and is caught below.
                        if (tab.getContent().equals("open_source_licenses")) {
                            Intent openSourceIntent = new Intent(getActivity(), OssLicensesMenuActivity.class);
                            openSourceIntent.putExtra("title", tab.getLabel());
                            startActivity(openSourceIntent);
                        } else {
                            AppCompatActivity activity = (AppCompatActivity) getActivity();
                            // getActivity can be null if the fragment is detached by the time of
                            // the click; in that case the click does nothing.
                            if (null != activity) {
                                AboutInfoTabFragment.showAboutInfoTab(activity, tab.getLabel(), tab.getContent());
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure while opening a tab is logged as a warning, so the click
                        // handler does not crash.
                        Timber.w(e);
                    }
                });
                binding.tlLegalInfo.addView(tabRow);
            }
        } else {
            Timber.w("null == LEGAL_INFO");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LegalInfoChangedEvent event) {
        Timber.i("SupportInfoChangedEvent has been received");
        // Rebuilds only while the fragment is visible; a hidden fragment keeps its older content
        // until its view is created again.
        if(isVisible()) {
            initViews();
        }
    }
}
