/*
 * Fetches challenge entries of one content type from Contentful, turns them into
 * BuyChallengesInfo, filters them and publishes the result through the view model's LiveData.
 * Challenges that are not Fixed are always kept. Fixed ones are kept only while today's date in
 * the stored timezone is before their end date, which may be capped. Entries whose IDs appear in
 * challengesIdList are then dropped, one per ID. The filtered list goes to _onDataSource, an empty
 * result goes to _onMessageError as NoDataLayout, any exception goes there as NoResponse, and the
 * loading flag is cleared in the finally block on every path that reaches the fetch.
 */
package com.solvilin.client.challenges.viewmodel

import android.app.Activity
import com.contentful.java.cda.CDAArray
import com.contentful.java.cda.CDAClient
import com.contentful.java.cda.CDAEntry
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.solvilin.client.OFSApplication
import com.solvilin.client.R
import com.solvilin.client.challenges.data.network.ChType
import com.solvilin.client.data.response.BuyChallengesInfo
import com.solvilin.client.data.response.NetworkContentErrorInfo
import com.solvilin.client.data.response.NetworkErrorType
import com.solvilin.client.extensions.DateFormat
import com.solvilin.client.extensions.convertTimeLocalToSite
import com.solvilin.client.extensions.getDate
import com.solvilin.client.extensions.getDateInLocalFormatFromUTC
import com.solvilin.client.extensions.getDateStringInUTC
import com.solvilin.client.extensions.getNextDateFromADate
import com.solvilin.client.helpers.MethodHelper
import com.solvilin.client.helpers.PreferenceHelper
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

/**
 * Suspends until the fetch finishes; results are assigned to LiveData.value directly after await,
 * so the caller's coroutine context must be the main thread.
 */
internal suspend fun BuyChallengesViewModel.loadChallenges(
    activity: Activity, challengesIdList: ArrayList<String>, contentType: String
) {
    val newsID = activity.resources.getString(R.string.newsSpaceID)
    val previewToken = activity.resources.getString(R.string.newsPreviewToken)
    val token = activity.resources.getString(R.string.newsToken)
    val isSandbox = activity.resources.getBoolean(R.bool.cmsSandbox)
    val environmentID = activity.resources.getString(R.string.newsEnvironmentID)


    // The sandbox flag selects the preview client on the space's default environment; otherwise
    // the delivery token is used with the configured environment ID.
    if(isSandbox){
        cdaClient = CDAClient.builder()
            .setSpace(newsID)
            .setToken(previewToken)
            .preview()
            .build()
    }
    else{
        cdaClient = CDAClient.builder()
            .setSpace(newsID)
            .setToken(token)
            .setEnvironment(environmentID)
            .build()
    }
    // The client is stored on the view model's cdaClient field and read back into a local; a null
    // field ends the call without touching the loading flag.
    val cda: CDAClient = cdaClient?:return
    coroutineScope {
        try {
            // Only the network fetch runs on Dispatchers.IO; await resumes in the caller's context
            // for the processing and the LiveData writes that follow.
            val arrayEntries: CDAArray = async(Dispatchers.IO) {
                cda.fetch(CDAEntry::class.java).withContentType(contentType).all()
            }.await()

            val challengesList = ArrayList<BuyChallengesInfo>()
            if(arrayEntries.items().isNotEmpty()){
                for (item in arrayEntries.items()) {
                    // createChallenges may return null, and such an entry is skipped without any
                    // error.
                    val contentEntry = item as CDAEntry
                    val challenges = MethodHelper.createChallenges(contentEntry)
                    challenges?.let {
                        if(it.startType != ChType.Fixed.value){
                            challengesList.add(it)
                        }
                        else {
                            val preferences =
                                PreferenceHelper.defaultPrefs(OFSApplication.context)
                            // A missing stored timezone is passed as an empty string to every
                            // conversion below.
                            val timeZone = preferences.getString(
                                "timezone",
                                null
                            )
                            // Today is the current instant formatted in UTC, shifted into the
                            // stored timezone and parsed back with the same DateFormat2 pattern.
                            val todayDate = getDate(
                                getDateInLocalFormatFromUTC(
                                    getDateStringInUTC(Date(), DateFormat.DateFormat2.value), DateFormat.DateFormat2.value, timeZone
                                ?: ""),
                                DateFormat.DateFormat2.value)

                            val startDateTemp = convertTimeLocalToSite(
                                it.startDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat2.value,
                                timeZone ?: ""
                            )

                            var endDateTemp = convertTimeLocalToSite(
                                it.endDate,
                                DateFormat.DateFormat2.value,
                                DateFormat.DateFormat2.value,
                                timeZone ?: ""
                            )

                            // A duration above 5 replaces the end date with
                            // getNextDateFromADate(start, 5): a duration of 7 gives start plus 5,
                            // while a duration of 5 keeps the CMS end date.
                            if(it.duration > 5){
                                endDateTemp = getNextDateFromADate(startDateTemp, 5)
                            }
                            val eDateTemp = getDate(endDateTemp,
                                DateFormat.DateFormat2.value)

                            // The comparison is strict, so a Fixed challenge whose end equals
                            // today is dropped.
                            if(todayDate < eDateTemp){
                                challengesList.add(it)
                            }
                        }
                    }
                }
            }
            else{
                // An empty fetch posts NoDataLayout here, and the empty-list check below skips it.
                val errorInfo =
                    NetworkContentErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "", "")
                _onMessageError.value = errorInfo
            }

            //Method to remove ids of Buy abd joined challenges

            if (challengesIdList.isNotEmpty()) {
                // For each ID only the first matching challenge is removed, and the break leaves
                // the inner loop right after removeAt, so iteration never continues over the
                // changed list. An ID with no match changes nothing.
                for (id in challengesIdList) {
                    for (challenge in challengesList) {
                        val index = challengesList.indexOf(challenge)
                        if (challenge.entryID == id) {
                            challengesList.removeAt(index)
                            break
                        }

                    }
                }
            }

            // NoDataLayout is posted here only when the CMS returned entries but filtering left
            // none, so an empty fetch never posts it twice.
            if (challengesList.isNotEmpty()) {
                _onDataSource.value = challengesList
            } else if (arrayEntries.items().isNotEmpty()) {
                val errorInfo =
                    NetworkContentErrorInfo(NetworkErrorType.NoDataLayout.ordinal, "", "")
                _onMessageError.value = errorInfo
            }
        } catch (e: Exception) {
            // Any failure in the fetch or the processing is recorded to Crashlytics and reported
            // as NoResponse with the exception text.
            FirebaseCrashlytics.getInstance().recordException(e)
            val errorInfo = NetworkContentErrorInfo(
                NetworkErrorType.NoResponse.ordinal, e.toString(), ""
            )
            _onMessageError.value = errorInfo
        } finally {
            // postValue works from any thread, and here it clears the flag after success, an empty
            // result or an exception alike.
            _isViewLoading.postValue(false)
        }
    }
}
