/*
 * Holds the buy-challenges screen's state as three LiveData pairs: an internal mutable half that
 * code in the module writes, and a read-only half for observers. getChallenges raises the loading
 * flag on the calling thread. It then launches loadChallenges in viewModelScope with the
 * challenges content type id from the string resources, so the load is cancelled if the view model
 * is cleared.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Activity
import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.contentful.java.cda.CDAClient
import com.solvilin.client.R
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import kotlinx.coroutines.launch

/** The challenges a member can buy, loaded from the CMS by loadChallenges. */
class BuyChallengesViewModel(application: Application) : AndroidViewModel(application) {

    internal val _onDataSource = MutableLiveData<ArrayList<BuyChallengesInfo>>()
    val onDataSource: LiveData<ArrayList<BuyChallengesInfo>> = _onDataSource

    internal val _onMessageError = MutableLiveData<NetworkContentErrorInfo>()
    val onMessageError: LiveData<NetworkContentErrorInfo> = _onMessageError

    internal val _isViewLoading = MutableLiveData<Boolean>()
    val isViewLoading: LiveData<Boolean> = _isViewLoading

    internal var cdaClient: CDAClient? = null

    /** Loads the challenges, leaving out those whose entry id is in challengesIdList. */
    fun getChallenges(activity: Activity, challengesIdList: ArrayList<String>) {
        // This uses setValue, not postValue, so it must run on the main thread. Observers see
        // loading before the coroutine starts.
        _isViewLoading.value = true
        viewModelScope.launch {
            loadChallenges(activity, challengesIdList, activity.getString(R.string.challengesContentType))
        }
    }
}
