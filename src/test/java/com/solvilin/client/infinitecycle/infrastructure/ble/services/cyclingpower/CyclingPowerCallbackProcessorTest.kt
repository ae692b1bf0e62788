/*
 * Feeds hand-built GATT callbacks to CyclingPowerCallbackProcessor and checks the typed results it
 * passes to a CyclingPowerGattCallback, which here appends every result to one list in arrival
 * order. The gatt comes from Robolectric's shadow for a fixed remote address, so no radio is
 * involved. Service discovery fills CyclingPowerGatt's service. Changes and reads of the
 * measurement and feature characteristics become Success or Failure results, depending on status.
 * Descriptor writes report notification state only for the measurement's client configuration
 * descriptor, and events for other UUIDs add nothing.
 */
package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

import android.bluetooth.BluetoothGatt
import android.bluetooth.BluetoothGattCharacteristic
import android.bluetooth.BluetoothGattDescriptor
import android.bluetooth.BluetoothGattService
import android.bluetooth.BluetoothManager
import com.solvilin.client.infinitecycle.infrastructure.ble.model.CharacteristicResult
import com.solvilin.client.infinitecycle.infrastructure.ble.model.DescriptorResult
import com.solvilin.client.infinitecycle.infrastructure.ble.util.CLIENT_CHARACTERISTIC_CONFIG_UUID
import java.util.UUID
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBluetoothGatt

@RunWith(RobolectricTestRunner::class)
class CyclingPowerCallbackProcessorTest {

    /**
     * Shared by all three callbacks, so a single list records the kind and order of every result.
     */
    private val results = mutableListOf<Any>()
    private val gatt: BluetoothGatt = ShadowBluetoothGatt.newInstance(
        RuntimeEnvironment.getApplication().getSystemService(BluetoothManager::class.java)!!.adapter.getRemoteDevice("00:11:22:33:AA:BB")
    )
    /**
     * The processor writes into this object: onServicesDiscovered stores the found service here,
     * which sensorEventsBecomeTypedResults checks.
     */
    private val cyclingPowerGatt = CyclingPowerGatt(gatt)
    private val processor = CyclingPowerCallbackProcessor(cyclingPowerGatt, object : CyclingPowerGattCallback {
        override fun onCyclingPowerFeature(result: CharacteristicResult<CyclingPowerFeature>) { results.add(result) }
        override fun onCyclingPowerMeasurement(result: CharacteristicResult<CyclingPowerMeasurement>) { results.add(result) }
        override fun onCyclingPowerMeasurementNotificationSet(result: DescriptorResult<Boolean>) { results.add(result) }
    })

    /**
     * Each Int is narrowed to a byte, so 0xFE becomes the byte -2; with no bytes the value is an
     * empty array.
     */
    private fun characteristic(uuid: UUID, vararg bytes: Int) =
        BluetoothGattCharacteristic(uuid, BluetoothGattCharacteristic.PROPERTY_NOTIFY, BluetoothGattCharacteristic.PERMISSION_READ)
            .apply { value = ByteArray(bytes.size) { bytes[it].toByte() } }

    /**
     * The descriptor is attached to the given characteristic first, so its owning characteristic
     * is the one passed in, and then it gets the value a write would carry.
     */
    private fun descriptor(characteristic: BluetoothGattCharacteristic, uuid: UUID, value: ByteArray) =
        BluetoothGattDescriptor(uuid, BluetoothGattDescriptor.PERMISSION_WRITE).also {
            characteristic.addDescriptor(it)
            it.value = value
        }

    @Test
    fun sensorEventsBecomeTypedResults() {
        val service = BluetoothGattService(CyclingPowerGatt.SERVICE_UUID, BluetoothGattService.SERVICE_TYPE_PRIMARY)
        // The shadow offers this service on discovery, and calling onServicesDiscovered by hand
        // delivers the success the system would report.
        shadowOf(gatt).addDiscoverableService(service)
        gatt.discoverServices()
        processor.onServicesDiscovered(gatt, BluetoothGatt.GATT_SUCCESS)
        assertSame(service, cyclingPowerGatt.service)

        // Flags 0x0020, then 250 W; a notification counts as a success.
        processor.onCharacteristicChanged(gatt, characteristic(CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID, 0x20, 0x00, 0xFA, 0x00))
        // Feature bytes are read least significant first: 0F 00 01 80 gives 0x8001000F, which is
        // above Int.MAX_VALUE, so the feature value is a Long.
        processor.onCharacteristicRead(gatt, characteristic(CyclingPowerGatt.FEATURE_CHARACTERISTIC_UUID, 0x0F, 0x00, 0x01, 0x80), BluetoothGatt.GATT_SUCCESS)
        // A power below zero (-2 W) reads as signed.
        processor.onCharacteristicRead(gatt, characteristic(CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID, 0x00, 0x00, 0xFE, 0xFF), BluetoothGatt.GATT_SUCCESS)
        // Power follows the two flag bytes as a signed 16-bit value, low byte first: FA 00 is 250,
        // and FE FF is 0xFFFE, read as -2.
        assertEquals(
            listOf(
                CharacteristicResult.Success(CyclingPowerMeasurement(0x20, 250)),
                CharacteristicResult.Success(CyclingPowerFeature(0x8001000FL)),
                CharacteristicResult.Success(CyclingPowerMeasurement(0, -2))
            ),
            results
        )
    }

    @Test
    fun aFailedReadCarriesItsStatus() {
        // A non-success status yields Failure carrying that status, even though the characteristic
        // has no value.
        processor.onCharacteristicRead(gatt, characteristic(CyclingPowerGatt.FEATURE_CHARACTERISTIC_UUID), BluetoothGatt.GATT_READ_NOT_PERMITTED)
        assertEquals(listOf(CharacteristicResult.Failure(BluetoothGatt.GATT_READ_NOT_PERMITTED)), results)
    }

    @Test
    fun onlyTheMeasurementsConfigDescriptorReportsNotifications() {
        val measurement = characteristic(CyclingPowerGatt.MEASUREMENT_CHARACTERISTIC_UUID)
        // ENABLE_NOTIFICATION_VALUE must report true and DISABLE_NOTIFICATION_VALUE false, both as
        // Success.
        processor.onDescriptorWrite(gatt, descriptor(measurement, CLIENT_CHARACTERISTIC_CONFIG_UUID, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE), BluetoothGatt.GATT_SUCCESS)
        processor.onDescriptorWrite(gatt, descriptor(measurement, CLIENT_CHARACTERISTIC_CONFIG_UUID, BluetoothGattDescriptor.DISABLE_NOTIFICATION_VALUE), BluetoothGatt.GATT_SUCCESS)
        assertEquals(listOf(DescriptorResult.Success(true), DescriptorResult.Success(false)), results)

        // Cleared so the next assertion covers only the calls below.
        results.clear()
        val otherCharacteristic = characteristic(UUID.fromString("00002a5b-0000-1000-8000-00805f9b34fb"), 0x01)
        // Another descriptor UUID on the measurement adds nothing; neither do the configuration
        // descriptor on another characteristic or a read or change of that characteristic.
        processor.onDescriptorWrite(gatt, descriptor(measurement, UUID.fromString("00002901-0000-1000-8000-00805f9b34fb"), byteArrayOf(1)), BluetoothGatt.GATT_SUCCESS)
        processor.onDescriptorWrite(gatt, descriptor(otherCharacteristic, CLIENT_CHARACTERISTIC_CONFIG_UUID, BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE), BluetoothGatt.GATT_SUCCESS)
        processor.onCharacteristicRead(gatt, otherCharacteristic, BluetoothGatt.GATT_SUCCESS)
        processor.onCharacteristicChanged(gatt, otherCharacteristic)
        assertEquals(emptyList<Any>(), results)
    }
}
