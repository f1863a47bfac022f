package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The full profile of a user, as the owner sees it; a missing id decodes as 1. */
@Serializable
data class User(
    val id: Long = 1,
    val login: String? = null,
    val email: String? = null,
    val phone: String? = null,
    val gender: String? = null,
    val rating: Int = 0,
    @SerialName("is_verified")
    val isVerified: Boolean = false,
    val avatar: Avatar? = null,
    @SerialName("rating_badge")
    val ratingBadge: RatingBadge? = null,
    @SerialName("marked_as_deleted")
    val markedAsDeleted: Boolean = false,
    @SerialName("count_unread_messages")
    val countUnreadMessages: Int = 0,
    @SerialName("count_unread_price_proposals")
    val countUnreadPriceProposals: Int = 0,
    @SerialName("count_offers_in_cart")
    val countOffersInCart: Int = 0,
    @SerialName("count_watched_offers")
    val countWatchedOffers: Int = 0,
    @SerialName("water_mark_enabled")
    var waterMarkEnabled: Boolean = false,
    @SerialName("block_rating_enabled")
    var blockRatingEnabled: Boolean = false,
    @SerialName("vacation_enabled")
    var vacationEnabled: Boolean = false,
    @SerialName("vacation_start")
    val vacationStart: Long = 0,
    @SerialName("vacation_end")
    val vacationEnd: Long = 0,
    @SerialName("vacation_message")
    val vacationMessage: String? = null,
    val balance: Int = 0,
    val owner: Long = 1,
    @SerialName("about_me")
    val aboutMe: String? = null,
    @SerialName("created_ts")
    val createdTs: Long = 1,
    @SerialName("last_active_ts")
    val lastActiveTs: Long = 1,
    @SerialName("followers_count")
    val followersCount: Int = 0,
    @SerialName("average_response_time")
    val averageResponseTime: String? = null,
    @SerialName("feedback_total")
    val feedbackTotal: FeedbackTotal? = null
) {
    /** Feedback statistics of the user; percentages run from 0 to 100. */
    @Serializable
    data class FeedbackTotal(
        @SerialName("total_percentage")
        val totalPercentage: Double = 0.0,
        @SerialName("positive_feedbacks_count")
        val positiveFeedbacksCount: Int = 0,
        @SerialName("percent_of_positive_feedbacks")
        val percentOfPositiveFeedbacks: Double? = null
    )
}
