/*
 * Gives each of the two source kinds a fixed string, read through value.
 */
package com.solvilin.client.challenges.data.network

enum class SourceType (val value: String) {
    DeepLink("deeplink"),
    BuyChallenge("buyChallenge")
}
