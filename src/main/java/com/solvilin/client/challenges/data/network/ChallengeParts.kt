/*
 * Data classes for a challenge's goals, assessments, articles and per-day goal and assessment
 * progress, all Serializable. Every class except ChAssessment can write itself as a BSON Document
 * whose keys match its property names.
 */
package com.solvilin.client.challenges.data.network

import java.io.Serializable
import org.bson.Document

/* The parts of a challenge, as the CMS lists them and as a member's challenge record stores them. */

data class ChGoal(var id: String, var name: String, var isSelected: Boolean) : Serializable {
    fun toDocument(): Document = Document("id", id).append("name", name).append("isSelected", isSelected)
}

data class ChAssessment(var id: String, var title: String, var type: String, var unit: String) : Serializable

data class ChArticle(var id: String, var name: String, var isRead: Boolean) : Serializable {
    fun toDocument(): Document = Document("id", id).append("name", name).append("isRead", isRead)
}

data class ChDailyGoals(var day: Int, var goals: HashMap<String, Boolean>) : Serializable {
    /**
     * The goals map becomes a nested Document, so each goal key becomes a field of its own; the
     * cast only widens the value type for the Document constructor.
     */
    fun toDocument(): Document = Document("day", day).append("goals", Document(goals as Map<String, Any>))
}

data class ChDailyAssessment(var day: Int, var assessments: HashMap<String, String>) : Serializable {
    fun toDocument(): Document = Document("day", day).append("assessments", Document(assessments as Map<String, Any>))
}
