/*
 * Handles the result of a Retrofit call that returns a PhoneInfoResult for re-registering the
 * device. On a successful response it stores the new backend token on the ConfManager singleton,
 * marks the profile activated and records whether the device is EMM-managed. It then enables
 * always-on VPN, restarts application services, runs a full sync and logs success to the server.
 * Any unsuccessful response, and any network failure, opens the activation screen instead.
 */
package com.drararo.androidforwork.fragments;

import android.content.Context;
import android.content.Intent;

import com.drararo.androidforwork.Application;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.models.PhoneInfoResult;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.AfwUtils;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

class ReRegistrationCallback implements Callback<PhoneInfoResult> {
	private final Context context;
	private final SyncRequestsManager syncRequestsManager;
	private final LogToServer logToServer;

	public ReRegistrationCallback(Context context, SyncRequestsManager syncRequestsManager, LogToServer logToServer) {
		this.context = context;
		this.syncRequestsManager = syncRequestsManager;
		this.logToServer = logToServer;
	}

	@EverythingIsNonNull
	@Override
	public void onResponse(Call<PhoneInfoResult> call, Response<PhoneInfoResult> response) {
		// isSuccessful covers HTTP 2xx codes only. A 2xx response with an empty body makes
		// requireNonNull throw instead of falling through to activation.
		if (response.isSuccessful()) {
			// New token has been received, let's update token and settings
			PhoneInfoResult phoneInfoResult = response.body();
			ConfManager.getInstance()
					.setBackendToken(Objects.requireNonNull(phoneInfoResult).getToken())
					.setProfileActivated()
					.setIsEmmManagedDevice(phoneInfoResult.isEmmManaged());

			// Let's enable "Always on VPN" and block connections without VPN
			AfwUtils.setAlwaysOnVpnEnabled(context, true, true, null);

			// Services are restarted after the token and flags are saved, so they start with the
			// updated configuration.
			Objects.requireNonNull(Application.Companion.getInstance()).initServices();

			// Re-synchronize server data with updated token
			syncRequestsManager.syncAll();

			// The message is sent with the "core" tag.
			logToServer.info(context.getString(R.string.activate_dpc_reregister_success), new String[] {"core"});
		} else {
			showActivation();
		}
	}

	@EverythingIsNonNull
	@Override
	public void onFailure(Call<PhoneInfoResult> call, Throwable t) {
		// A transport failure is treated the same as a rejected response.
		showActivation();
	}

	/**
	 * Shows activation window
	 */
	private void showActivation() {
		// The activity is chosen by the "fragment_type" extra. NEW_TASK is needed because the
		// stored context need not be an Activity.
		Intent intent = new Intent(context, BaseFragmentActivity.class);
		intent.putExtra("fragment_type", BaseFragmentActivity.FragmentType.EMM_ACTIVATION);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		context.startActivity(intent);
	}
}
