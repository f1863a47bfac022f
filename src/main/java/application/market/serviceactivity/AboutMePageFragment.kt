package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_about_me" page: the text about the user. */
class AboutMePageFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetAboutMe(UserData.login) },
    { res, err -> showStartPageResult(res, err) },
)
