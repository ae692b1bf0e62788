/*
 * Loads check-in statistics for the stored client over a date range and exposes them, a loading
 * flag and errors as LiveData for a screen to observe. fetchChallengeStats checks connectivity
 * first. It then runs the repository call in viewModelScope with a handler that turns uncaught
 * failures into a NoResponse error. updateAttendanceAchieved writes an attendance count to one
 * record through MongoClient and reports nothing back.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.solvilin.client.OFSApplication
import com.solvilin.client.challenges.data.network.MongoClient
import com.solvilin.client.data.network.GetRepository
import com.solvilin.client.data.providers.RepositoryProvider
import com.solvilin.client.data.response.ChallengeStatsInfoCheckins
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.data.response.NetworkResponseErrorInfo
import com.solvilin.client.data.response.getNetworkErrorInfo
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.launch
import org.bson.BsonObjectId
import org.bson.Document
import org.bson.types.ObjectId

class MyChallengeViewModel(application: Application) : AndroidViewModel(application)  {

    companion object{
        const val TAG = "MyChallengeViewModel"
    }

    private val _onDataSource = MutableLiveData<ArrayList<ChallengeStatsInfoCheckins>?>()
    /**
     * A public var that exposes the private mutable source as read-only; it receives null when a
     * successful response has no data or no checkins.
     */
    var onDataSourceLiveData: LiveData<ArrayList<ChallengeStatsInfoCheckins>?> = _onDataSource

    private val _isViewLoading =  MutableLiveData<Boolean>()
    /**
     * Reachable only through isViewLoading(), which returns this read-only view.
     */
    private val isViewLoading: LiveData<Boolean> = _isViewLoading

    private val _onMessageError = MutableLiveData<NetworkResponseErrorInfo?>()
    val onMessageError: LiveData<NetworkResponseErrorInfo?> = _onMessageError

    /**
     * Assigned once in init from RepositoryProvider.
     */
    private val getRepository: GetRepository

    /** A coroutine failure clears the loading flag and posts a NoResponse error. */
    private val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
        _isViewLoading.postValue(false)
        _onMessageError.postValue(NetworkResponseErrorInfo(NetworkErrorType.NoResponse.ordinal, throwable.toString()))
    }

    init {
        getRepository = RepositoryProvider.provideGetRepository(application)
    }

    fun isViewLoading(): LiveData<Boolean>{
        return isViewLoading
    }

    /**
     * Results arrive asynchronously, so callers observe onDataSourceLiveData and onMessageError
     * instead of reading a return value.
     */
    fun fetchChallengeStats(startDate: String, endDate: String){
        if(MethodHelper.isConnectingToInternet()) {
            _isViewLoading.postValue(true)

            val preferences =
                PreferenceHelper.defaultPrefs(OFSApplication.context)
            // A missing clientID is sent as an empty string rather than stopping the request.
            val clientID = preferences.getString(
                "clientID",
                null
            )

            viewModelScope.launch(exceptionHandler) {
                val result = getRepository.getChallengeStats(
                    clientID ?: "", startDate, endDate)

                // HTTP success alone is not enough: the body's success flag chooses between data
                // and an error built from its errorCode, which defaults to 0. A null body posts
                // nothing beyond the cleared loading flag.
                if (result.isSuccessful) {
                    val response = result.body()
                    response?.let {
                        if (response.success) {
                            _onDataSource.value= response.data?.checkins
                        } else {
                            val errorInfo = getNetworkErrorInfo(response.errorCode ?: 0, response.message.toString())
                            _onMessageError.value = errorInfo
                        }
                    }
                } else {
                    // If errorBody is null, the safe call yields null, and toString turns it into
                    // the text "null".
                    val errorInfo = getNetworkErrorInfo(errorMessage = result.errorBody()?.string().toString())
                    _onMessageError.value = errorInfo
                }
                _isViewLoading.postValue(false)
            }
        }else{
            // When offline, no request is made and the error is set synchronously with value, so
            // this path must run on the main thread.
            val errorInfo  = getNetworkErrorInfo(isNetworkAvailable = false)
            _onMessageError.value = errorInfo
            _isViewLoading.postValue(false)
        }
    }

    /**
     * Builds a filter document matching the record's _id and passes the field name
     * attendence_achieved with the new value; the empty callback discards the outcome.
     */
    fun updateAttendanceAchieved(objectID: ObjectId,attandanceAchived:Int){
        val document = Document().apply {
            this["_id"] = BsonObjectId(objectID)
        }
        MongoClient.updateRecord(document,"attendence_achieved", attandanceAchived) { }
    }

}
