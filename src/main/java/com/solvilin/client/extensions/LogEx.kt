/*
 * Routes debug logging through one object over android.util.Log.
 */
package com.solvilin.client.extensions

import android.util.Log

object LogEx {
    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }
}
