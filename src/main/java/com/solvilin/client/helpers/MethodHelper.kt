package com.solvilin.client.helpers

import android.content.Context
import android.net.ConnectivityManager
import com.contentful.java.cda.CDAEntry
import com.solvilin.client.OFSApplication
import com.solvilin.client.data.response.BuyChallengesInfo

object MethodHelper {

    /** Whether the device has a connected network now. */
    fun isConnectingToInternet(): Boolean {
        // This relies on OFSApplication.context, so it only works after the Application's
        // onCreate.
        val connectivityManager =
            OFSApplication.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // activeNetworkInfo is null with no network, which counts as not connected.
        return connectivityManager.activeNetworkInfo?.isConnected == true
    }

    /** Reads a challenge entry of the CMS; a malformed entry throws to the caller. */
    fun createChallenges(entry: CDAEntry): BuyChallengesInfo? =
        BuyChallengesInfo(entry, entry.id(), entry.contentType().id())
}
