/*
 * Sends an invitation rejection to the backend and only logs the outcome, reporting nothing back
 * to the screen. reject launches a coroutine in viewModelScope, so the request is cancelled if the
 * ViewModel is cleared first. The service call runs inside apiCallHandler.safeApiCall, and the
 * wrapped result it returns goes to handleRejectionResult. The nested Factory creates the Retrofit
 * service on each create call and passes it, with the shared ApiCallHandler, to a new view model.
 */
package com.ixtatia.android.ui.activity.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.ixtatia.android.io.network.ApiCallHandler
import com.ixtatia.android.io.network.request.RejectInvitationRequest
import com.ixtatia.android.io.network.response.ResponseWrapper
import com.ixtatia.android.io.network.services.DranevikMDInvitationService
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.Retrofit
import timber.log.Timber

class BaseActivityViewModel(private val dranevikMDInvitationService: DranevikMDInvitationService,
                            private val apiCallHandler: ApiCallHandler) : ViewModel() {

    fun reject(invitationCode: String) {
        viewModelScope.launch {
            val rejectionResult = apiCallHandler.safeApiCall {
                val rejectInvitationRequest = RejectInvitationRequest(invitationCode)
                dranevikMDInvitationService.reject(rejectInvitationRequest)
            }
            handleRejectionResult(rejectionResult)
        }
    }

    /**
     * Only logs. A null wrapper, or any ResponseWrapper type other than these three, falls to the
     * empty else branch. On Success the logged number is the HTTP status code, not the invitation
     * code.
     */
    private fun handleRejectionResult(wrapper: ResponseWrapper<Response<ResponseBody>>?) =
        when (wrapper) {
            is ResponseWrapper.Success -> {
                Timber.d("Rejected invitation with code ${wrapper.data.code()}")
            }
            is ResponseWrapper.ServiceError -> {
                Timber.e(wrapper.throwable, "Error when rejecting invitation")
            }
            is ResponseWrapper.GenericError -> {
                Timber.e(wrapper.throwable, "Error when rejecting invitation")
            }
            else -> { }
        }

    class Factory(private val retrofit: Retrofit,
                  private val apiCallHandler: ApiCallHandler) : ViewModelProvider.Factory {

        /**
         * The modelClass argument is ignored and a BaseActivityViewModel is always returned, so
         * the cast to T holds only when this factory is asked for that class.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            val dranevikMDInvitationService: DranevikMDInvitationService =
                retrofit.create(DranevikMDInvitationService::class.java)
            return BaseActivityViewModel(dranevikMDInvitationService, apiCallHandler) as T
        }
    }

}
