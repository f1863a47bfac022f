/*
 * Decodes a schedule of day-of-week numbers plus an integer ts; missing keys decode to an empty
 * list and 0.
 */
package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class NotificationSchedule(
    @SerialName("days_of_week")
    val daysOfWeek: List<Int> = emptyList(),
    val ts: Int = 0,
)
