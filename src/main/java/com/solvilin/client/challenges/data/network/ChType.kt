package com.solvilin.client.challenges.data.network

/** A challenge's start type as the CMS names it. */
enum class ChType(val value: String) {
    /**
     * Renaming the constant leaves value, the CMS's text, unchanged.
     */
    Fixed("Fixed")
}
