/*
 * Shows the support contact details held by RestConfManager as a table of label and value rows,
 * and rebuilds that table when a SupportInfoChangedEvent arrives. onCreateView inflates the
 * binding, and onViewCreated fills the table, sets the title and registers on the default
 * EventBus. onDestroyView unregisters, so events only reach initViews while the binding's views
 * exist. initViews clears the table and appends rows in a fixed order: postal address, telephones,
 * faxes, emails, helpdesk link, store link. Tapping the postal address passes it to a map app
 * through openAddressInMapApp.
 */
package com.drararo.androidforwork.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.drararo.androidforwork.R;
import com.drararo.androidforwork.databinding.FragmentContactInfoBinding;
import com.drararo.androidforwork.events.SupportInfoChangedEvent;
import com.drararo.androidforwork.models.EmailInfo;
import com.drararo.androidforwork.models.FaxInfo;
import com.drararo.androidforwork.models.SupportInfo;
import com.drararo.androidforwork.models.TelephoneInfo;
import com.drararo.androidforwork.sync.RestConfManager;
import com.drararo.androidforwork.utils.MiscUtils;

import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import timber.log.Timber;

public class ContactInfoFragment extends AbstractMainFragment
{
    /**
     * Set in onCreateView, so initViews and the event handler may only run after that call.
     */
    private FragmentContactInfoBinding binding;

    /**
     * Injected through ContactInfoFragment_MembersInjector; initViews reads the current
     * SupportInfo from it on every run.
     */
    @Inject
    RestConfManager mRestConfManager;

    @Override
    public int getLayoutRes()
    {
        return R.layout.fragment_contact_info;
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState )
    {
        binding = FragmentContactInfoBinding.inflate( inflater, container, false );

        return binding.getRoot();
    }

    @Override
    public void onViewCreated( View view, Bundle savedInstanceState )
    {
        super.onViewCreated( view, savedInstanceState );

        // Fills the table before subscribing, so the first display does not wait for an event.
        initViews();
        initCopyright( view );
        setTitle( R.string.contact );
        // Registration is paired with the unregister in onDestroyView; EventBus throws if the same
        // object registers twice, so it must not be registered anywhere else.
        EventBus.getDefault().register( this );
    }

    @Override
    public void onDestroyView()
    {
        // Unregisters before the view is torn down, so a late event cannot rebuild rows into
        // destroyed views.
        EventBus.getDefault().unregister( this );
        super.onDestroyView();
    }

    /**
     * Rebuilds every row from the current SupportInfo; each section is skipped when its getter
     * returns null, and an empty list adds no rows for that section.
     */
    private void initViews()
    {
        final SupportInfo SUPPORT_INFO = mRestConfManager.getSupportInfo();

        if ( null != SUPPORT_INFO )
        {
            // Clearing first lets a rerun triggered by an event replace the rows instead of adding
            // duplicates.
            binding.tlInfo.removeAllViews();

            // Initialize Postal address row
            if ( null != SUPPORT_INFO.getPostalAddress() )
            {
                // Joins the address parts with single spaces, so a list [a, b, c] becomes "a b c";
                // this same string is both displayed and sent to the map app.
                final String POSTAL_ADDRESS = TextUtils.join( " ", SUPPORT_INFO.getPostalAddress() );
                // Each row gets a fresh instance of the same layout; with a null parent it stays
                // detached until addView.
                View row = getLayoutInflater().inflate( R.layout.support_info_table_row, null, false );
                TextView tvLabel = row.findViewById( R.id.tvRowLabel );
                TextView tvValue = row.findViewById( R.id.tvRowValue );
                // The lambda captures the string built above, so a tap opens the address shown
                // when the row was built, even if the data changes later.
                tvValue.setOnClickListener( v -> openAddressInMapApp( POSTAL_ADDRESS ) );

                tvLabel.setText( R.string.support_info_postal_address_label );
                tvValue.setText( POSTAL_ADDRESS );
                binding.tlInfo.addView( row );
            }

            // Initialize Telephones rows
            if ( null != SUPPORT_INFO.getTelephones() )
            {
                for ( TelephoneInfo telephone : SUPPORT_INFO.getTelephones() )
                {
                    View row = getLayoutInflater().inflate( R.layout.support_info_table_row, null, false );
                    TextView tvLabel = row.findViewById( R.id.tvRowLabel );
                    TextView tvValue = row.findViewById( R.id.tvRowValue );
                    // The mask is set before setText because auto-linking is applied to the text
                    // when it is set.
                    tvValue.setAutoLinkMask( Linkify.PHONE_NUMBERS );
                    tvLabel.setText( telephone.getLabel() );
                    tvValue.setText( telephone.getNumber() );
                    binding.tlInfo.addView( row );
                }
            }

            // Initialize Faxes rows
            if ( null != SUPPORT_INFO.getFaxes() )
            {
                for ( FaxInfo fax : SUPPORT_INFO.getFaxes() )
                {
                    View row = getLayoutInflater().inflate( R.layout.support_info_table_row, null, false );
                    TextView tvLabel = row.findViewById( R.id.tvRowLabel );
                    TextView tvValue = row.findViewById( R.id.tvRowValue );
                    tvValue.setAutoLinkMask( Linkify.PHONE_NUMBERS );
                    tvLabel.setText( fax.getLabel() );
                    tvValue.setText( fax.getNumber() );
                    binding.tlInfo.addView( row );
                }
            }

            // Initialize Emails rows
            if ( null != SUPPORT_INFO.getEmails() )
            {
                for ( EmailInfo email : SUPPORT_INFO.getEmails() )
                {
                    View row = getLayoutInflater().inflate( R.layout.support_info_table_row, null, false );
                    TextView tvLabel = row.findViewById( R.id.tvRowLabel );
                    TextView tvValue = row.findViewById( R.id.tvRowValue );
                    tvValue.setAutoLinkMask( Linkify.EMAIL_ADDRESSES );
                    tvLabel.setText( email.getLabel() );
                    tvValue.setText( email.getEmail() );
                    binding.tlInfo.addView( row );
                }
            }

            // Initialize Helpdesk row
            if ( null != SUPPORT_INFO.getHelpdeskUrl() )
            {
                View row = getLayoutInflater().inflate( R.layout.support_info_table_row, null, false );
                TextView tvLabel = row.findViewById( R.id.tvRowLabel );
                TextView tvValue = row.findViewById( R.id.tvRowValue );

                if ( TextUtils.isEmpty( SUPPORT_INFO.getHelpdeskUrl().getUrl() ) )
                {
                    // Do nothing
                }
                else if ( SUPPORT_INFO.getHelpdeskUrl().getUrl().toLowerCase().startsWith( "www" )
                        || SUPPORT_INFO.getHelpdeskUrl().getUrl().toLowerCase().startsWith( "http" )
                        || SUPPORT_INFO.getHelpdeskUrl().getUrl().indexOf( '@' ) > -1 )
                {
                    tvValue.setAutoLinkMask( Linkify.ALL );
                }

                // Label and URL are both parsed as HTML through MiscUtils.fromHtml, so markup in
                // them is rendered rather than shown as text.
                tvLabel.setText( MiscUtils.fromHtml( SUPPORT_INFO.getHelpdeskUrl().getLabel() ) );
                tvValue.setText( MiscUtils.fromHtml( SUPPORT_INFO.getHelpdeskUrl().getUrl() ) );
                // Makes link spans clickable, whether they come from auto-linking or from anchors
                // in the HTML.
                tvValue.setMovementMethod( LinkMovementMethod.getInstance() );
                binding.tlInfo.addView( row );
            }

            // Initialize Store row
            if ( null != SUPPORT_INFO.getOnlineStoreUrl() )
            {
                View row = getLayoutInflater().inflate( R.layout.support_info_table_row, null, false );
                TextView tvLabel = row.findViewById( R.id.tvRowLabel );
                TextView tvValue = row.findViewById( R.id.tvRowValue );

                // The same link rule as the helpdesk row, applied to the store URL.
                if ( TextUtils.isEmpty( SUPPORT_INFO.getOnlineStoreUrl().getUrl() ) )
                {
                    // Do nothing
                }
                else if ( SUPPORT_INFO.getOnlineStoreUrl().getUrl().toLowerCase().startsWith( "www" )
                        || SUPPORT_INFO.getOnlineStoreUrl().getUrl().toLowerCase().startsWith( "http" )
                        || SUPPORT_INFO.getOnlineStoreUrl().getUrl().indexOf( '@' ) > -1 )
                {
                    tvValue.setAutoLinkMask( Linkify.ALL );
                }

                tvLabel.setText( MiscUtils.fromHtml( SUPPORT_INFO.getOnlineStoreUrl().getLabel() ) );
                tvValue.setText( MiscUtils.fromHtml( SUPPORT_INFO.getOnlineStoreUrl().getUrl() ) );
                tvValue.setMovementMethod( LinkMovementMethod.getInstance() );
                binding.tlInfo.addView( row );
            }
        }
        else
        {
            // When there is no SupportInfo, the table is left as it is, so rows from an earlier
            // build stay visible.
            Timber.w( "null != SUPPORT_INFO" );
        }
    }

    /**
     * Builds a geo URI with the address as its query, such as "geo:0,0?q=a b c", and sends it as
     * ACTION_VIEW so that any installed map app can handle it.
     */
    private void openAddressInMapApp( String postalAddress )
    {
        final String     COMMAND_TO_OPEN = String.format( Locale.ENGLISH, "geo:0,0?q=%s", postalAddress );
        final Uri        GMMINTENTURI    = Uri.parse( COMMAND_TO_OPEN );
        final Intent     MAPCALL         = new Intent( Intent.ACTION_VIEW, GMMINTENTURI );

        try
        {
            startActivity( MAPCALL );
        }
        catch ( ActivityNotFoundException e )
        {
            // When no app can handle the intent, the error is only logged and the user gets no
            // feedback.
            Timber.e( e );
        }
    }

    /**
     * Delivered on the main thread, so the views may be changed here. A hidden fragment skips the
     * rebuild and keeps its old rows until its view is recreated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread( SupportInfoChangedEvent event )
    {
        Timber.i( "SupportInfoChangedEvent has been received" );

        if ( isVisible() )
        {
            initViews();
        }
    }
}
