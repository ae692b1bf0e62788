package com.solvilin.client

import android.app.Application
import android.content.Context

/** The app's Application; keeps the application context for code that has no other way to it. */
class OFSApplication : Application() {

    /**
     * Set in onCreate; reading it before then throws, since it is lateinit.
     */
    companion object {
        lateinit var context: Context
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
    }
}
