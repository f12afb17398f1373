/*
 * Shows the device serial from RestConfManager's registration info inside an error message. The
 * user can copy the serial by long-pressing the text or tapping the image, and a snackbar confirms
 * the copy. The action bar is hidden once the activity is created.
 */
package com.drararo.androidforwork.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.common.utilities.SnackbarHelper;
import com.drararo.androidforwork.databinding.FragmentDpcIsNotDeviceOwnerBinding;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.CustomClipboardManager;

import javax.inject.Inject;

public class DpcIsNotDeviceOwnerFragment extends AbstractMainFragment
{
    @Inject
    RestConfManager mRestConfManager;

    private FragmentDpcIsNotDeviceOwnerBinding binding;

    @Override
    public int getLayoutRes()
    {
        return R.layout.fragment_dpc_is_not_device_owner;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        binding = FragmentDpcIsNotDeviceOwnerBinding.inflate( inflater, container, false );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // Resolved once per view creation and captured by both listeners; it falls back to
        // "unknown" when there is no registration info, and that text is then shown and copied.
        final String DEVICE_SERIAL;

        if ( null != mRestConfManager.getRegistrationInfo() )
        {
            DEVICE_SERIAL = mRestConfManager.getRegistrationInfo().getDeviceSerial();
        }
        else
        {
            DEVICE_SERIAL = "unknown";
        }

        // The serial is substituted into the error message format string from resources.
        binding.tvDeviceSerial.setText( String.format( getString( R.string.dpc_is_not_device_owner_error_message2 ), DEVICE_SERIAL ) );
        binding.tvDeviceSerial.setOnLongClickListener
        (
                view1 ->
                {
                    copyToClipboard(getString( R.string.registration_info_device_serial ), DEVICE_SERIAL );
                    // Returning false leaves the long click unconsumed, so other long-click
                    // handling on the view may still run after the copy.
                    return false;
                }
        );
        binding.imgvDeviceSerial.setOnClickListener
        (
                view1 -> copyToClipboard( getString( R.string.registration_info_device_serial ), DEVICE_SERIAL )
        );
    }

    @Override
    public void onActivityCreated( Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        hideActionBar();
    }

    private void copyToClipboard( String fieldName, String fieldValue )
    {
        CustomClipboardManager.copyToClipboard( requireActivity(), fieldValue );

        // Drops the label's last character before building the message, so a 10-character label
        // becomes its first 9. The label must not be empty, or substring throws.
        showSnackBar(getString( R.string.device_details_field_copied, fieldName.substring( 0, fieldName.length() - 1 ), fieldValue ));
    }

    private void showSnackBar( String msg )
    {
        // The snackbar is anchored to binding.rootLayout, so this only works while the view
        // exists.
        SnackbarHelper.showDarkSnackbar( requireContext(), binding.rootLayout, msg );
    }
}
