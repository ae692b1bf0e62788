/*
 * Connects the Openpath mobile access SDK to the app by registering itself as the SDK's event
 * handler, running the user sign-in handshake and passing door data to a view model. After init
 * registers the handler, the SDK's onInit either switches to the user opal saved under the
 * "doorClient" preference or provisions with the token kept by provision(). A successful provision
 * saves the opal and switches to it. A successful switch requests a sync, and a successful sync
 * saves the opal again. Items, item states, user settings, location and Bluetooth status go to the
 * view model, and the remaining callbacks are only logged.
 */
package com.solvilin.client.door

import android.app.Activity

import androidx.lifecycle.ViewModelProvider

import com.solvilin.client.OFSApplication
import com.solvilin.client.door.viewmodel.DoorSdkClientViewModel
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.helpers.PreferenceHelper
import com.solvilin.client.helpers.PreferenceHelper.get
import com.solvilin.client.helpers.PreferenceHelper.set
import com.openpath.mobileaccesscore.OpenpathAudioDeviceStatus
import com.openpath.mobileaccesscore.OpenpathBluetoothStatus
import com.openpath.mobileaccesscore.OpenpathCamera
import com.openpath.mobileaccesscore.OpenpathItem
import com.openpath.mobileaccesscore.OpenpathItemState
import com.openpath.mobileaccesscore.OpenpathLocationStatus
import com.openpath.mobileaccesscore.OpenpathLockdownPlan
import com.openpath.mobileaccesscore.OpenpathLogging
import com.openpath.mobileaccesscore.OpenpathMobileAccessCore
import com.openpath.mobileaccesscore.OpenpathNotificationStatus
import com.openpath.mobileaccesscore.OpenpathOrderingItem
import com.openpath.mobileaccesscore.OpenpathProvisionResponse
import com.openpath.mobileaccesscore.OpenpathRequestResponse
import com.openpath.mobileaccesscore.OpenpathResponse
import com.openpath.mobileaccesscore.OpenpathSoundStatus
import com.openpath.mobileaccesscore.OpenpathSwitchUserResponse
import com.openpath.mobileaccesscore.OpenpathSyncUserResponse
import com.openpath.mobileaccesscore.OpenpathUnprovisionResponse
import com.openpath.mobileaccesscore.OpenpathUserSettings

import java.util.ArrayList

import org.json.JSONObject

/**
 * The SDK calls back into this class only after init has passed it as the handler, so constructing
 * it alone receives no events.
 */
class DoorSdkClient(activity: Activity) :
    OpenpathMobileAccessCore.OpenpathEventHandler {
    /**
     * Every forwarding callback below writes into this view model, which observers read for door
     * items, states, settings, location and Bluetooth.
     */
    private var doorSdkClientViewModel: DoorSdkClientViewModel

    private var alta_Token = ""


    init {
        // Calling create() on the factory directly builds a fresh instance that is not held in any
        // ViewModelStore, so each DoorSdkClient has its own view model and does not share one with
        // an activity or fragment.
        doorSdkClientViewModel =
            ViewModelProvider.AndroidViewModelFactory.getInstance(activity.application)
                .create(DoorSdkClientViewModel::class.java)
    }

    /**
     * Registration starts the SDK's callbacks, the first being onInit, which reads alta_Token, so
     * provision() should run before this call.
     */
    fun init(activity: Activity) {

        OpenpathMobileAccessCore.getInstance().init(activity.application, this)
    }
    /**
     * Only stores the token and does not contact the SDK. An empty argument keeps the earlier
     * value, so provision("abc") then provision("") still leaves "abc".
     */
    fun provision(altaToken: String, activity: Activity){

        if (altaToken.isNotEmpty()) {
            alta_Token= altaToken
        }
    }

    /**
     * The outcome is delivered asynchronously to onSwitchUserResponse, not returned here.
     */
    fun setClientSwitchUser(userOpal:String){
        OpenpathMobileAccessCore.getInstance().switchUser(userOpal)
    }




    override fun onProvisionResponse(provisionResponse: OpenpathProvisionResponse) {
        if (provisionResponse.hasError()) {
            // Errors are logged only. Nothing is saved, so the next onInit again finds no stored
            // opal and provisions once more.
            LogEx.d("HomeFragment",provisionResponse.error.code + " " + provisionResponse.error.message)

        } else {

            LogEx.d("HomeFragment",provisionResponse.user.status + " " + provisionResponse.user.opal)
            if(provisionResponse.user.opal != null){
                // Saving under "doorClient", the key onInit reads, makes later starts switch to
                // this user instead of provisioning again.
                PreferenceHelper.defaultPrefs(OFSApplication.context)["doorClient"] =
                    provisionResponse.user.opal
                setClientSwitchUser(provisionResponse.user.opal)
            }
        }
    }

    override fun onUnprovisionResponse(unprovisionResponse: OpenpathUnprovisionResponse) {
        LogEx.d("HomeFragment",unprovisionResponse.toString())
        OpenpathLogging.d(unprovisionResponse.toString())
    }

    override fun onSwitchUserResponse(switchUserResponse: OpenpathSwitchUserResponse) {
        // On failure only the opal is logged and no sync is started, so the user data stays as it
        // was before the switch.
        if (switchUserResponse.hasError()) {
            LogEx.d("HomeFragment",switchUserResponse.userOpal)
        } else {
            // A sync only starts once a switch has succeeded. Its result comes back through
            // onSyncUserResponse.
            OpenpathMobileAccessCore.getInstance().syncUser()
        }
    }

    override fun onSyncUserResponse(syncUserResponse: OpenpathSyncUserResponse) {

        if (syncUserResponse.hasError()) {
            LogEx.d("HomeFragment",syncUserResponse.error.code + " " + syncUserResponse.error.message)

        } else {
            // This overwrites the opal saved by onProvisionResponse with the one from the synced
            // user.
            PreferenceHelper.defaultPrefs(OFSApplication.context)["doorClient"] =
                syncUserResponse.user.opal

        }

    }

    override fun onUnlockResponse(unlockResponse: OpenpathRequestResponse) {
        LogEx.d("HomeFragment",unlockResponse.toString())
        OpenpathLogging.d(unlockResponse.toString())
    }

    override fun onUserSettingsSet(settings: OpenpathUserSettings) {

        OpenpathLogging.d("got user settings");
        // The settings reach the view model unchanged, and its observers pick them up from there.
        doorSdkClientViewModel.setOpenpathUserSettings(settings)
    }

    override fun onItemsSet(
        items: ArrayList<OpenpathItem>,
        sharedItems: ArrayList<OpenpathOrderingItem>,
        cameras: ArrayList<OpenpathCamera>
    ) {
        // A full set goes through setOpenpathItems, while later partial changes use
        // updateOpenpathItems in onItemsUpdated.
        doorSdkClientViewModel.setOpenpathItems(items)
    }

    override fun onItemsUpdated(items: ArrayList<OpenpathItem>) {

        doorSdkClientViewModel.updateOpenpathItems(items)
    }

    override fun onItemStatesUpdated(itemState: OpenpathItemState) {
        doorSdkClientViewModel.setItemState(itemState)
    }

    override fun onInit() {
        try {
            // A stored user switches back to it, otherwise the device is provisioned with the token
            val userOpal = PreferenceHelper.defaultPrefs(OFSApplication.context).get<String>("doorClient") ?: ""
            LogEx.d("HomeFragment",userOpal)
            if (userOpal.isNotEmpty()) {
                OpenpathMobileAccessCore.getInstance().switchUser(userOpal)
            } else {
                OpenpathMobileAccessCore.getInstance()
                    .provision("", alta_Token)
            }
        } catch (ex: Exception) {
            // Any exception from the preference read or the SDK calls is printed and swallowed, so
            // neither a switch nor a provision takes place and nothing retries here.
            ex.printStackTrace()

        }
    }

    override fun onLocationStatusChanged(locationStatus: OpenpathLocationStatus) {
        doorSdkClientViewModel.setLocationStatus(locationStatus)
    }

    override fun onBatteryOptimizationStatusChanged(isOptimized: Boolean) {
        OpenpathLogging.d(isOptimized.toString())
    }

    override fun onBluetoothStatusChanged(bluetoothStatus: OpenpathBluetoothStatus) {
        OpenpathLogging.d("is bluetoothOn: " + bluetoothStatus.isBluetoothOn + " is bluetoothRestarting: " + bluetoothStatus.isBluetoothRestarting)
        doorSdkClientViewModel.setIsBluetoothEnabled(
            bluetoothStatus.isBluetoothOn,
            bluetoothStatus.isBluetoothRestarting
        )
        // A soft refresh is requested on every Bluetooth status change, including one where
        // Bluetooth is off or restarting.
        OpenpathMobileAccessCore.getInstance().softRefresh()
    }

    /**
     * This and the callbacks after it only log their input and change no state here.
     */
    override fun onInternetStatusChanged(isInternetOn: Boolean) {
        OpenpathLogging.d(isInternetOn.toString())

    }

    override fun onSoundStatusChanged(soundStatus: OpenpathSoundStatus) {
        OpenpathLogging.d(soundStatus.toString())
    }

    override fun onNotificationStatusChanged(notificationStatus: OpenpathNotificationStatus) {
        OpenpathLogging.d(notificationStatus.toString())
    }

    override fun onFeedbackResponse(feedbackResponse: OpenpathResponse) {
        OpenpathLogging.d(feedbackResponse.toString())

    }

    override fun onOverrideResponse(overrideResponse: OpenpathRequestResponse) {
        OpenpathLogging.d(overrideResponse.toString())

    }

    override fun onRevertResponse(revertResponse: OpenpathRequestResponse) {
        OpenpathLogging.d(revertResponse.toString())
    }

    override fun onTriggerLockdownPlanResponse(triggerLockdownPlanResponse: OpenpathRequestResponse) {
        OpenpathLogging.d(triggerLockdownPlanResponse.toString())
    }

    override fun onRevertLockdownPlanResponse(revertLockdownPlanResponse: OpenpathRequestResponse) {
        OpenpathLogging.d(revertLockdownPlanResponse.toString())
    }

    override fun onAudioDeviceStatusChanged(audioDeviceStatus: OpenpathAudioDeviceStatus) {
        OpenpathLogging.d(audioDeviceStatus.toString())
    }

    override fun onItemUnlockRequest(itemId: String, priority: Int, type: String) {
        OpenpathLogging.d(itemId)
    }

    override fun onNotificationActionClicked(action: String) {
        OpenpathLogging.d(action)
    }

    override fun onBluetoothError(bluetoothErrorResponse: OpenpathResponse) {
        OpenpathLogging.d(bluetoothErrorResponse.toString())
    }

    override fun onLockdownPlansSet(lockdownPlans: ArrayList<OpenpathLockdownPlan>) {
        OpenpathLogging.d(lockdownPlans.toString())
    }

    override fun onEvent(json: JSONObject) {
        OpenpathLogging.d(json.toString())
    }
}
