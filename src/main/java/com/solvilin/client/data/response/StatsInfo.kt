package com.solvilin.client.data.response

import java.io.Serializable

/** A member's stats as the studio's API answers them. */
class StatsInfo : Serializable
