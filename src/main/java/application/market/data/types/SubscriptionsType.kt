/*
 * Two subscription list views: the user's subscriptions and the user's favorites.
 */
package application.market.data.types

enum class SubscriptionsType {
    MY_SUBSCRIPTIONS, MY_FAVORITES
}
