/*
 * Hands a cycling power sensor's parsed results to a listener: the feature read, each measurement,
 * and whether measurement notifications were turned on. Failures arrive as the Failure case with
 * their GATT status.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult

/** Receives a cycling power sensor's typed results. */
internal interface CyclingPowerGattCallback {
    fun onCyclingPowerFeature(result: CharacteristicResult<CyclingPowerFeature>)
    fun onCyclingPowerMeasurement(result: CharacteristicResult<CyclingPowerMeasurement>)
    fun onCyclingPowerMeasurementNotificationSet(result: DescriptorResult<Boolean>)
}
