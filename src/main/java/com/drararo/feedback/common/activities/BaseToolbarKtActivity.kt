/*
 * Installs the layout's Toolbar as the support action bar and swaps its built-in title for an
 * inflated custom title view, whose TextView then receives titles by resource id. initialize must
 * run after a layout holding the toolbar and contentFrame ids is set, because both are looked up
 * by id; until it runs, setActionBarTitle does nothing.
 */
package com.drararo.feedback.common.activities

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat

import com.drararo.feedback.R

/**
 * Base activity with a Toolbar set as the support ActionBar.
 */
abstract class BaseToolbarKtActivity : BaseFeedbackKtActivity() {

    protected var contentFrame: FrameLayout? = null
    private var actionBarTitleText: TextView? = null
    private var actionBarTitleLayout: View? = null
    protected var requestsBadgeText: TextView? = null


    protected open fun initialize() {
        setupToolBar()
        contentFrame = findViewById(R.id.contentFrame)
    }

    /**
     * Inserts the Toolbar above the Content Frame, and sets it as the SupportActionBar.
     */
    private fun setupToolBar()  {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        // Writes the base class's shared field, so the base setActionBarTitle(String) still
        // targets this bar, though its title text stays hidden once title display is turned off
        // below.
        baseActionBar = supportActionBar
        if (baseActionBar != null) {
            baseActionBar!!.setHomeButtonEnabled(true)
            baseActionBar!!.setDisplayHomeAsUpEnabled(true)
            baseActionBar!!.setDisplayShowCustomEnabled(true)
            baseActionBar!!.setHomeAsUpIndicator(R.drawable.ic_menu_hamburger_wrapper)

            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            actionBarTitleLayout = inflater.inflate(R.layout.actionbar_custom_title, null)
            actionBarTitleText = if (actionBarTitleLayout != null) actionBarTitleLayout!!.findViewById<TextView>(R.id.actionBarTitle) else null
            // The built-in title is hidden so only the custom title view shows.
            baseActionBar!!.setDisplayShowTitleEnabled(false)
            baseActionBar!!.setCustomView(actionBarTitleLayout)
        }

        setErrorPopupWindowAnchor(toolbar)
    }

    /**
     * Sets the Action Bar custom view title.
     *
     * @param titleResourceId the title to apply
     */
    protected fun setActionBarTitle(titleResourceId: Int) {
        // The title view is null when no action bar existed at setup, and the call is then
        // ignored.
        if (actionBarTitleText != null) {
            actionBarTitleText!!.setText(titleResourceId)
        }
    }

    private fun getForegroundColorSpan(titleString: String): SpannableString {
        val titleSpannable = SpannableString(titleString)
        val foregroundColorSpan = ForegroundColorSpan(ContextCompat.getColor(this, R.color.hyper_link_text))

        // Colors from the first "(" to the end; for "Team (3)" the span covers indices 5 to 8.
        val from = titleString.indexOf("(")
        val to = titleString.length
        val spanFlag = Spannable.SPAN_EXCLUSIVE_EXCLUSIVE

        titleSpannable.setSpan(foregroundColorSpan, from, to, spanFlag)
        return titleSpannable
    }

}
