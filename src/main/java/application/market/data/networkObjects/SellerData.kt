package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** The public data of a user (seller, buyer, interlocutor); a missing id decodes as 1. */
@Serializable
data class SellerData(
    val id: Long = 1,
    val login: String? = null,
    val rating: Int = 0,
    @SerialName("is_verified")
    val isVerified: Boolean = false,
    val email: String? = null,
    val avatar: Avatar? = null,
    @SerialName("rating_badge")
    val ratingBadge: RatingBadge? = null,
    @SerialName("marked_as_deleted")
    val markedAsDeleted: Boolean = false,
    @SerialName("vacation_enabled")
    val vacationEnabled: Boolean = false,
    @SerialName("vacation_start")
    val vacationStart: Long = 0,
    @SerialName("vacation_end")
    val vacationEnd: Long = 0,
    @SerialName("vacation_message")
    val vacationMessage: String? = null,
    @SerialName("followers_count")
    val followersCount: Int = 0,
    @SerialName("average_response_time")
    val averageResponseTime: String? = null,
    val role: String? = null
)
