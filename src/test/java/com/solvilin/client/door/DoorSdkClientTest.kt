/*
 * Drives DoorSdkClient through the access SDK's single shared instance and checks what the client
 * stores under the "doorClient" preference as provisioning, user switching and syncing answer. The
 * SDK instance and the preferences outlive a single test, so each test resets the stored opal
 * before it starts. The first test wraps the client in a delegating handler to see the order of
 * events; the others call init and the client's event methods directly, then check the stored opal
 * or the view model's LiveData.
 */
package com.solvilin.client.door

import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.openpath.mobileaccesscore.*
import com.solvilin.client.OFSApplication
import com.solvilin.client.door.viewmodel.DoorSdkClientViewModel
import com.solvilin.client.helpers.PreferenceHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DoorSdkClientTest {
    private val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    private val prefs = PreferenceHelper.defaultPrefs(OFSApplication.context)
    /**
     * Shared state such as the current user and softRefreshCount carries over between tests, so
     * sdkEventsReachTheViewModel compares softRefreshCount against the value it read before
     * acting.
     */
    private val sdk = OpenpathMobileAccessCore.getInstance() // one per JVM
    /**
     * A custom getter reads the preference on each access, so it shows the value at that moment.
     */
    private val stored get() = prefs.getString("doorClient", null)

    /**
     * Passing null removes the key, which errorResponsesLeaveDoorClientUnchanged checks with
     * contains; commit() writes before the next step reads.
     */
    private fun setStored(opal: String?) = prefs.edit().putString("doorClient", opal).commit()

    @Test
    fun provisionThenInitStoresOpalBeforeSwitchingAndSyncs() {
        setStored(null)
        val client = DoorSdkClient(activity)
        client.provision("a token", activity)
        // A second provision with an empty token must keep the first token, so init still has a
        // token to provision with.
        client.provision("", activity) // must not replace "a token"
        var provisioned: String? = null
        var storedAtSwitch: String? = null
        var synced: String? = null
        // The SDK answers the handler it was given; this one hands every call on to the client.
        val handler = object : OpenpathMobileAccessCore.OpenpathEventHandler by client {
            // Each override records a value and then forwards to the client, so the client still
            // handles the event.
            override fun onProvisionResponse(provisionResponse: OpenpathProvisionResponse) {
                provisioned = provisionResponse.user.opal
                client.onProvisionResponse(provisionResponse)
            }
            override fun onSwitchUserResponse(switchUserResponse: OpenpathSwitchUserResponse) {
                // Read before the client handles the switch, which shows the opal was saved on the
                // provision response.
                storedAtSwitch = stored
                client.onSwitchUserResponse(switchUserResponse)
            }
            override fun onSyncUserResponse(syncUserResponse: OpenpathSyncUserResponse) {
                synced = syncUserResponse.user.opal
                client.onSyncUserResponse(syncUserResponse)
            }
        }

        // Initialised with the wrapping handler rather than the client, so the overrides see every
        // event.
        sdk.init(activity.application, handler)

        assertNotNull(provisioned)
        assertEquals(provisioned, storedAtSwitch)
        assertEquals(provisioned, synced)
        assertEquals(provisioned, stored)
    }

    @Test
    fun laterInitWithStoredOpalSwitchesInsteadOfProvisioning() {
        setStored(null)
        // The first client has no stored opal, so init provisions and stores one.
        DoorSdkClient(activity).apply { provision("first token", activity); init(activity) }
        val first = stored
        assertTrue(!first.isNullOrEmpty())

        // With an opal already stored, the second client must switch to that user rather than
        // provision with its own token, leaving the first opal stored.
        DoorSdkClient(activity).apply { provision("second token", activity); init(activity) }

        assertEquals(first, stored)
    }

    @Test
    fun errorResponsesLeaveDoorClientUnchanged() {
        setStored(null)
        // With no token and no stored opal, init stores nothing, so the key stays absent.
        DoorSdkClient(activity).init(activity) // no token: the SDK refuses to provision
        assertFalse(prefs.contains("doorClient"))

        DoorSdkClient(activity).apply { provision("known token", activity); init(activity) } // SDK has a current user
        setStored("opal:unknown")
        val client = DoorSdkClient(activity)
        // The stored opal names a user the SDK does not know; the failed switch must not lead to a
        // sync that replaces it.
        client.init(activity) // switch to an unknown user fails, so no sync may overwrite
        assertEquals("opal:unknown", stored)

        // A sync response carrying an error must also leave the stored opal as it is.
        client.onSyncUserResponse(OpenpathSyncUserResponse().apply { error = OpenpathError("500", "down") })
        assertEquals("opal:unknown", stored)
    }

    @Test
    fun sdkEventsReachTheViewModel() {
        val client = DoorSdkClient(activity)
        // The view model is private, so it is read by reflection; renaming that field breaks this
        // test.
        val vm = DoorSdkClient::class.java.getDeclaredField("doorSdkClientViewModel")
            .apply { isAccessible = true }.get(client) as DoorSdkClientViewModel
        val looper = shadowOf(Looper.getMainLooper())
        val items = arrayListOf(OpenpathItem())
        val updated = arrayListOf(OpenpathItem(), OpenpathItem())
        val state = OpenpathItemState()
        val settings = OpenpathUserSettings()
        val location = OpenpathLocationStatus()
        // Read before the events because earlier tests may already have refreshed the shared SDK.
        val refreshes = sdk.softRefreshCount

        client.onItemsSet(items, arrayListOf(), arrayListOf())
        // Idling the main looper lets any posted LiveData values land before they are checked.
        looper.idle()
        assertSame(items, vm.openpathItems.value)
        client.onItemsUpdated(updated)
        client.onItemStatesUpdated(state)
        client.onUserSettingsSet(settings)
        client.onLocationStatusChanged(location)
        // This status must end with isBluetoothOn false and isBluetoothRestarting true and cause
        // exactly one soft refresh, as the last assertions check.
        client.onBluetoothStatusChanged(OpenpathBluetoothStatus(false, true))
        looper.idle()

        // assertSame requires the same objects the SDK passed, not copies.
        assertSame(updated, vm.openpathItems.value)
        assertSame(state, vm.itemState.value)
        assertSame(settings, vm.userSettings.value)
        assertSame(location, vm.locationStatus.value)
        assertEquals(false, vm.isBluetoothOn.value)
        assertEquals(true, vm.isBluetoothRestarting.value)
        assertEquals(refreshes + 1, sdk.softRefreshCount)
    }
}
