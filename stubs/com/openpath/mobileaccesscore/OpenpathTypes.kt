// Stand-in for the Openpath mobile access SDK (not served by the registry; it drives a door service and the
// device's Bluetooth): keeps the users it provisioned and calls the event handler back as the SDK does.
package com.openpath.mobileaccesscore

import android.util.Log

object OpenpathLogging {
    fun d(message: String) {
        Log.d("Openpath", message)
    }
}

class OpenpathError(val code: String, val message: String)

class OpenpathUser(val opal: String, val status: String)

open class OpenpathResponse {
    lateinit var error: OpenpathError

    fun hasError() = this::error.isInitialized
}

class OpenpathRequestResponse : OpenpathResponse()

class OpenpathProvisionResponse : OpenpathResponse() {
    lateinit var user: OpenpathUser
}

class OpenpathUnprovisionResponse : OpenpathResponse()

class OpenpathSwitchUserResponse(val userOpal: String) : OpenpathResponse()

class OpenpathSyncUserResponse : OpenpathResponse() {
    lateinit var user: OpenpathUser
}

class OpenpathBluetoothStatus(val isBluetoothOn: Boolean, val isBluetoothRestarting: Boolean)

class OpenpathItem

class OpenpathItemState

class OpenpathUserSettings

class OpenpathLocationStatus

class OpenpathOrderingItem

class OpenpathCamera

class OpenpathLockdownPlan

class OpenpathSoundStatus

class OpenpathNotificationStatus

class OpenpathAudioDeviceStatus
