/*
 * Builds the cancel-all-bids form inside the settings activity: a header, a comment box limited to
 * 250 characters with a counter, and a confirm button. The form is built only if the token is
 * non-empty after a refresh. Pressing confirm refreshes the token again and posts the comment for
 * the given id on the IO dispatcher. It then switches to the main thread to send an analytics
 * event. On success it shows a toast, returns RESULT_OK and closes the activity. Progress is shown
 * through baseViewModel.isShowProgress, and errors go to baseViewModel.errorMessage.
 */
package application.market.serviceactivity

import android.app.Activity
import android.text.Html
import android.text.InputFilter
import android.view.View
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import application.market.data.R
import application.market.data.databinding.TemplateTextAriaBinding
import application.market.data.globalObjects.UserData
import application.market.serviceactivity.databinding.TemplateVerificationPhoneHeaderBinding
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun DynamicSettingsActivity.setupCancelAllBids(id: Long) {
    // The progress indicator stays on until the form views below have been added.
    baseViewModel.isShowProgress.postValue(true)
    userRepository.updateToken()
    // If the token is still empty after the refresh, no form is built.
    if (UserData.token != "") {
        val labelBinding = TemplateVerificationPhoneHeaderBinding.inflate(layoutInflater)
        // Html.fromHtml renders the markup in the subtitle string resource.
        labelBinding.labelVerify.text = Html.fromHtml(getString(R.string.cancel_all_bids_subtitle))
        binding.fieldsLayout.addView(labelBinding.root)
        val commentBinding = TemplateTextAriaBinding.inflate(layoutInflater)
        val maxLength = 250
        val localMessage = "${getString(R.string.CHARACTERS_LEFT)}: $maxLength"
        // Assigning this one-element array replaces any existing filters on the field, so the only
        // limit is the hard 250-character cap.
        val filterArray = arrayOfNulls<InputFilter>(1)
        filterArray[0] = InputFilter.LengthFilter(maxLength)
        commentBinding.textAria.filters = filterArray
        // Starting counter text before anything is typed, for example the label followed by ":
        // 250".
        commentBinding.commentCounter.text = localMessage
        commentBinding.commentTitle.visibility = View.VISIBLE
        commentBinding.commentTitle.text = getString(R.string.title_public_cancel_all_bids_comment)
        commentBinding.textAria.addTextChangedListener(
            CommentCounterWatcher(
                maxLength,
                this,
                commentBinding
            )
        )
        binding.fieldsLayout.addView(commentBinding.root)
        baseViewModel.isShowProgress.postValue(false)
        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.text = getString(R.string.ACTION_CONFIRM)
        binding.submitBtn.setOnClickListener {
            // lifecycleScope ties the request to the activity's lifecycle, and the network work
            // then moves to the IO dispatcher.
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    baseViewModel.isShowProgress.postValue(true)
                    // The token is refreshed again on every click. If it comes back empty, only
                    // the progress indicator is hidden and no request is sent.
                    userRepository.updateToken()
                    if (UserData.token != "") {
                        val issueFields = HashMap<String, String>()
                        // The text is read when the button is pressed, so an empty box sends an
                        // empty comment string.
                        issueFields["comment"] = commentBinding.textAria.text.toString()
                        val result =
                            offerOperations.postOfferOperationsCancelAllBids(id, issueFields)
                        val data = result.success
                        val localError = result.error
                        // The toast, setResult and finish must run on the main thread.
                        withContext(Dispatchers.Main) {
                            // There are three outcomes: a null result, success false and success
                            // true. Each one sends the same set_cancel_all_bids analytics event.
                            if (data != null) {
                                if (data.success) {
                                    // The payload is a JSON string built by hand. It holds the
                                    // local time in yyyy-MM-dd HH:mm:ss format using the default
                                    // locale, the user's login, and profile_source set to
                                    // settings.
                                    val dataEvent =
                                        "{\"event_time\":\"${
                                            SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss",
                                                Locale.getDefault()
                                            ).format(
                                                Calendar.getInstance().time
                                            )
                                        }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"

                                    analyticsHelper.reportEvent("set_cancel_all_bids", dataEvent)

                                    baseViewModel.isShowProgress.postValue(false)
                                    Toast.makeText(
                                        this@setupCancelAllBids,
                                        getString(R.string.success_operation),
                                        Toast.LENGTH_SHORT
                                    ).show()
                                    // RESULT_OK tells the calling screen that the operation
                                    // succeeded, and finish then closes this one.
                                    setResult(Activity.RESULT_OK)
                                    finish()
                                } else {
                                    val dataEvent =
                                        "{\"event_time\":\"${
                                            SimpleDateFormat(
                                                "yyyy-MM-dd HH:mm:ss",
                                                Locale.getDefault()
                                            ).format(
                                                Calendar.getInstance().time
                                            )
                                        }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"

                                    analyticsHelper.reportEvent("set_cancel_all_bids", dataEvent)

                                    // A false success only hides progress and shows no message to
                                    // the user.
                                    baseViewModel.isShowProgress.postValue(false)
                                }

                            } else {
                                baseViewModel.isShowProgress.postValue(false)
                                val dataEvent =
                                    "{\"event_time\":\"${
                                        SimpleDateFormat(
                                            "yyyy-MM-dd HH:mm:ss",
                                            Locale.getDefault()
                                        ).format(
                                            Calendar.getInstance().time
                                        )
                                    }\", \"user_id\" : \"${UserData.login}\", \"profile_source\" : \"settings\"}"

                                analyticsHelper.reportEvent("set_cancel_all_bids", dataEvent)
                                // If the error is null, nothing is posted, so only the progress
                                // indicator is hidden.
                                localError?.let {
                                    baseViewModel.errorMessage.postValue(localError)
                                }
                            }
                        }
                    } else {
                        baseViewModel.isShowProgress.postValue(false)
                    }
                }
            }
        }
    }

}
