package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_outgoing_address" page: the address parcels are sent from. */
class OutgoingAddressFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetOutgoingAddress(UserData.login) },
    { res, err -> updateFieldsOrPostError6(this, res, err) },
)
