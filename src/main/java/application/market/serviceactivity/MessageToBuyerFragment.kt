package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_message_to_buyer" page: the message sent to buyers. */
class MessageToBuyerFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetMessageToBuyer(UserData.login) },
    { res, err -> updateFieldsOrPostError7(this, res, err) },
)
