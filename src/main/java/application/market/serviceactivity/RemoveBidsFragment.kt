package application.market.serviceactivity

/** The "remove_bids_of_users" page: the users whose bids on the lot are removed. */
class RemoveBidsFragment : SettingsPageFragment(
    { offerOperations.getOfferOperationsRemoveBidsOfUsers(owner) },
    { res, err -> showFieldsResult(res, err) },
)
