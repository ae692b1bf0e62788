/*
 * Declares the Retrofit GET calls that read a client's stats. Each answer body is decoded into a
 * NetworkResponse envelope around its data type.
 */
package com.solvilin.client.data.network

import com.solvilin.client.data.response.NetworkResponse
import com.solvilin.client.data.response.StatsInfo
import com.solvilin.client.data.response.challengeStatsInfo
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

/** The studio's API calls that read a member's data. */
interface GetRepository {

    /**
     * This call suspends and returns a Response, so the caller checks the status itself; getStats
     * below instead returns a Call to enqueue or execute.
     */
    @GET("challengeStats")
    suspend fun getChallengeStats(
        @Query("clientID") clientID: String,
        @Query("startDate") startDate: String,
        @Query("endDate") endDate: String
    ): Response<NetworkResponse<challengeStatsInfo>>

    @GET("stats")
    fun getStats(
        @Query("clientID") clientID: String,
        @Query("isCoreMilestone") isCoreMilestone: Boolean
    ): Call<NetworkResponse<StatsInfo>>
}
