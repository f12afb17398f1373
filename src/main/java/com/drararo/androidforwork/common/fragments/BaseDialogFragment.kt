/*
 * Base dialog fragment that injects its dependencies before the superclass attach logic runs.
 */
package com.drararo.androidforwork.common.fragments

import android.content.Context
import androidx.fragment.app.DialogFragment
import dagger.android.support.AndroidSupportInjection

abstract class BaseDialogFragment : DialogFragment() {

    override fun onAttach(context: Context) {
        AndroidSupportInjection.inject(this)
        super.onAttach(context)
    }

}
