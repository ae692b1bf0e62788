package com.solvilin.client.challenges.data.network

import java.io.Serializable

/** A member's joined challenge, with the progress kept in its record. */
class MyChallengeInfo(
    var goals: ArrayList<ChGoal> = ArrayList(),
    var dailyGoals: ArrayList<ChDailyGoals> = ArrayList(),
    var dailyAssessment: ArrayList<ChDailyAssessment> = ArrayList(),
    var assessments: ArrayList<ChAssessment> = ArrayList(),
    var articles: ArrayList<ChArticle> = ArrayList()
) : Serializable
