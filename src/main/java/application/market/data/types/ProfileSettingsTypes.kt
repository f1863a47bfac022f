/*
 * Three profile settings sections: global, additional and seller-specific ones.
 */
package application.market.data.types

enum class ProfileSettingsTypes {
    GLOBAL_SETTINGS,
    ADDITIONAL_SETTINGS,
    SELLER_SETTINGS
}
