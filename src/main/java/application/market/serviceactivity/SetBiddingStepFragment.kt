package application.market.serviceactivity

import application.market.data.globalObjects.UserData

/** The "set_bidding_step" page: the bidding step table. */
class SetBiddingStepFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsSetBiddingStep(UserData.login) },
    { res, err -> handleStartPageResult(res, err) },
)
