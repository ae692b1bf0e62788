/*
 * Wraps a GATT characteristic read as Success with a parsed value or as Failure with the status.
 * create chooses between them from the callback's status and runs the parser only on success.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.model

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic

/** A characteristic read: its parsed value, or the GATT status it failed with. */
sealed class CharacteristicResult<out T> {
    data class Success<T>(val value: T) : CharacteristicResult<T>()
    data class Failure(val status: Int) : CharacteristicResult<Nothing>()

    companion object {
        /**
         * A null characteristic value is parsed as an empty array, so parse must handle zero
         * bytes.
         */
        fun <T> create(
            characteristic: BluetoothGattCharacteristic,
            status: Int,
            parse: (ByteArray) -> T
        ): CharacteristicResult<T> =
            if (status == BluetoothGatt.GATT_SUCCESS) Success(parse(characteristic.value ?: ByteArray(0)))
            else Failure(status)
    }
}
