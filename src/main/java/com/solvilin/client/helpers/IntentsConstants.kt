/*
 * Holds shared key strings and a few integer codes as compile-time constants in one object, so
 * code that stores a value and code that reads it can name the same literal. The Kotlin type of
 * each entry comes from its literal or declared type, and matching between a writer and a reader
 * depends on the string or number value, not on the constant's name.
 */
package com.solvilin.client.helpers

/**
 * Each const val is inlined into its call sites at compile time, so a changed value only takes
 * effect in code that is recompiled against it.
 */
object IntentsConstants {
    /**
     * These entries are Int, not String, so they cannot stand in for the string keys below.
     */
    const val FILTERS_CONSTANTS = 2002
    const val PKG_AGREEMENT_ACCEPTED = 3001
    const val AGREEMENT_ID = "agreementID"
    const val AGREEMENT_SIGNATURE = "agreementSignature"
    const val PKG_SCREEN_MODE = "pkgScreenMode"
    const val PKG_AUTO_RENEW_INFO = "pkgAutoRenewInfo"
    const val PKG_AGREEMENT_TEXT = "pkgAgreementText"
    const val PKG_SIGNATURE_ID = "packageSignatureID"
    const val SESSION_INVITES = "sessionInvites"
    const val JOIN_DATE = "joinDate"
    const val ACCURO_FIT_SESSION_HISTORY = "accuroFitSessionHistory"
    const val SELECT_ADDRESS_STRING = "selectAddressString"
    const val SITE_ID = "siteID"
    const val SITE_NAME = "siteName"
    const val USER_ADDRESS = "userAddress"
    const val SITE_LIST = "siteList"
    const val PUSH_DATA = "pushData"
    /**
     * This value uses an underscore form, while most values here are camelCase, so a lookup
     * written as "reloadScreen" would not match it.
     */
    const val RELOAD_SCREEN = "reload_screen"
    const val SELECTED_PACKAGE = "selectedPackage"
    const val SELECTED_DATE = "selectedDate"
    const val DAY = "day"
    const val INSTRUCTOR_ID = "instructorID"
    const val INSTRUCTOR_NAME = "instructorName"
    const val SESSION_DATE = "sessionDate"
    const val SESSION_TIME = "sessionTime"
    const val SESSION_ID = "sessionID"
    const val SESSION_NAME = "sessionName"
    const val SPOT_ID = "spotID"
    const val SPOT_NAME = "spotName"
    const val PACKAGE_ID = "packageID"
    const val PACKAGE_NAME = "packageName"
    const val GRACE_PERIOD = "gracePeriod"
    const val SLOT_DURATION = "slotDuration"
    const val SESSION_TYPE_ID = "sessionTypeID"
    const val SESSION_LOCATION_TYPE = "sessionLocationType"
    const val FAILED_PAYMENT = "failedPayment"
    const val BILLING_INFO = "billingInfo"
    const val PENDING_AGREEMENT = "pendingAgreement"
    const val POLICY_SCREEN_TYPE = "policyScreenType"
    const val PRIVATE_SESSION_TYPE_INFO = "privateSessionTypeInfo"
    const val SESSION_DETAIL_OBJECT = "sessionDetailObject"
    const val CONTINUOUS_SESSION_SCHEDULE_DETAIL = "scheduleDetailContinueSession"
    const val BUY_PACKAGE_SCREEN_TYPE = "buyPackageScreenType"
    const val POLICIES_LIST = "policiesList"
    const val IS_FEEDBACK_SUBMITTED = "isFeedBackSubmitted"
    const val POLICY_ID = "policyID"
    /**
     * SELECTED_FILTERS and SELECT_FILTERS differ only by "ed" in their values, so they are two
     * separate keys and cannot be swapped.
     */
    const val SELECTED_FILTERS = "selectedFilters"
    const val SELECT_FILTERS = "selectFilters"
    const val IS_FILTERS_APPLIED = "isFiltersApplied"
    const val GOAL_BUTTON_TYPE = "goalButtonType"
    const val BUDDY_ID = "buddyID"
    const val BUDDY_ACCEPTED = "buddyAccepted"
    const val MY_CHALLENGE_INFO = "myChallengeInfo"
    const val CHALLENGE_INFO = "challengeInfo"
    const val MONGO_CHALLENGE_ID = "mongoChallengeId"
    /**
     * MONGO_CHALLENGE_ID and CHALLENGE_ID carry different values ("mongoChallengeId" and
     * "challengeId"), so each one reaches only its own entry.
     */
    const val CHALLENGE_ID = "challengeId"
    const val SELECTED_SITE_COUNTRY = "selectedSiteCountry"
    const val GIFT_CARD_TYPE_INFO = "giftCardInfo"
    const val GIFT_CARD_SCREEN_TYPE = "giftCardScreenType"
    const val GIFT_CARD_VALUE = "giftCardValue"
    const val GIFT_PARAMS = "giftParams"
    /**
     * This value starts with a capital letter. String keys compare case-sensitively, so
     * "checkoutPrice" would be a different key. The same holds for the capitalised values of
     * STATS_LIFETIME, SESSION_SPOT_STATE, MILESTONE_DATA, ADD_HR_DEVICE_SCREEN_TYPE and
     * MORE_VIDEO_LIST.
     */
    const val CHECKOUT_PRICE = "CheckoutPrice"
    const val CHECKOUT_ID = "checkoutID"
    const val HOME = "home"
    const val MORE = "more"
    const val GRAPH_TYPE = "graphType"
    const val STATS_LIFETIME = "StatsLifetime"
    const val SELECT_GIFT_CARDS = "selectGiftCards"
    const val SPOT_EVENT = "spotEvent"
    const val SEEK_TIME = "seekTime"
    const val SESSION_SPOT_STATE = "SessionSpotState"
    const val RELOAD_MYCHALLENGES = "reloadMyChallenges"
    const val MILESTONE_DATA = "MileStoneData"
    const val SELECT_VISIT_HISTORY = "selectVisitHistory"
    const val SIGN_UP_POST_FIELDS = "signUpPostFields"
    const val SCREEN_TYPE = "screenType"
    const val CHECK_IN_TYPE = "checkInType"
    /**
     * The value "checkInStatus" has no "contactLess" part, so it matches any use of the plain
     * literal "checkInStatus".
     */
    const val CONTACT_LESS_CHECK_IN_STATUS = "checkInStatus"
    const val CONTACT_LESS_STATUS_COLOR = "checkInStatusColor"
    const val EVOLT_RESULT_LIST = "evoltResultList"
    const val ANY_AVAILABLE_INSTRUCTOR = "anyAvailableInstructor"
    const val INSTRUCTOR_SCREEN_TYPE = "instructorScreenType"
    const val SKIP_INSTRUCTOR_ACTIVITY = "skipInstructorActivity"
    const val REQUEST_CODE = "requestCode"
    const val IS_MORE_CLICKED = "isMoreClicked"
    const val ITEM_POSITION = "itemPosition"
    const val SESSION_CHECK_IN_DATA = "sessionCheckInData"
    /**
     * The value is just "title", with no banner prefix, so any use of the literal "title" against
     * the same store would refer to this key.
     */
    const val BANNER_TITLE = "title"
    const val BANNER_LINK = "bannerLink"
    const val MORE_BANNERS_LIST_STRING = "moreBannersListString"
    const val MORE_CAROUSEL_BANNERS_LIST_STRING = "moreCarouselBannersListString"
    const val SITE_CHANGE = 2001
    const val BLOCK_FRAGMENT_TYPE = "fragmentType"
    const val FRAGMENT_NAME = "fragmentName"
    const val INSTRUCTOR_OBJECT = "instructorObject"
    const val INSTRUCTOR_INFO_DATA = "instructorInfoData"
    const val ADD_HR_DEVICE_SCREEN_TYPE = "AddHrDeviceScreenType"
    /**
     * The value is "isFavoriteStatus" rather than a form of the constant's name, so readers must
     * use this constant or that exact string.
     */
    const val IS_FAVORITE_INSTRUCTOR = "isFavoriteStatus"
    const val MORE_VIDEO_LIST = "VideoList"
    const val INSTRUCTOR_LIST = "instructorList"
    const val PUSH_TYPE = "pushType"
    const val PUSH_TEXT = "pushText"
    const val PAYMENT_TYPE = "paymentType"
    const val OUTSTANDING_PAYMENT = "outstandingPayment"
    const val SESSION_INFO_OBJECT = "sessionInfo"
    const val VIDEO_SOURCE = "videoSource"
    const val PLAYER_URL = "playerUrl"
    const val VIDEO_ID = "videoId"
    const val MY_PACKAGE_REQUEST_CODE = 2145
    const val EDIT_CARD = 3001
    const val BARCODE= "barcode"
    const val ACTIVE_PACKAGES_STRING= "activePackagesString"
    const val PACKAGE_VALID_CREDIT= "packageValidCredit"
    const val PACKAGE_SUBSCRIPTION_ID= "packageSubscriptionID"
    const val ARTICLE_ID= "articleId"
    const val BLOCK_ARTICLE_ID= "blockArticleId"
    const val BLOCK_ARTICLE_INFO= "blockArticleInfo"
    const val ARTICLE_STATUS= "articleStatus"
    const val CMS_ARTICLE_ID= "cmsArticleId"
    const val CMS_ARTICLE_NAME= "cmsArticleName"
    const val CMS_CATEGORY_ID= "cmsCategoryId"
    const val CMS_SUBCATEGORY_ID= "cmsSubCategoryId"
    const val CMS_INSTRUCTOR_ID= "cmsInstructorID"
    const val CMS_LIST_REQUEST_CODE= 1100
    /**
     * Like CMS_FROM_DEEPLINK below, this value drops the "cms" prefix its name carries.
     */
    const val CMS_FROM_SCREEN= "fromScreen"
    const val CMS_FROM_DEEPLINK= "isFromDeeplink"
    const val CMS_ACTIVE_PACKAGE_NAME_LIST_STRING= "cmsActivePackageNamesListString"
    const val NEWS_FEED_OBJECT= "newsFeedObj"
    const val NEWS_TITLE= "newsTitle"
    const val NEWS_CATEGORY_TITLE= "newsCategoryTitle"
    /**
     * The value "subCategoryObj" leaves out the "news" prefix in the constant's name.
     */
    const val NEWS_SUBCATEGORY_OBJECT= "subCategoryObj"
    const val NEWS_SUBCATEGORY_ARTICLE_LIST= "subCategoryArticlesList"
    const val NEWS_SUBCATEGORY_ARTICLE_COUNT= "subCategoryArticlesCount"
    const val NEWS_CONTENT_VIEW_TYPE= "newsContentType"
    const val NEWS_CONTENT_TYPE_ARRAY= "newsContentTypeArray"
    const val NEWS_ARTICLE_TAGS= "newsArticleTags"
    const val EDIT_PROFILE= "editProfile"
    const val BLOCK_USER_SELECTED_FILTER_HASH_MAP= "blockUserSelectedFilterHashMap"
    const val TAG_ARRAY= "tagsArray"
    const val INSTRUCTOR_PROFILE_IMAGE= "instructorProfileImage"
    const val CUSTOM_PROPERTY= "customProperty"
    const val CHALLENGES_FROM_DEEPLINK="challengesFromDeeplink"
    const val INSTRUCTOR_FROM_DEEPLINK="instructorFromDeeplink"
    const val CITY="city"
    const val COUNTRY_SHORT_NAME="countryShortName"
    const val STATE_SHORT_NAME="stateShortName"
    const val SIGN_UP="signUp"
    /**
     * The explicit String type here has the same effect as the type inferred from the literal in
     * the lines above.
     */
    const val BLOCK_FILTER_HASH_MAP: String= "blockFilterHashMap"
    const val BLOCK_USER_PROFILE: String= "blockUserProfile"
    const val ADDRESS_TYPE: String= "addressType"
}
