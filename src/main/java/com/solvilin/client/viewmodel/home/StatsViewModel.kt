/*
 * Loads stats for the stored client ID and exposes them to the UI as LiveData, along with a
 * loading flag and an error message. getStats checks connectivity, reads the isCoreMilestone
 * boolean resource and the clientID preference, then sends an asynchronous request. Its callback
 * clears the loading flag and publishes either the stats or a NetworkErrorInfo whose first value
 * is a NetworkErrorType ordinal that chooses how the error is shown. Transport failures,
 * server-reported failures and non-2xx responses each map to their own error cases.
 */
package com.solvilin.client.viewmodel.home

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ErrorInfo
import com.solvilin.client.data.response.NetworkErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.ServerErrorType
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class StatsViewModel(application: Application) : AndroidViewModel(application) {
    companion object {
        const val TAG = "StatsViewModel"
    }

    /**
     * The explicit null means observers receive null until a successful response supplies data.
     */
    private val statsData = MutableLiveData<StatsInfo>().apply {
        value = null
    }
    val statsLiveData: LiveData<StatsInfo> = statsData

    private val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading
    private val _onMessageError = MutableLiveData<NetworkErrorInfo>()
    val onMessageError: LiveData<NetworkErrorInfo> = _onMessageError

    private val getRepository = RepositoryProvider.provideGetRepository(application)

    fun getStats() {
        // Without a connection no request is sent and a NoInternetLayout error is set at once.
        // Because setValue is used here, getStats must be called on the main thread.
        if (!MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(false)
            _onMessageError.value =
                NetworkErrorInfo(NetworkErrorType.NoInternetLayout.ordinal, "No Internet")
            return
        }
        _isViewLoading.postValue(true)
        // If the context or its resources are null, this is null and the let below sends no
        // request, so no result or error follows.
        val isCoreMilestone = OFSApplication.context?.resources?.getBoolean(R.bool.isCoreMilestone)
        // A missing clientID preference falls back to an empty string, which is still sent as the
        // ID.
        val clientId = PreferenceHelper.defaultPrefs(OFSApplication.context)
            .get<String>("clientID") ?: ""
        isCoreMilestone?.let {
            getRepository.getStats(
                clientId,
                isCoreMilestone
            ).enqueue(object : Callback<NetworkResponse<StatsInfo>> {
                override fun onFailure(call: Call<NetworkResponse<StatsInfo>>, t: Throwable) {
                    _isViewLoading.postValue(false)
                    // The failure is classified by searching the throwable's text for exception
                    // class names. A SocketTimeoutException gives RequestTimeOut, a
                    // JsonSyntaxException gives JsonParsingError, and anything else gives
                    // UnknownError, all with the NoResponse layout.
                    val networkErrorInfo =
                        if (t.toString().contains("java.net.SocketTimeoutException", false))
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.RequestTimeOut.getErrorType()
                            )
                        else if (t.toString().contains("com.google.gson.JsonSyntaxException", false))
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.JsonParsingError.getErrorType()
                            )
                        else
                            NetworkErrorInfo(
                                NetworkErrorType.NoResponse.ordinal,
                                ServerErrorType.UnknownError.getErrorType()
                            )
                    _onMessageError.value = networkErrorInfo
                }

                override fun onResponse(
                    call: Call<NetworkResponse<StatsInfo>>,
                    response: Response<NetworkResponse<StatsInfo>>
                ) {
                    // Cleared before any branching, so every response ends the loading state,
                    // including one with a null body, which publishes nothing else.
                    _isViewLoading.postValue(false)
                    if (response.isSuccessful) {
                        response.body()?.let { it ->
                            if (it.success) {
                                statsData.value = it.data
                            } else {
                                // Server error codes decide how the error is shown
                                val layoutType = when (it.errorCode) {
                                    4000 -> NetworkErrorType.LogicError.ordinal
                                    4001 -> NetworkErrorType.NoDataLayout.ordinal
                                    else -> NetworkErrorType.NoDataMessage.ordinal
                                }
                                // A failed response without a message publishes no error at all.
                                it.message?.let { message ->
                                    _onMessageError.value = NetworkErrorInfo(layoutType, message)
                                }
                            }
                        }
                    } else {
                        // For non-2xx responses the error body is read once and parsed as
                        // ErrorInfo JSON. Any exception while reading or parsing it falls through
                        // to the ServerNotResponding error below.
                        try {
                            response.errorBody()?.let { responseBody ->
                                Gson().fromJson(
                                    responseBody.string(),
                                    ErrorInfo::class.java
                                ).apply {
                                    // The message is compared with the enum constant names, not
                                    // with their getErrorType values. A match uses the NoResponse
                                    // layout, and any other message uses ServerError.
                                    if (message == ServerErrorType.Cancelled.name
                                        || message == ServerErrorType.RequestTimeOut.name
                                    ) {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.NoResponse.ordinal,
                                            message
                                        )
                                    } else {
                                        _onMessageError.value = NetworkErrorInfo(
                                            NetworkErrorType.ServerError.ordinal,
                                            message
                                        )
                                    }
                                }
                            }

                        } catch (exception: Exception) {
                            _onMessageError.value = NetworkErrorInfo(
                                NetworkErrorType.ServerError.ordinal,
                                ServerErrorType.ServerNotResponding.getErrorType()
                            )
                        }
                    }
                }
            })
        }
    }

}
