/*
 * Builds a serializable challenge description from one content entry, doing all the work in the
 * constructor. Scalar fields are read with null fallbacks, and the start date is normalized before
 * an end date is derived from the duration. Linked entries for regions, locations, goals,
 * assessments and articles are flattened into name lists or small objects. If the entry has no raw
 * fields, every property keeps its default: empty strings, zeros and null lists.
 */
package com.solvilin.client.data.response

import com.contentful.java.cda.CDAEntry
import com.solvilin.client.challenges.data.network.ChArticle
import com.solvilin.client.challenges.data.network.ChAssessment
import com.solvilin.client.challenges.data.network.ChGoal
import com.solvilin.client.extensions.LogEx
import com.solvilin.client.extensions.checkDateFormat
import com.solvilin.client.extensions.getNextDateFromADate
import java.io.Serializable

/**
 * entryId and contentTypeId are copied as given into entryID and contentTypeID; they are not read
 * from the entry.
 */
class BuyChallengesInfo(article: CDAEntry, entryId: String, contentTypeId: String) :
        Serializable {

    var title = ""
    var description = ""
    var startDate = ""
    var endDate = ""
    var startType = ""
    var entryID = ""
    var contentTypeID = ""
    var siteId = ""
    var attendanceRecognition = ""
    var duration = 0.0
    var benefits: ArrayList<String>? = null
    var packageName: ArrayList<String>? = null
    var attendanceGoal = 0.0
    var maxGoals = 0.0
    /**
     * After a non-empty entry is parsed, regionsArray and locationsArray each hold at least one
     * element, "All" when no names were found.
     */
    var regionsArray: ArrayList<String>? = null
    var locationsArray: ArrayList<String>? = null
    /**
     * goals and assessment stay null when there are no linked entries, while benefits,
     * packageName, articles, assessmentDays and attendanceGoalList become empty lists.
     */
    var goals: ArrayList<ChGoal>? = null
    var assessment: ArrayList<ChAssessment>? = null
    var articles: ArrayList<ChArticle>? = null
    var assessmentDays: ArrayList<Int>? = null
    var assessmentGracePeriod = 0
    var attendanceGoalList: ArrayList<Int>? = null

    init {
        LogEx.d("Challenge Articles", "Challenge Articles = " + article.rawFields())
        // With no raw fields the whole block is skipped, so callers must allow for null lists and
        // an empty endDate.
        if (!article.rawFields().isEmpty()) {
            title = if (article.getField("title") != null) article.getField("title") as String else ""
            description = if (article.getField("description") != null) article.getField("description") as String else ""
            startDate = if (article.getField("startDate") != null) article.getField("startDate") as String else ""
            // Reading through Number accepts both integer and decimal field values, so 30 becomes
            // 30.0.
            duration = if (article.getField("duration") != null) (article.getField("duration") as Number).toDouble() else 0.0
            // The date is normalized before the end date is computed, and endDate stays "" when
            // the normalized start is empty. The duration is truncated, so 7.9 passes 7.
            startDate = checkDateFormat(startDate)
            if (startDate.isNotEmpty()) endDate = getNextDateFromADate(startDate, duration.toInt())
            startType = if (article.getField("startType") != null) article.getField("startType") as String else ""
            entryID = entryId
            contentTypeID = contentTypeId
            // The safe cast yields null for a missing or non-list field, and an empty list is
            // treated the same way: benefits is left as a fresh empty list.
            var benefitsArray: ArrayList<String>? = article.getField("benefits") as? ArrayList<String>
            benefits = ArrayList()
            if (benefitsArray != null && benefitsArray.isNotEmpty()) {
                benefits = benefitsArray
            }
            var packageArray: ArrayList<String>? = article.getField("packageName") as? ArrayList<String>
            packageName = ArrayList()
            if (packageArray != null && packageArray.isNotEmpty()) {
                packageName = packageArray
            }
            attendanceGoal = if (article.getField("attendanceGoal") != null) (article.getField("attendanceGoal") as Number).toDouble() else 0.0
            maxGoals = if (article.getField("maxGoals") != null) (article.getField("maxGoals") as Number).toDouble() else 0.0
            // This is a hard cast, unlike the benefits cast: null passes through, but a value that
            // is not an ArrayList throws ClassCastException.
            var regionArray = article.getField("regionName") as ArrayList<CDAEntry>?
            var regionsArrayList: ArrayList<String> = ArrayList()
            if (regionArray != null && regionArray.size > 0) {
                for (entry in regionArray) {
                    // Linked entries without a regionName key are skipped rather than adding a
                    // blank name.
                    if (entry.rawFields().containsKey("regionName"))
                        regionsArrayList.add(entry.getField("regionName") as String)
                }
            }
            if (regionsArrayList.size == 0) {
                regionsArrayList.add("All")
            }
            regionsArray = regionsArrayList
            var locationArray = article.getField("locationName") as ArrayList<CDAEntry>?
            var locationsArrayList: ArrayList<String> = ArrayList()
            if (locationArray != null && locationArray.isNotEmpty()) {
                for (entry in locationArray) {
                    if (entry.rawFields().containsKey("locationName"))
                        locationsArrayList.add(entry.getField("locationName") as String)
                }
            }
            if (locationsArrayList.isEmpty()) {
                locationsArrayList.add("All")
            }
            locationsArray = locationsArrayList
            var goalArray = article.getField("goals") as ArrayList<CDAEntry>?
            var goalsArrayList: ArrayList<ChGoal> = ArrayList()
            if (goalArray != null) {
                for (entry in goalArray) {
                    // Each goal takes the linked entry's id and title and starts as false. The
                    // title is cast without a null check, so a linked entry with no title throws.
                    var chGoal = ChGoal(entry.id(), entry.getField("title") as String,false)
                    goalsArrayList.add(chGoal)
                }
            }
            if (goalsArrayList.isNotEmpty()) {
                goals = goalsArrayList
            }
            var assessmentArray = article.getField("assessment") as ArrayList<CDAEntry>?
            var assessmentArrayList: ArrayList<ChAssessment> = ArrayList()
            if (assessmentArray != null) {
                for (entry in assessmentArray) {
                    // Each assessment needs title, type and unit as strings, and any one missing
                    // makes the cast throw.
                    var chAssessment = ChAssessment(entry.id(), entry.getField("title") as String,
                            entry.getField("type") as String, entry.getField("unit") as String)
                    assessmentArrayList.add(chAssessment)
                }
            }
            if (assessmentArrayList.isNotEmpty()) {
                assessment = assessmentArrayList
            }
            var articlesArray = article.getField("articles") as ArrayList<CDAEntry>?
            var articlesArrayList: ArrayList<ChArticle> = ArrayList()
            if (articlesArray != null) {
                for (entry in articlesArray) {
                    var chArticle = ChArticle(entry.id(), entry.getField("title") as String,false)
                    articlesArrayList.add(chArticle)
                }
            }
            // articles is first reset to an empty list, so it is never null after parsing, unlike
            // goals.
            articles = ArrayList<ChArticle>()
            if (articlesArrayList.isNotEmpty()) {
                this.articles = articlesArrayList
            }
            var assessmentDayselections = article.getField("assessmentDays") as? ArrayList<String>
            assessmentDays = ArrayList()
            if (assessmentDayselections != null && assessmentDayselections.isNotEmpty()) {
                // Only keep assessment days that fall within the challenge duration
                for(days in assessmentDayselections) {
                    // With duration 30.0 and days ["7","30","45"], the result is [7, 30]. A
                    // non-numeric string throws NumberFormatException.
                    if(days.toInt() <= duration.toInt()) {
                        assessmentDays?.add(days.toInt())
                    }
                }
            }
            attendanceRecognition = if (article.getField("attendanceRecognition") != null) article.getField("attendanceRecognition") as String else ""
            // A decimal grace period is truncated, so 2.5 becomes 2.
            assessmentGracePeriod = if (article.getField("assessmentGracePeriod") != null) (article.getField("assessmentGracePeriod") as Number).toInt() else 0
            val numberArray = article.getField("attendanceGoalList") as? ArrayList<String>
            attendanceGoalList = ArrayList()
            if (numberArray != null && numberArray.isNotEmpty()) {
                for (days in numberArray) {
                    // Values are parsed to Int with no duration filter, unlike assessmentDays.
                    attendanceGoalList?.add(days.toInt())
                }
            }
        }
    }
}
