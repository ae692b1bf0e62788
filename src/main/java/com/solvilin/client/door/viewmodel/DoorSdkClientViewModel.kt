/*
 * Holds the door-access SDK's latest items, item state, user settings, location status and
 * Bluetooth flags as LiveData for screens to observe. Every setter uses postValue, so it may be
 * called from any thread. Values reach observers later, on the main thread. If several posts come
 * before that, an observer receives only the last.
 */
package com.solvilin.client.door.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.openpath.mobileaccesscore.OpenpathItem
import com.openpath.mobileaccesscore.OpenpathItemState
import com.openpath.mobileaccesscore.OpenpathLocationStatus
import com.openpath.mobileaccesscore.OpenpathUserSettings

/** The door access state that DoorSdkClient receives from the SDK. */
class DoorSdkClientViewModel(application: Application) : AndroidViewModel(application) {

    private val _openpathItems = MutableLiveData<ArrayList<OpenpathItem>>()
    val openpathItems: LiveData<ArrayList<OpenpathItem>> = _openpathItems

    private val _itemState = MutableLiveData<OpenpathItemState>()
    val itemState: LiveData<OpenpathItemState> = _itemState

    private val _userSettings = MutableLiveData<OpenpathUserSettings>()
    val userSettings: LiveData<OpenpathUserSettings> = _userSettings

    private val _locationStatus = MutableLiveData<OpenpathLocationStatus>()
    val locationStatus: LiveData<OpenpathLocationStatus> = _locationStatus

    private val _isBluetoothOn = MutableLiveData<Boolean>()
    val isBluetoothOn: LiveData<Boolean> = _isBluetoothOn

    private val _isBluetoothRestarting = MutableLiveData<Boolean>()
    val isBluetoothRestarting: LiveData<Boolean> = _isBluetoothRestarting

    /**
     * Replaces the whole list. updateOpenpathItems below posts the same way, so neither setter
     * merges with earlier items.
     */
    fun setOpenpathItems(items: ArrayList<OpenpathItem>) {
        _openpathItems.postValue(items)
    }

    fun updateOpenpathItems(items: ArrayList<OpenpathItem>) {
        _openpathItems.postValue(items)
    }

    fun setItemState(itemState: OpenpathItemState) {
        _itemState.postValue(itemState)
    }

    fun setOpenpathUserSettings(settings: OpenpathUserSettings) {
        _userSettings.postValue(settings)
    }

    fun setLocationStatus(locationStatus: OpenpathLocationStatus) {
        _locationStatus.postValue(locationStatus)
    }

    /**
     * The two flags are posted one after the other. An observer of isBluetoothOn may therefore run
     * while isBluetoothRestarting still holds its earlier value.
     */
    fun setIsBluetoothEnabled(isBluetoothOn: Boolean, isBluetoothRestarting: Boolean) {
        _isBluetoothOn.postValue(isBluetoothOn)
        _isBluetoothRestarting.postValue(isBluetoothRestarting)
    }
}
