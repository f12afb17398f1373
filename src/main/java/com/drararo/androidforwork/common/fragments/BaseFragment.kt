/*
 * Base for app fragments that injects dependencies on attach and supplies recovery and
 * screen-refresh hooks that report false or do nothing until a subclass overrides them.
 */
package com.drararo.androidforwork.common.fragments

import android.content.Context
import com.drararo.androidforwork.fragments.AbstractMainFragment
import dagger.android.support.AndroidSupportInjection

abstract class BaseFragment : AbstractMainFragment() {

  protected var fragmentName = javaClass.name

  override fun onAttach(context: Context) {
    AndroidSupportInjection.inject(this)
    super.onAttach(context)
  }

  fun cleanup() {
  }

  open fun hasRecovery(): Boolean {
    return false
  }

  open fun hasRefreshScreen(): Boolean {
    return false
  }

  open fun refreshScreen(screen: String) {
  }

  open fun recover() {
  }

}
