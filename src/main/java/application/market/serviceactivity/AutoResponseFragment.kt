package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_auto_feedback" page: automatic feedback to buyers. */
class AutoResponseFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetAutoFeedback(UserData.login) },
    { res, err -> setAutoFeedbackOrPostError(this, res, err) },
)
