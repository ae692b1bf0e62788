/*
 * Pairs a date string with a total count, as serializable data.
 */
package com.solvilin.client.data.response

import java.io.Serializable

data class ChallengeStatsInfoCheckins (var date: String, var total: Int) : Serializable
