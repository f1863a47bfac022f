package application.market.serviceactivity

/** The "forgot_password/reset_password" page: the password reset request, also without a session. */
class ForgotPasswordFragment : SettingsPageFragment(
    { userOperations.getUsersOperationsResetPassword() },
    { res, err -> setUpFieldsOrPostError(this, res, err) },
)
