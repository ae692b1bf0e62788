// Stand-in for the Openpath mobile access SDK (not served by the registry; it drives a door service and the
// device's Bluetooth): keeps the users it provisioned and calls the event handler back as the SDK does.
package com.openpath.mobileaccesscore

import android.app.Application
import java.util.ArrayList
import java.util.UUID
import org.json.JSONObject

class OpenpathMobileAccessCore private constructor() {
    private var handler: OpenpathEventHandler? = null
    private val users = HashMap<String, OpenpathUser>()
    private var currentUser: OpenpathUser? = null

    /** How many soft refreshes were asked for. */
    var softRefreshCount = 0
        private set

    fun init(application: Application, eventHandler: OpenpathEventHandler) {
        handler = eventHandler
        eventHandler.onInit()
    }

    /** Provisions the user of token; an empty token is refused. */
    fun provision(jwt: String, token: String) {
        val response = OpenpathProvisionResponse()
        if (token.isEmpty()) {
            response.error = OpenpathError("401", "Invalid token")
        } else {
            val user = OpenpathUser("opal:" + UUID.nameUUIDFromBytes(token.toByteArray()), "A")
            users[user.opal] = user
            response.user = user
        }
        handler?.onProvisionResponse(response)
    }

    fun switchUser(userOpal: String) {
        val response = OpenpathSwitchUserResponse(userOpal)
        val user = users[userOpal]
        if (user == null) response.error = OpenpathError("404", "Unknown user") else currentUser = user
        handler?.onSwitchUserResponse(response)
    }

    fun syncUser() {
        val response = OpenpathSyncUserResponse()
        val user = currentUser
        if (user == null) response.error = OpenpathError("400", "No user") else response.user = user
        handler?.onSyncUserResponse(response)
    }

    fun softRefresh() {
        softRefreshCount++
    }

    interface OpenpathEventHandler {
        fun onInit()
        fun onProvisionResponse(provisionResponse: OpenpathProvisionResponse)
        fun onUnprovisionResponse(unprovisionResponse: OpenpathUnprovisionResponse)
        fun onSwitchUserResponse(switchUserResponse: OpenpathSwitchUserResponse)
        fun onSyncUserResponse(syncUserResponse: OpenpathSyncUserResponse)
        fun onUnlockResponse(unlockResponse: OpenpathRequestResponse)
        fun onUserSettingsSet(settings: OpenpathUserSettings)
        fun onItemsSet(items: ArrayList<OpenpathItem>, sharedItems: ArrayList<OpenpathOrderingItem>, cameras: ArrayList<OpenpathCamera>)
        fun onItemsUpdated(items: ArrayList<OpenpathItem>)
        fun onItemStatesUpdated(itemState: OpenpathItemState)
        fun onLocationStatusChanged(locationStatus: OpenpathLocationStatus)
        fun onBatteryOptimizationStatusChanged(isOptimized: Boolean)
        fun onBluetoothStatusChanged(bluetoothStatus: OpenpathBluetoothStatus)
        fun onInternetStatusChanged(isInternetOn: Boolean)
        fun onSoundStatusChanged(soundStatus: OpenpathSoundStatus)
        fun onNotificationStatusChanged(notificationStatus: OpenpathNotificationStatus)
        fun onFeedbackResponse(feedbackResponse: OpenpathResponse)
        fun onOverrideResponse(overrideResponse: OpenpathRequestResponse)
        fun onRevertResponse(revertResponse: OpenpathRequestResponse)
        fun onTriggerLockdownPlanResponse(triggerLockdownPlanResponse: OpenpathRequestResponse)
        fun onRevertLockdownPlanResponse(revertLockdownPlanResponse: OpenpathRequestResponse)
        fun onAudioDeviceStatusChanged(audioDeviceStatus: OpenpathAudioDeviceStatus)
        fun onItemUnlockRequest(itemId: String, priority: Int, type: String)
        fun onNotificationActionClicked(action: String)
        fun onBluetoothError(bluetoothErrorResponse: OpenpathResponse)
        fun onLockdownPlansSet(lockdownPlans: ArrayList<OpenpathLockdownPlan>)
        fun onEvent(json: JSONObject)
    }

    companion object {
        private val instance = OpenpathMobileAccessCore()

        fun getInstance() = instance
    }
}
