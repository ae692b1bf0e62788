// Stand-in for Firebase Crashlytics (not served by the registry): keeps what it is given.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    val recordedExceptions = mutableListOf<Throwable>()

    /**
     * This stub only keeps the exception in memory, while Crashlytics reports it as a non-fatal.
     */
    fun recordException(throwable: Throwable) {
        recordedExceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        fun getInstance() = instance
    }
}
