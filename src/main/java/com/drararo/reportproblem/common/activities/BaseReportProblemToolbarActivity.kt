/*
 * Toolbar variant of the base activity that installs the layout's toolbar as the action bar and
 * replaces its title with an inflated custom title view. initialize sets up the toolbar and then
 * finds contentFrame, so subclasses call it after setting their layout. The title setters write to
 * the custom view, and do nothing if no action bar was available.
 */
package com.drararo.reportproblem.common.activities

import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.drararo.reportproblem.R

abstract class BaseReportProblemToolbarActivity: BaseReportProblemActivity() {
    protected var contentFrame: FrameLayout? = null
    private var actionBarTitleLayout: View? = null
    private var actionBarTitleText: TextView? = null
    protected var requestsBadgeText: TextView? = null

    protected open fun initialize() {
        setupToolBar()
        contentFrame = findViewById(R.id.contentFrame)
    }

    fun setupToolBar() {
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setSupportActionBar(toolbar)
        baseActionBar = supportActionBar
        // With no action bar the title views stay null, so both setActionBarTitle overloads become
        // no-ops.
        if (baseActionBar != null) {
            val actionbar = baseActionBar!!
            actionbar.setDisplayShowCustomEnabled(true)
            val inflator = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            // Inflated with a null parent, so the layout params on the root element of the title
            // layout are not applied.
            actionBarTitleLayout = inflator.inflate(R.layout.actionbar_custom_title, null)
            actionBarTitleText = actionBarTitleLayout?.findViewById(R.id.actionBarTitle)
            // The built-in title is hidden so only the custom view shows.
            actionbar.setDisplayShowTitleEnabled(false)
            actionbar.customView = actionBarTitleLayout
            actionbar.setHomeAsUpIndicator(R.drawable.ic_arrow_back)
            actionbar.setDisplayHomeAsUpEnabled(true)
        }
    }

    protected open fun setActionBarTitle(title: String) {
        if (actionBarTitleText != null) actionBarTitleText!!.text = title
    }

    protected open fun setActionBarTitle(titleResourceId: Int) {
        if (actionBarTitleText != null) {
            actionBarTitleText!!.setText(titleResourceId)
        }
    }
}
