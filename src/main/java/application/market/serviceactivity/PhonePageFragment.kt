package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_phone" page: the phone number, verified by SMS. */
class PhonePageFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetPhone(UserData.login) },
    { res, err -> updateFieldsOrPostError5(this, res, err) },
)
