package com.solvilin.client.data.response

import java.io.Serializable

/* The home and more screens' content that HomeConCurrentApiCallInfo holds. */

class HomeInfo : Serializable

/**
 * Like HomeInfo, this class declares no fields; being Serializable lets it go into a Bundle.
 */
class HomeBannerInfo : Serializable

class MoreBannerInfo : Serializable

class MilestonesInfo : Serializable

class CoreMilestonesInfo : Serializable

class ArticleInstructorInfo : Serializable
