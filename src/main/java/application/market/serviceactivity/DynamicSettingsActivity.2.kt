package application.market.serviceactivity

import androidx.lifecycle.lifecycleScope

import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.data.R
import application.market.data.globalObjects.UserData

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Hosts one settings page per launch, chosen by typeSettings. Page fragments are stacked into the
 * chameleonSettingsFragment container once the server accepts the request.
 */
class DynamicSettingsActivity : BaseActivity(), OnItemSwipedListener {

    /**
     * Starts as an empty string, not null. An unset value therefore passes the null check in
     * startPage and then matches none of the branches.
     */
    var typeSettings: String? = ""
    /**
     * Only its presence matters here. Without a session, set_password needs it to be non-null
     * before getSetPassword(owner) runs.
     */
    var code: String? = null
    /**
     * 1 is the default, and the set_password branch reads it as "no owner". cancel_all_bids and
     * remove_bids_of_users pass it on unchanged, so they get 1 when nothing else was assigned.
     */
    var owner: Long = 1


    /**
     * Dispatches on typeSettings. Most branches follow one order: refresh the token, stop if there
     * is no session, report a view event, set up the action bar, fetch on the IO dispatcher, then
     * add the page fragment on the main thread. A null typeSettings does nothing at all.
     */
    private fun startPage(){
        getBinding()
        if (typeSettings != null){
            // The progress flag is raised before the branch is chosen, for every non-null type,
            // including those that end without a request.
            getBaseViewModel().isShowProgress.postValue(true)
            when (typeSettings) {
                "set_about_me" -> {
                    // The token must be refreshed before the next line reads it. Reading
                    // UserData.token first would test the value from before the refresh.
                    userRepository.updateToken()
                    // An empty token means there is no session. The branch then reports no event,
                    // leaves the action bar untouched and makes no request.
                    if (UserData.token != "") {
                        // Uses the device time zone, a 24-hour clock and second precision, with
                        // each field zero-padded to the pattern width. For example, 9:05:03 in the
                        // evening becomes 21:05:03.
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        // Hand-built JSON with three string fields. user_id carries the login, and
                        // profile_source is always "settings" in this activity.
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        // Each branch uses a fixed event name here. The list branches further down
                        // build theirs from typeSettings instead.
                        analyticsHelper.reportEvent("view_set_about_me", data)

                        // With no action bar the ?. calls are skipped, and the request below still
                        // runs.
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.edit_about_me_page_title)

                        // Network work runs on the IO dispatcher. lifecycleScope is cancelled when
                        // the activity is destroyed, and the main-thread step is not entered after
                        // that.
                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetAboutMe(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            // Offline mode and fragment transactions are driven from the main
                            // thread.
                            withContext(Dispatchers.Main) {
                                // An error switches the base view model to offline mode. Otherwise
                                // success is asserted non-null, so a result with neither an error
                                // nor a success throws at the !! below.
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    // The page is added only when both requestOperation and
                                    // isServerResponse are true; any other response leaves the
                                    // container empty. add() with addToBackStack puts the page
                                    // over the activity's content, and Back pops that transaction.
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            AboutMePageFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_email" -> {
                    // Same order as set_about_me; only the event name, title, request and fragment
                    // differ.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_email", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title = getString(R.string.edit_email)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetEmail(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            EmailPageFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_login" -> {
                    // Same order as set_about_me, with the login page as the result.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_login", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title = getString(R.string.set_login_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetLogin(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            LoginPageFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_password" -> {
                    // The token is refreshed first so the session test below sees the current
                    // value.
                    userRepository.updateToken()
                    // With a session, the password is set for the logged-in login. This branch
                    // reports no view event and sets no title.
                    if (UserData.token != "") {
                        getSetPassword(UserData.login)
                    } else {
                        // Without a session the password can only be set for a known owner with a code
                        if (owner != 1L) {
                            // code is only tested for null here; its value is not passed to
                            // getSetPassword.
                            if (code != null)
                                getSetPassword(owner)
                        }
                    }
                }
                "cancel_all_bids" -> {
                    // The session is required; without it the bids are left untouched and nothing
                    // is reported.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_cancel_all_bids", data)

                        // Acts on owner, which stays 1 unless it was assigned before startPage
                        // ran. No title is set and no request is made in this branch.
                        setCancelAllBids(owner)
                    }
                }
                "add_to_whitelist" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        // The event name is derived from the type, so add_to_whitelist reports
                        // view_add_to_whitelist.
                        analyticsHelper.reportEvent("view_$typeSettings", data)

                        // The title is cleared instead of being taken from a resource.
                        supportActionBar?.title = ""
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            // typeSettings is sent as the list selector, so the same call serves
                            // the whitelist and both blacklists. This branch adds no fragment on
                            // success.
                            val result =
                                userOperations.getUsersOperationsGetSettingsList(
                                    UserData.login,
                                    typeSettings
                                )

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    if (typeSettings == "set_auto_feedback") {
                                        supportActionBar?.title =
                                            getString(R.string.settings_auto_feedback_title)
                                    }
                                }
                            }
                        }
                    }
                }
                "set_auto_feedback" -> {
                    // Same order as set_about_me; the title is set before the request, so it shows
                    // even if the server rejects it.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_auto_feedback", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.settings_auto_feedback_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetAutoFeedback(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            AutoResponseFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_watermark" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_watermark", data)

                        // setWatermark takes over from here. The action bar is not touched in this
                        // branch.
                        setWatermark()
                    }
                }
                "set_bidding_step" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_billing_step", data)

                        // The title is set before the request, so it stays even when no page is
                        // added.
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.settings_bidding_steps)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetBiddingStep(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            SetBiddingStepFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_block_rating" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_block_rating", data)

                        // setBlockRating takes over from here, as with the watermark branch. The
                        // action bar is not touched.
                        setBlockRating()
                    }
                }
                "set_vacation" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_vacation", data)

                        // Same order as set_about_me, ending with the vacation page.
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.vacation_select)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetVacation(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(getBinding().chameleonSettingsFragment.id, VacationFragment())
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_outgoing_address" -> {
                    // Same order as set_about_me, ending with the outgoing address page.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_outgoing_address", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.outgoing_address_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetOutgoingAddress(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            OutgoingAddressFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_phone" -> {
                    // Same order as set_about_me. The title resource is the verification settings
                    // label, not a phone-specific one.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_phone", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.vrification_settings_label)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetPhone(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(getBinding().chameleonSettingsFragment.id, PhonePageFragment())
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "set_message_to_buyer" -> {
                    // Same order as set_about_me, ending with the message-to-buyer page.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_set_message_to_buyer", data)

                        supportActionBar?.setDisplayHomeAsUpEnabled(true)
                        supportActionBar?.title =
                            getString(R.string.set_message_to_buyer_title)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsSetMessageToBuyer(UserData.login)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(
                                            getBinding().chameleonSettingsFragment.id,
                                            MessageToBuyerFragment()
                                        )
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "remove_bids_of_users" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        analyticsHelper.reportEvent("view_remove_bids_of_users", data)

                        // Here the title is set before the up button, the reverse of most
                        // branches; the two calls do not depend on each other.
                        supportActionBar?.title =
                            getString(R.string.remove_bids_of_users_title)
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            // This request goes through offerOperations and is keyed by owner, not
                            // by the login. With the default owner it is sent for 1.
                            val result = offerOperations.getOfferOperationsRemoveBidsOfUsers(owner)

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    supportFragmentManager.beginTransaction()
                                        .add(getBinding().chameleonSettingsFragment.id, RemoveBidsFragment())
                                        .addToBackStack(null).commit()
                                }
                            }
                        }
                    }
                }
                "add_to_seller_blacklist" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        // The event name is derived from the type, as in the whitelist branch; the
                        // request below uses the same list call.
                        analyticsHelper.reportEvent("view_$typeSettings", data)

                        supportActionBar?.title = ""
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsGetSettingsList(
                                    UserData.login,
                                    typeSettings
                                )

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    if (typeSettings == "set_auto_feedback") {
                                        supportActionBar?.title =
                                            getString(R.string.settings_auto_feedback_title)
                                    }
                                }
                            }
                        }
                    }
                }
                "add_to_buyer_blacklist" -> {
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val eventTime =
                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                                Calendar.getInstance().time
                            )
                        val data =
                            "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                        // The same list call as the whitelist and seller blacklist, told apart
                        // only by typeSettings.
                        analyticsHelper.reportEvent("view_$typeSettings", data)

                        supportActionBar?.title = ""
                        supportActionBar?.setDisplayHomeAsUpEnabled(true)

                        lifecycleScope.launch(Dispatchers.IO) {
                            val result =
                                userOperations.getUsersOperationsGetSettingsList(
                                    UserData.login,
                                    typeSettings
                                )

                            val serverResponse = result.success
                            val errorResponse = result.error

                            withContext(Dispatchers.Main) {
                                if (errorResponse != null) {
                                    getBaseViewModel().setOfflineMode(errorResponse)
                                } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                    if (typeSettings == "set_auto_feedback") {
                                        supportActionBar?.title =
                                            getString(R.string.settings_auto_feedback_title)
                                    }
                                }
                            }
                        }
                    }
                }
                "forgot_password", "reset_password" -> {
                    // No token refresh and no session check here. This branch also runs for
                    // signed-out users, and user_id is whatever UserData.login holds at that time.
                    val eventTime =
                        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(
                            Calendar.getInstance().time
                        )
                    val data =
                        "{\"event_time\":\"$eventTime\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"
                    // Both types share one event name; only the title tells them apart.
                    analyticsHelper.reportEvent("view_reset_password", data)

                    supportActionBar?.setDisplayHomeAsUpEnabled(true)
                    // Any type other than forgot_password reaching this branch is reset_password
                    // and gets the reset title.
                    if (typeSettings == "forgot_password")
                        supportActionBar?.title =
                            getString(R.string.forgot_password_title)
                    else
                        supportActionBar?.title =
                            getString(R.string.reset_password_title)

                    lifecycleScope.launch(Dispatchers.IO) {
                        // The request takes no user argument, unlike the settings requests above.
                        val result =
                            userOperations.getUsersOperationsResetPassword()

                        val serverResponse = result.success
                        val errorResponse = result.error

                        withContext(Dispatchers.Main) {
                            if (errorResponse != null) {
                                getBaseViewModel().setOfflineMode(errorResponse)
                            } else if (serverResponse!!.requestOperation && serverResponse.isServerResponse) {
                                // The same ForgotPasswordFragment is used for both types.
                                supportFragmentManager.beginTransaction()
                                    .add(getBinding().chameleonSettingsFragment.id, ForgotPasswordFragment())
                                    .addToBackStack(null).commit()
                            }
                        }
                    }
                }
            }
        }
    }

}
