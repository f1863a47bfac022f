/*
 * Report ratings LIKE, DISLIKE and NEUTRAL, plus ALL alongside them as a fourth value.
 */
package application.market.data.types

enum class ReportType {
    LIKE, DISLIKE, NEUTRAL, ALL
}
