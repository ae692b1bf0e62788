package com.solvilin.client.infinitecycle.infrastructure.ble.util

import java.util.UUID

/** The Client Characteristic Configuration descriptor (0x2902), which turns notifications on and off. */
val CLIENT_CHARACTERISTIC_CONFIG_UUID: UUID = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb")
