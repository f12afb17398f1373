/*
 * Holds the agreement for the terms screen and republishes it, along with an accepted flag,
 * through read-only LiveData. setAgreementVariable must run before getAgreementVariable, because
 * the lateinit field throws until it is set. Both updates use postValue, so observers receive them
 * asynchronously on the main thread.
 */
package com.drararo.androidforwork.features.terms.accept

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import com.drararo.androidforwork.models.api.Agreement

open class TermsAcceptViewModel : ViewModel() {
    private lateinit var agreement : Agreement

    private var acceptedApproveMutable = MutableLiveData<Boolean>()
    val acceptedApprove
        get() : LiveData<Boolean> = acceptedApproveMutable

    private var setAgreementInfoMutable = MutableLiveData<Agreement>()
    val setAgreementInfo
        get() : LiveData<Agreement> = setAgreementInfoMutable

    fun getAgreementVariable() : Agreement = agreement

    fun setAgreementVariable(info : Agreement) {
        agreement = info

        setAgreementInfoMutable.postValue(agreement)
    }

    fun acceptTermsAccept() {
        acceptedApproveMutable.postValue(true)
    }
}
