/*
 * Hosts the terms-acceptance screen. Either start helper puts the Agreement into the intent as a
 * Parcelable extra. onCreate then reads it back and adds a TermsAcceptFragment built from it into
 * the base layout's container.
 */
package com.drararo.androidforwork.features.terms.accept

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable

import androidx.core.app.ActivityCompat

import com.drararo.androidforwork.R
import com.drararo.androidforwork.activities.BaseActivity
import com.drararo.androidforwork.models.api.Agreement

class TermsAcceptActivity : BaseActivity() {

    companion object {
        const val AGREEMENT = "agreement"

        /**
         * The default flags start a new task with single top, so this helper also works from a
         * context that is not an activity.
         */
        fun start(context: Context, agreement: Agreement, flags : Int = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP) {
            val intent = Intent(context, TermsAcceptActivity::class.java)
            intent.addFlags(flags)
            intent.putExtra(AGREEMENT, agreement as Parcelable)

            context.startActivity(intent)
        }

        fun start(activity : Activity, agreement: Agreement, requestCode: Int) {
            val intent = Intent(activity, TermsAcceptActivity::class.java)

            intent.putExtra(AGREEMENT, agreement as Parcelable)

            ActivityCompat.startActivityForResult(activity, intent, requestCode, null)
            // Zero animation ids suppress the enter and exit transitions.
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.base_activity)

        intent?.let {
            val agreement = it.extras?.getParcelable<Agreement>(AGREEMENT)

            // Without an agreement extra, no fragment is added and the screen stays empty.
            if (agreement != null) loadTermsAcceptFragment(agreement)
        }

        setupToolbar()

        supportActionBar?.hide()
    }

    private fun loadTermsAcceptFragment(agreement: Agreement) {
        val fragment = TermsAcceptFragment.newInstance(agreement)
        val transaction = supportFragmentManager.beginTransaction()

        // commitAllowingStateLoss lets the add proceed even after state has been saved, but the
        // transaction can be lost if the activity is restored.
        transaction.add(R.id.container, fragment).commitAllowingStateLoss()
    }

}
