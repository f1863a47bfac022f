package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_login" page: a new login. */
class LoginPageFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetLogin(UserData.login) },
    { res, err -> showPayloadOrLoginError(this, res, err) },
)
