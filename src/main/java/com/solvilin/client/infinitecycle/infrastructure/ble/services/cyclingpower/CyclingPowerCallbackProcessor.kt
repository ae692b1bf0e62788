/*
 * Receives Bluetooth GATT callbacks for a cycling power service and routes them by characteristic
 * UUID. Feature reads, measurement reads and measurement notifications are wrapped in
 * CharacteristicResult with a parsing lambda and passed to CyclingPowerGattCallback. Descriptor
 * writes become notification-set results. Callbacks for any other UUID are ignored, and service
 * discovery is handed back to CyclingPowerGatt.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCallback
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.util.CLIENT_CHARACTERISTIC_CONFIG_UUID

internal class CyclingPowerCallbackProcessor(
    private val cyclingPowerGatt: CyclingPowerGatt,
    private val callback: CyclingPowerGattCallback
) : BluetoothGattCallback() {
    override fun onServicesDiscovered(gatt: BluetoothGatt, status: Int) {
        // status is not checked here, so updateService runs on every discovery callback.
        cyclingPowerGatt.updateService()
    }

    override fun onCharacteristicRead(
        gatt: BluetoothGatt,
        characteristic: BluetoothGattCharacteristic,
        status: Int
    ) {
        when (characteristic.uuid) {
            CyclingPowerGatt.FEATURE_CHARACTERISTIC_UUID -> onFeatureRead(characteristic, status)
            CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID -> onMeasurementRead(characteristic, status)
        }
    }

    override fun onCharacteristicChanged(gatt: BluetoothGatt, characteristic: BluetoothGattCharacteristic) {
        when (characteristic.uuid) {
            // Notifications carry no status, so onMeasurementRead falls back to its default
            // GATT_SUCCESS and reuses the read parsing path.
            CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID -> onMeasurementRead(characteristic)
        }
    }

    override fun onDescriptorWrite(
        gatt: BluetoothGatt,
        descriptor: BluetoothGattDescriptor,
        status: Int
    ) {
        // Routing uses the owning characteristic's UUID first; the descriptor's own UUID is
        // checked inside onMeasurementDescriptorWrite.
        when (descriptor.characteristic.uuid) {
            CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID -> onMeasurementDescriptorWrite(descriptor, status)
        }
    }

    private fun onFeatureRead(characteristic: BluetoothGattCharacteristic, status: Int = BluetoothGatt.GATT_SUCCESS) {
        // The lambda builds the parsed value from the characteristic. CharacteristicResult.create
        // receives the status alongside it.
        val result = CharacteristicResult.create(characteristic, status) { CyclingPowerFeature(it) }
        callback.onCyclingPowerFeature(result)
    }

    private fun onMeasurementRead(characteristic: BluetoothGattCharacteristic, status: Int = BluetoothGatt.GATT_SUCCESS) {
        val result = CharacteristicResult.create(characteristic, status) { CyclingPowerMeasurement(it) }
        callback.onCyclingPowerMeasurement(result)
    }

    private fun onMeasurementDescriptorWrite(descriptor: BluetoothGattDescriptor, status: Int = BluetoothGatt.GATT_SUCCESS) {
        // Only writes to the Client Characteristic Configuration descriptor report a notification
        // change. Writes to other descriptors on the measurement characteristic are dropped.
        if (descriptor.uuid != CLIENT_CHARACTERISTIC_CONFIG_UUID) {
            return
        }
        val result = DescriptorResult.createNotificationSet(descriptor, status)
        callback.onCyclingPowerMeasurementNotificationSet(result)
    }
}
