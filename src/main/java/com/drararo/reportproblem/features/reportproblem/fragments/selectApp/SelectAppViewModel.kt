/*
 * Declares a view model that holds no state or behavior.
 */
package com.drararo.reportproblem.features.reportproblem.fragments.selectApp

import androidx.lifecycle.ViewModel

class SelectAppViewModel : ViewModel() {

}
