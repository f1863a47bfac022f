package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_email" page: a new e-mail address, confirmed by mail. */
class EmailPageFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetEmail(UserData.login) },
    { res, err -> updateFieldsOrPostError4(this, res, err) },
)
