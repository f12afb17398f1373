/*
 * Runs the device activation screen and the screenless re-registration, which share one backend
 * registration call. The user ticks two confirmation boxes and taps Activate. A four-character
 * code is also needed unless a preset S3 account number hides that field. Activate requests two
 * permissions; onRequestPermissionsResult then calls activate, which fetches the Firebase token
 * and posts a PhoneInfo through registerInBackend, and ActivationCallback passes a success to
 * onReceivedValidPhoneInfoResult or shows an error. reRegister follows the same token-then-post
 * path with no screen. The static _isVisible flag stops show and reRegister from starting while it
 * is held; onDestroyView releases it.
 */
package com.drararo.androidforwork.fragments;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.drararo.androidforwork.Application;
import com.drararo.androidforwork.ConfManager;
import com.drararo.androidforwork.R;
import com.drararo.androidforwork.activities.BaseFragmentActivity;
import com.drararo.androidforwork.activities.MainActivity;
import com.drararo.androidforwork.api.LogToServer;
import com.drararo.androidforwork.api.RetrofitApiClient;
import com.drararo.androidforwork.common.utilities.AgreementsQueue;
import com.drararo.androidforwork.databinding.ActivationEmmFragmentBinding;
import com.drararo.androidforwork.features.terms.accept.TermsAcceptActivity;
import com.drararo.androidforwork.models.PhoneInfo;
import com.drararo.androidforwork.models.PhoneInfoResult;
import com.drararo.androidforwork.models.api.Agreement;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.sync.SyncRequestsManager;
import com.drararo.androidforwork.utils.AfwUtils;
import com.drararo.androidforwork.utils.AppInfoUtils;
import com.drararo.androidforwork.utils.WidgetUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.internal.EverythingIsNonNull;

import timber.log.Timber;

public class EmmActivationFragment extends AbstractMainFragment {
	/**
	 * Checked, not requested, by reRegisterInBackend, which has no screen to ask from, so both
	 * must already be granted.
	 */
	private static final String[] RE_REGISTRATION_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.GET_ACCOUNTS};
	/**
	 * Static, so it spans fragment instances. show and reRegister set the flag and return early if
	 * it is already set; onDestroyView clears it, as does a re-registration stopped by a missing
	 * permission.
	 */
	private static final Object _isVisibleLock = new Object();
	/**
	 * Read and written only inside synchronized blocks on _isVisibleLock.
	 */
	private static boolean _isVisible;

	/**
	 * Package-visible so EmmActivationFragment_MembersInjector can assign these fields directly.
	 */
	@Inject RetrofitApiClient retrofitApiClient;
	@Inject SyncRequestsManager syncRequestsManager;
	@Inject RestConfManager restConfManager;

	private ActivationEmmFragmentBinding binding;
	/**
	 * Null until activate first shows it. It is kept so a later attempt reuses a dialog that is
	 * still visible, and so the error and success paths can dismiss it.
	 */
	private ProgressDialogFragment progressDialogFragment;

	public static void show(Context context) {
		synchronized (_isVisibleLock) {
			if (_isVisible) {
				return;
			}
			_isVisible = true;
		}
		// Starts the activity without FLAG_ACTIVITY_NEW_TASK, unlike the fallback in reRegister.
		show(context, false);
	}

	/**
	 * BaseFragmentActivity chooses the fragment to host from the fragment_type extra.
	 */
	private static void show(Context context, boolean isNewTask) {
		Intent intent = new Intent(context, BaseFragmentActivity.class);
		intent.putExtra("fragment_type", BaseFragmentActivity.FragmentType.EMM_ACTIVATION);
		if (isNewTask) {
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	@SuppressLint("HardwareIds")
	public static void reRegister(
			final Context context,
			final RetrofitApiClient retrofitApiClient,
			final SyncRequestsManager syncRequestsManager,
			final LogToServer logToServer
	) {
		synchronized (_isVisibleLock) {
			if (_isVisible) {
				return;
			}
			_isVisible = true;
		}

		// If the token cannot be had, the screen opens as a new task for manual activation.
		// _isVisible stays set until that screen's view is destroyed.
		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener((Task<String> task) -> {
					String gcmRegistrationId;
					try {
						gcmRegistrationId = task.getResult();
					} catch (Exception exception) {
						show(context, true);
						return;
					}

					reRegisterInBackend(
							context,
							retrofitApiClient,
							syncRequestsManager,
							logToServer,
							gcmRegistrationId
					);
				});
	}

	/**
	 * Automatic when a non-empty S3 account number is configured; registerInBackend then sends
	 * that number in place of a code.
	 */
	private static boolean usingAutomaticRegistration() {
		return !TextUtils.isEmpty(ConfManager.getInstance().getS3AccountNumber());
	}

	private static String getPredefinedS3AccountNumber() {
		return ConfManager.getInstance().getS3AccountNumber();
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activation_emm_fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		binding = ActivationEmmFragmentBinding.inflate(inflater, container, false);
		return binding.getRoot();
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		setTitle(R.string.activate_dpc_action_bar_title);

		// Appends AllCaps after the field's existing filters instead of replacing them, so typing
		// "ab1c" shows "AB1C".
		final InputFilter[] filters = binding.etActivationCode.getFilters();
		final InputFilter[] newFilters = new InputFilter[filters.length + 1];
		System.arraycopy(filters, 0, newFilters, 0, filters.length);
		newFilters[filters.length] = new InputFilter.AllCaps();
		binding.etActivationCode.setFilters(newFilters);

		// Hiding the code field is what later makes activate send a null code.
		if (usingAutomaticRegistration()) {
			binding.tvActivationCodeLabel.setVisibility(View.GONE);
			binding.etActivationCode.setVisibility(View.GONE);
			binding.cbActivationConfirmation.setText(R.string.automatic_activation_confirmation_label);
		}

		// Hide the Cancel button when activation is mandatory.
		if (confManager.isSynchronousAuthLaunch() ||
				(!confManager.isDeviceDeactivated() && AfwUtils.isLtmRequired(requireContext(), restConfManager).booleanRes)) {
			binding.cancelButton.setVisibility(View.GONE);
		}

		// Ends the whole process rather than only finishing the activity.
		binding.cancelButton.setOnClickListener(v -> {
			dismissKeyboard();
			System.exit(0);
		});

		binding.activateButton.setOnClickListener(v -> {
			// Both boxes must be ticked; the permission request's outcome continues in
			// onRequestPermissionsResult.
			if (binding.cbActivationConfirmation.isChecked() && binding.cbLocationConfirmation.isChecked()) {
				checkPermissionsAndActivate();
			}
		});
		// The button is enabled only while both boxes are ticked, so each listener also reads the
		// other box.
		binding.cbActivationConfirmation.setOnCheckedChangeListener((buttonView, isChecked) ->
				binding.activateButton.setEnabled(isChecked && binding.cbLocationConfirmation.isChecked()));

		binding.cbLocationConfirmation.setOnCheckedChangeListener((buttonView, isChecked) ->
				binding.activateButton.setEnabled(isChecked && binding.cbActivationConfirmation.isChecked()));

		// The keyboard's Go action hides the keyboard and clicks Activate only if it is enabled.
		// Returning true consumes Go; false leaves other actions to default handling.
		binding.etActivationCode.setOnEditorActionListener((v, actionId, event) -> {
			if (actionId == EditorInfo.IME_ACTION_GO) {
				dismissKeyboard();
				if (binding.activateButton.isEnabled()) {
					binding.activateButton.performClick();
				}
				return true;
			}
			return false;
		});

		// The Play Store link is hidden for synchronous auth launches
		binding.tvPlayStoreLaunch.setVisibility(confManager.isSynchronousAuthLaunch() ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		synchronized (_isVisibleLock) {
			_isVisible = false;
		}
	}

	/**
	 * Request code 1 is the value onRequestPermissionsResult matches before it calls activate.
	 */
	private void checkPermissionsAndActivate() {
		final List<String> perms = new ArrayList<>();
		perms.add(Manifest.permission.READ_PHONE_STATE);
		perms.add(Manifest.permission.GET_ACCOUNTS);
		requestPermissions(perms.toArray(new String[0]), 1);
	}

	@SuppressLint("HardwareIds")
	private void registerInBackend(final String activationCode, final String gcmRegistrationId) {
		final Context ctx = requireContext();
		final FragmentActivity activity = requireActivity();
		final boolean useDomainCreds;
		final PhoneInfo.RegistrationMethod registrationMethod;
		final String predefinedS3AccountNumber = getPredefinedS3AccountNumber();

		if (TextUtils.isEmpty(activationCode) && !TextUtils.isEmpty(predefinedS3AccountNumber)) {
			registrationMethod = PhoneInfo.RegistrationMethod.ZERO_TOUCH;
			useDomainCreds = true;
		} else if (!AfwUtils.isGoogleDomainAccountAdded(ctx)) {
			registrationMethod = PhoneInfo.RegistrationMethod.DPC_TOKEN;
			useDomainCreds = true;
		} else {
			registrationMethod = PhoneInfo.RegistrationMethod.DOMAIN_CREDS;
			useDomainCreds = false;
		}

		// The hardware serial number fills two slots. The final argument is false here and true in
		// reRegisterInBackend.
		final PhoneInfo phoneInfo = new PhoneInfo(
				activationCode,
				AppInfoUtils.INSTANCE.getDeviceHardwareSerialNumber(),
				gcmRegistrationId,
				AppInfoUtils.INSTANCE.getInstalledSimCardsInfo(ctx),
				AppInfoUtils.INSTANCE.getDeviceModelName(),
				AppInfoUtils.INSTANCE.getDeviceHardwareSerialNumber(),
				AppInfoUtils.INSTANCE.getAndroidId(ctx),
				AppInfoUtils.INSTANCE.getGsfAndroidId(ctx),
				AppInfoUtils.INSTANCE.getAppVersion(ctx),
				AppInfoUtils.INSTANCE.getOsVersion(),
				AppInfoUtils.INSTANCE.getOsBuild(),
				AppInfoUtils.INSTANCE.isDeviceRooted(),
				AppInfoUtils.INSTANCE.getIsTablet(activity),
				predefinedS3AccountNumber,
				useDomainCreds,
				registrationMethod,
				false
		);

		// Runs asynchronously; the outcome arrives in ActivationCallback.
		retrofitApiClient
				.getRestApiService()
				.postRegister(phoneInfo)
				.enqueue(new ActivationCallback());
	}

	/**
	 * Static, so it runs without a fragment instance. A missing permission is logged to the server
	 * under the "core" tag, releases _isVisible and stops without posting.
	 */
	private static void reRegisterInBackend(
			final Context context,
			final RetrofitApiClient retrofitApiClient,
			final SyncRequestsManager syncRequestsManager,
			final LogToServer logToServer,
			final String gcmRegistrationId
	) {
		for (String permission : RE_REGISTRATION_PERMISSIONS) {
			if (context.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				logToServer.error(
						context.getString(R.string.activate_dpc_reregister_permission_error, permission),
						new String[]{"core"}
				);
				synchronized (_isVisibleLock) {
					_isVisible = false;
				}
				return;
			}
		}

		final boolean useDomainCreds;
		final PhoneInfo.RegistrationMethod registrationMethod;

		// There is no ZERO_TOUCH branch here, because the code and account number are always sent
		// empty.
		if (!AfwUtils.isGoogleDomainAccountAdded(context)) {
			registrationMethod = PhoneInfo.RegistrationMethod.DPC_TOKEN;
			useDomainCreds = true;
		} else {
			registrationMethod = PhoneInfo.RegistrationMethod.DOMAIN_CREDS;
			useDomainCreds = false;
		}

		final PhoneInfo phoneInfo = new PhoneInfo(
				"",
				AppInfoUtils.INSTANCE.getDeviceHardwareSerialNumber(),
				gcmRegistrationId,
				AppInfoUtils.INSTANCE.getInstalledSimCardsInfo(context),
				AppInfoUtils.INSTANCE.getDeviceModelName(),
				AppInfoUtils.INSTANCE.getDeviceHardwareSerialNumber(),
				AppInfoUtils.INSTANCE.getAndroidId(context),
				AppInfoUtils.INSTANCE.getGsfAndroidId(context),
				AppInfoUtils.INSTANCE.getAppVersion(context),
				AppInfoUtils.INSTANCE.getOsVersion(),
				AppInfoUtils.INSTANCE.getOsBuild(),
				AppInfoUtils.INSTANCE.isDeviceRooted(),
				false,
				"",
				useDomainCreds,
				registrationMethod,
				true
		);

		// The response goes to ReRegistrationCallback with the given context, sync manager and
		// logger.
		retrofitApiClient
				.getRestApiService()
				.postRegister(phoneInfo)
				.enqueue(new ReRegistrationCallback(context, syncRequestsManager, logToServer));
	}

	/**
	 * Only DEVICE_OWNER and SINGLE_USE activate, and the token and EMM flag are stored first. With
	 * no agreements, the profile is marked activated, services start, a full sync is queued and
	 * MainActivity opens. Otherwise the agreements are queued and the first one returned is shown
	 * in TermsAcceptActivity.
	 */
	private void onReceivedValidPhoneInfoResult(final PhoneInfoResult result) {
		switch (result.getActivationType()) {
			case DEVICE_OWNER:
			case SINGLE_USE:
				confManager
						.setBackendToken(result.getToken())
						.setIsEmmManagedDevice(result.isEmmManaged());

				if (progressDialogFragment != null) {
					progressDialogFragment.dismissAllowingStateLoss();
				}

				if (result.getAgreements().isEmpty()) {
					// No agreement required
					confManager.setProfileActivated();
					Objects.requireNonNull(Application.Companion.getInstance()).initServices();
					syncRequestsManager.syncAll();
					startActivity(new Intent(getContext(), MainActivity.class));
				} else {
					Agreement nextAgreementToAccept = AgreementsQueue.INSTANCE.enqueue(
							result.getAgreements()
					);

					// A null next agreement starts no terms screen, yet the activity still
					// finishes below.
					if (nextAgreementToAccept != null) {
						TermsAcceptActivity.Companion.start(requireContext(), nextAgreementToAccept, 0);
					}
				}

				// Runs after either branch, closing the activation screen with RESULT_OK.
				requireActivity().setResult(Activity.RESULT_OK);
				requireActivity().finish();
				break;
			default:
				Timber.i("unknown activation type: %s", result.getActivationType());
				showErrorRegisterGuiState("Unknown activation type.");
				break;
		}
	}

	/**
	 * Dismisses the progress dialog and shows the registration error string, a line break, then
	 * "Error: " plus the detail. It then restores manual entry: the code field reappears even in
	 * automatic mode, so the next attempt needs a four-character code.
	 */
	private void showErrorRegisterGuiState(String error) {
		if (progressDialogFragment != null) {
			progressDialogFragment.dismissAllowingStateLoss();
		}

		final String errorMessage = String.format("%1$s%2$sError: %3$s", getString(R.string.managed_profile_registration_error), System.getProperty("line.separator"), error);
		WidgetUtils.showErrorDialog(getActivity(), errorMessage);
		binding.tvActivationCodeLabel.setVisibility(View.VISIBLE);
		binding.etActivationCode.setVisibility(View.VISIBLE);
		binding.cbActivationConfirmation.setText(R.string.activation_confirmation_label);
		binding.activateButton.setEnabled(true);
	}

	@Override
	@EverythingIsNonNull
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// Any denied permission shows an error and stops; activate runs only after the loop finds
		// no denial.
		if (requestCode == 1) {
			for (int grantResult : grantResults) {
				if (grantResult != PackageManager.PERMISSION_GRANTED) {
					WidgetUtils.showErrorDialog(getActivity(), R.string.permissions_error);
					return;
				}
			}
			activate();
		}
	}

	/**
	 * Does nothing when detached. Otherwise it hides the keyboard and also clears the field's
	 * focus.
	 */
	private void dismissKeyboard() {
		if (getContext() == null) {
			return;
		}
		final InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		if (imm != null) {
			imm.hideSoftInputFromWindow(binding.etActivationCode.getWindowToken(), 0);
		} else {
			Timber.e("onViewCreated: inputMethodManager is null");
		}
		binding.etActivationCode.clearFocus();
	}

	@SuppressLint("HardwareIds")
	private void activate() {
		final String activationCode;
		// A visible field needs exactly four characters, so "AB1" is rejected. A hidden field
		// sends null, which leads to ZERO_TOUCH when an account number is preset.
		if (binding.etActivationCode.getVisibility() != View.GONE) {
			activationCode = binding.etActivationCode.getText().toString();
			if (TextUtils.isEmpty(activationCode) || activationCode.length() != 4) {
				WidgetUtils.showErrorDialog(getActivity(), R.string.managed_profile_activation_code_input_validation_error);
				return;
			}
		} else {
			activationCode = null;
		}

		// Avoids stacking a second progress dialog while one is showing.
		if (progressDialogFragment == null || !progressDialogFragment.isVisible()) {
			progressDialogFragment = WidgetUtils.showProgressDialog(requireActivity().getSupportFragmentManager(), getString(R.string.managed_profile_registering));
		}

		FirebaseMessaging.getInstance().getToken()
				.addOnCompleteListener((Task<String> task) -> {
					// Token results that arrive after the fragment stopped being visible are
					// dropped.
					if (!isVisible()) {
						return;
					}

					String gcmRegistrationId;
					try {
						gcmRegistrationId = task.getResult();
					} catch (Exception exception) {
						// The task's own failure, not getResult()'s wrapper of it, gives the text.
						getFirebaseTokenFailure(task.getException() != null ? task.getException() : exception);
						return;
					}

					registerInBackend(activationCode, gcmRegistrationId);
				});
	}

	private void getFirebaseTokenFailure(final Exception e) {
		if (!isVisible()) {
			return;
		}

		// An empty message falls back to the server_unavailable text.
		showErrorRegisterGuiState(TextUtils.isEmpty(e.getMessage())
				? getString(R.string.server_unavailable)
				: e.getMessage());
	}

	/**
	 * Both methods ignore results once the fragment is not visible, since they touch its views and
	 * activity. A non-2xx response shows the error text from RetrofitApiClient.getResponseError. A
	 * network failure shows its message, or server_unavailable when that is empty.
	 */
	private class ActivationCallback implements Callback<PhoneInfoResult> {
		@Override
		@EverythingIsNonNull
		public void onResponse(Call<PhoneInfoResult> call, Response<PhoneInfoResult> response) {
			if (!isVisible()) {
				return;
			}

			if (response.isSuccessful()) {
				onReceivedValidPhoneInfoResult(response.body());
			} else {
				final String errorDescription = RetrofitApiClient.getResponseError(requireActivity(), response).getError();
				showErrorRegisterGuiState(errorDescription);
			}
		}

		@Override
		@EverythingIsNonNull
		public void onFailure(Call<PhoneInfoResult> call, Throwable t) {
			if (!isVisible()) {
				return;
			}

			showErrorRegisterGuiState(TextUtils.isEmpty(t.getMessage())
					? getString(R.string.server_unavailable)
					: t.getMessage());
		}
	}
}
