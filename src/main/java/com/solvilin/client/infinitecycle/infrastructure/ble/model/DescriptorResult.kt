package com.solvilin.client.infinitecycle.infrastructure.ble.model

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattDescriptor

/** A descriptor write: its outcome, or the GATT status it failed with. */
sealed class DescriptorResult<out T> {
    data class Success<T>(val value: T) : DescriptorResult<T>()
    data class Failure(val status: Int) : DescriptorResult<Nothing>()

    companion object {
        /** A client configuration write: whether notifications or indications are now on. */
        fun createNotificationSet(descriptor: BluetoothGattDescriptor, status: Int): DescriptorResult<Boolean> =
            if (status == BluetoothGatt.GATT_SUCCESS) {
                // A null value is read as empty, which matches neither enable value and gives
                // Success(false).
                val value = descriptor.value ?: ByteArray(0)
                // Success(false) means the write went through but left both notifications and
                // indications off.
                Success(
                    value.contentEquals(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE) ||
                        value.contentEquals(BluetoothGattDescriptor.ENABLE_INDICATION_VALUE)
                )
            } else Failure(status)
    }
}
