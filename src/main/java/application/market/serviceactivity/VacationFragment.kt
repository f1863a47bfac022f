package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_vacation" page: the vacation dates and note. */
class VacationFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetVacation(UserData.login) },
    { res, err -> showVacationResult(res, err) },
)
