/*
 * Five report list views: all, by author role, one user, or about me.
 */
package application.market.data.types

enum class ReportPageType {
    ALL_REPORTS, FROM_BUYERS, FROM_SELLERS,
    FROM_USER, ABOUT_ME
}
