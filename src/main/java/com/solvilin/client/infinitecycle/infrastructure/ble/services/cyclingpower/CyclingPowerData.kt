package com.solvilin.client.infinitecycle.infrastructure.ble.services.cyclingpower

/* The Cycling Power Service's characteristics, read from their little-endian bytes. */

private fun ByteArray.uint8(offset: Int): Int = this[offset].toInt() and 0xFF

/** Cycling Power Feature (0x2A65): 32-bit flags of what the sensor supports. */
internal data class CyclingPowerFeature(val flags: Long) {
    /**
     * Read little-endian: bytes 01 00 00 80 give 0x80000001, and Long keeps the top bit unsigned.
     * Fewer than four bytes throws.
     */
    constructor(bytes: ByteArray) : this(
        (0..3).fold(0L) { value, i -> value or (bytes.uint8(i).toLong() shl (8 * i)) }
    )
}

/** Cycling Power Measurement (0x2A63): 16-bit flags, then the instantaneous power in watts (signed 16-bit). */
internal data class CyclingPowerMeasurement(val flags: Int, val instantaneousPower: Int) {
    /**
     * Power bytes 18 FC give 0xFC18, which toShort reads as -1000 W.
     */
    constructor(bytes: ByteArray) : this(
        bytes.uint8(0) or (bytes.uint8(1) shl 8),
        ((bytes.uint8(2) or (bytes.uint8(3) shl 8)).toShort()).toInt()
    )
}
