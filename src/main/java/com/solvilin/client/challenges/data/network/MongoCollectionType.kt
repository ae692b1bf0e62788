/*
 * Pairs each constant with a fixed collection name string, read through value.
 */
package com.solvilin.client.challenges.data.network

enum class MongoCollectionType (val value: String) {
    HAPANA_CLIENTS("hapana_clients"),
    HAPANA_CLIENT_CHALLENGES("hapana_client_challenges")
}
