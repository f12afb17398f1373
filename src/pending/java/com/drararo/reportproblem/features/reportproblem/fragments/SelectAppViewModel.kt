/*
 * Declares a ViewModel that holds no state and has no behavior.
 */
package com.drararo.reportproblem.features.reportproblem.fragments

import androidx.lifecycle.ViewModel

class SelectAppViewModel : ViewModel()
