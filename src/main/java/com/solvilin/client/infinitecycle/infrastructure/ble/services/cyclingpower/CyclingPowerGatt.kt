/*
 * Wraps a connected BluetoothGatt and caches its Cycling Power service. The companion holds the
 * UUIDs of the service (0x1818) and of its feature and measurement characteristics.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattService
import java.util.UUID

/** A connected cycling power sensor's GATT and its Cycling Power service, once discovered. */
internal class CyclingPowerGatt(private val gatt: BluetoothGatt) {

    var service: BluetoothGattService? = null
        private set

    fun updateService() {
        // Stays null if discovery has not finished yet or the sensor lacks the service.
        service = gatt.getService(SERVICE_UUID)
    }

    companion object {
        val SERVICE_UUID: UUID = UUID.fromString("00001818-0000-1000-8000-00805f9b34fb")
        val FEATURE_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a65-0000-1000-8000-00805f9b34fb")
        val MEASUREMENT_CHARACTERISTIC_UUID: UUID = UUID.fromString("00002a63-0000-1000-8000-00805f9b34fb")
    }
}
