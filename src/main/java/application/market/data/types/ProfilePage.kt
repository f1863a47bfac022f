/*
 * Eight profile screens, from the main menu to lots, bids, messages and deals.
 */
package application.market.data.types

enum class ProfilePage {
    MY_LOTS, MY_BIDS, SETTINGS, MAIN_MENU, MESSAGES, MY_SELLS,
    MY_PURCHASES, PROPOSAL
}
