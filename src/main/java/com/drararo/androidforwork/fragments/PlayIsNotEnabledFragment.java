/*
 * Shows a warning screen with a table of support contacts, built from the support info that
 * RestConfManager returns, and a close button that finishes the host activity. initViews clears
 * and refills the table. It runs once when the view is created and again on each
 * SupportInfoChangedEvent that arrives while the fragment is visible. Tapping a phone row starts a
 * call. Tapping an email row opens a chooser narrowed to apps that can handle mailto links, which
 * createEmailOnlyChooserIntent builds for openSendEmailApp.
 */
package com.drararo.androidforwork.fragments;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.databinding.FragmentPlayIsNotEnabledBinding;
import com.drararo.androidforwork.events.SupportInfoChangedEvent;
import com.drararo.androidforwork.models.EmailInfo;
import com.drararo.androidforwork.models.SupportInfo;
import com.drararo.androidforwork.models.TelephoneInfo;
import com.drararo.androidforwork.sync.RestConfManager;

import java.util.List;
import java.util.Stack;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class PlayIsNotEnabledFragment extends AbstractMainFragment {
	@Inject RestConfManager mRestConfManager;

	private FragmentPlayIsNotEnabledBinding binding;

	@Override
	public int getLayoutRes() {
		return R.layout.fragment_play_is_not_enabled;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = FragmentPlayIsNotEnabledBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		initViews();

		setTitle(R.string.play_is_not_enabled_action_bar_title);

		binding.btnClose.setOnClickListener(view1 -> {
			if (getActivity() != null) {
				getActivity().finish();
			}
		});
	}

	private void initViews() {
		// Clearing first lets initViews run again after a SupportInfoChangedEvent and replace the
		// rows instead of adding duplicates after them.
		binding.tlSupportInfo.removeAllViews();

		SupportInfo supportInfo = mRestConfManager.getSupportInfo();
		if (supportInfo != null) {
			// With support info present, the general warning is used even if both contact lists
			// turn out null or empty, which leaves the table blank.
			binding.tvWarningMsg.setText(R.string.play_is_not_enabled_warning);

			if (supportInfo.getTelephones() != null && !supportInfo.getTelephones().isEmpty()) {
				for (final TelephoneInfo telInfo : supportInfo.getTelephones()) {
					// The row is inflated without a parent and is attached only by the addView
					// call at the end of the loop.
					View clRow = getLayoutInflater().inflate(R.layout.support_info_table_row, null, false);
					TextView tvRowLabel = clRow.findViewById(R.id.tvRowLabel);
					TextView tvRowValue = clRow.findViewById(R.id.tvRowValue);
					// The auto-link mask only styles the number as a phone link. The click
					// listener below decides what a tap actually does.
					tvRowValue.setAutoLinkMask(Linkify.PHONE_NUMBERS);

					tvRowLabel.setText(telInfo.getLabel());
					tvRowValue.setText(telInfo.getNumber());
					// ACTION_CALL needs the call permission. If startActivity throws
					// SecurityException, the same intent is switched to ACTION_DIAL, which only
					// opens the dialer with the number filled in.
					tvRowValue.setOnClickListener(view1 -> {
						Intent intent = new Intent(Intent.ACTION_CALL);
						intent.setData(Uri.parse("tel:" + telInfo.getNumber()));
						try {
							startActivity(intent);
						} catch (SecurityException e) {
							Timber.w(e, "Call permission not granted, opening dialer");
							intent.setAction(Intent.ACTION_DIAL);
							startActivity(intent);
						}
					});

					binding.tlSupportInfo.addView(clRow);
				}
			}

			if (supportInfo.getEmails() != null && !supportInfo.getEmails().isEmpty()) {
				for (final EmailInfo emailInfo : supportInfo.getEmails()) {
					View clRow = getLayoutInflater().inflate(R.layout.support_info_table_row, null, false);
					TextView tvRowLabel = clRow.findViewById(R.id.tvRowLabel);
					TextView tvRowValue = clRow.findViewById(R.id.tvRowValue);
					tvRowValue.setAutoLinkMask(Linkify.EMAIL_ADDRESSES);

					tvRowLabel.setText(emailInfo.getLabel());
					tvRowValue.setText(emailInfo.getEmail());
					// emailInfo is captured per row, so each row sends to its own address.
					tvRowValue.setOnClickListener(view1 -> openSendEmailApp(emailInfo.getEmail()));

					binding.tlSupportInfo.addView(clRow);
				}
			}
		} else {
			Timber.w("support_info is null");
			// Without support info the table stays empty and a different warning text says no
			// contacts are defined.
			binding.tvWarningMsg.setText(R.string.play_is_not_enabled_warning_contacts_undefined);
		}
	}

	private void openSendEmailApp(String address) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		// NEW_TASK starts the chooser in its own task, separate from the host activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// Need to specify a content type
		intent.setType("*/*");

		// EXTRA_EMAIL expects an array of recipients, so the single address is wrapped.
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] {address});
		intent.putExtra(Intent.EXTRA_SUBJECT, getString(R.string.support_info_email_subject));

		// The title text passed here is shown as the chooser heading.
		startActivity(createEmailOnlyChooserIntent(intent, "Send mail using..."));
	}

	/**
	 *	Fixes the {@link Intent} chooser shown when invoking {@link #openSendEmailApp(String)} to filter out apps
	 *	which aren't email clients
	 */
	private Intent createEmailOnlyChooserIntent(Intent source, CharSequence chooserTitle) {
		Stack<Intent> intents = new Stack<>();
		// This probe intent is used only to ask the package manager which apps handle mailto. Its
		// address never reaches the email that is sent.
		Intent i = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", "info@domain.com", null));
		if (getActivity() == null) {
			// Without an activity there is no package manager to query, so the plain chooser over
			// source is returned.
			return Intent.createChooser(source, chooserTitle);
		}
		List<ResolveInfo> activities = getActivity().getPackageManager().queryIntentActivities(i, 0);

		// Each app that resolved the probe gets its own copy of source pinned to that package, so
		// the chooser offers only those apps.
		for(ResolveInfo ri : activities) {
			Intent target = new Intent(source);
			target.setPackage(ri.activityInfo.packageName);
			intents.add(target);
		}

		if(!intents.isEmpty()) {
			// The first pinned intent becomes the chooser's main target and the rest go in as
			// initial intents. For example, with apps A, B and C found, A is the main target and B
			// and C are passed as extras.
			Intent chooserIntent = Intent.createChooser(intents.remove(0), chooserTitle);
			chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intents.toArray(new Parcelable[0]));
			return chooserIntent;
		} else {
			return Intent.createChooser(source, chooserTitle);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEventMainThread(SupportInfoChangedEvent event) {
		Timber.i("SupportInfoChangedEvent has been received");
		// Rows are rebuilt only while visible. A hidden fragment picks up the new info the next
		// time onViewCreated calls initViews.
		if (isVisible()) {
			initViews();
		}
	}
}
