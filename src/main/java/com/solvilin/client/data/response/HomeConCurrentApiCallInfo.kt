/*
 * Bundles a set of home and more-screen results into one Serializable value (home info, banner
 * lists, milestones, instructors, carousel groups, a news image URL, package names and
 * challenges).
 */
package com.solvilin.client.data.response

import com.solvilin.client.challenges.data.network.MyChallengeInfo
import java.io.Serializable

/**
 * Only homeInfo may be null. Each carousel field is a list of banner groups, and writing this
 * object with Java serialization fails unless every element type held is serializable too.
 */
data class HomeConCurrentApiCallInfo(
    var homeInfo: HomeInfo?,
    var homeHeadlineBanners: ArrayList<HomeBannerInfo>,
    var homeBodyBanners: ArrayList<HomeBannerInfo>,
    var moreBanners: ArrayList<MoreBannerInfo>,
    var milestones: ArrayList<MilestonesInfo>,
    var coreMilestones: ArrayList<CoreMilestonesInfo>,
    var homeInstructors: ArrayList<ArticleInstructorInfo>,
    var homeCarouselGroupBanners: ArrayList<ArrayList<HomeBannerInfo>>,
    var moreCarouselBanner: ArrayList<ArrayList<MoreBannerInfo>>,
    var newsImageUrl: String,
    var cmsActivePackageNames: ArrayList<String>,
    var arrChallengesInfo: ArrayList<MyChallengeInfo>
) : Serializable
