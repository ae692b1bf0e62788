package com.solvilin.client.data.response

import java.io.Serializable

/** A client's challenge check-ins per date, as the studio's API answers them. */
data class challengeStatsInfo(var checkins: ArrayList<ChallengeStatsInfoCheckins>? = null) : Serializable
