/*
 * Runs when the user wants to message the seller: it asks the server whether a conversation about
 * offerId already exists, then switches to the main thread to act on the answer. An ok result with
 * a conversation id opens the messenger on that conversation. Any other success opens a comment
 * dialog whose confirm button sends the typed text through writeToSeller. A failed request, with
 * no success payload, posts the operation's error to the view model's errorMessage.
 */
package application.market.viewobjectactivity

import android.text.Html
import android.text.Spanned
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import application.market.data.R
import application.market.data.databinding.DialogCommentBinding
import application.market.data.networkObjects.AdditionalData
import application.market.data.networkObjects.PayloadExistence

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Метод проверяет существует ли данный конверсейшен и запускает диалоговое окно на
 * создание нового конверсейшена в случае если диалог не создавался ранее.
 */
suspend fun OfferActivity.postConversationCheck() {
    // The request runs on the caller's dispatcher; only the UI work below is moved to Main.
    val checkingOperation =
        offerOperations.postCheckingConversationExistence(offerId)
    val success: PayloadExistence<AdditionalData>? = checkingOperation.success
    val error = checkingOperation.error

    withContext(Dispatchers.Main) {
        if (success != null) {
            //отправляем конверсейшен, только в случае, если он ранее создавался
            if (success.operationResult?.result == "ok" && success.operationResult?.additionalData?.conversationId != null) {
                activityLauncher.launchMessengerActivity(
                    success.operationResult?.additionalData?.conversationId ?: 1
                )
            } else {
                //иначе выводим диалоговое окно и позволяем пользователю оставить сообщение
                val commentDealDialogBinding = DialogCommentBinding.inflate(layoutInflater)

                commentDealDialogBinding.reportTypeDeals.visibility = View.GONE
                commentDealDialogBinding.commentDealDialog.hint =
                    getString(R.string.MESSAGE)

                //формируем строку для диалогового окна с конверсейшеном
                val warningMessage: Spanned = Html.fromHtml(
                    "<span style = 'color: #b1b1b1;'>" +
                            getString(R.string.CREATE_CONVERSATION_WITH_USER) +
                            " </span>  " +
                            data.sellerData?.login +
                            " <span style = 'color: #b1b1b1;'>" +
                            getString(R.string.ABOUT_OFFER) +
                            "</span> " +
                            data.title + " "
                )

                // The dialog is created here but not shown; show() is called only after the show
                // listener below is attached.
                val dialog = AlertDialog.Builder(this@postConversationCheck)
                    .setView(commentDealDialogBinding.root)
                    .setTitle(warningMessage)
                    .setPositiveButton(getString(R.string.ACTION_CONFIRM)) { dialog, _ ->

                        val map: HashMap<String, String> = HashMap()
                        // The text is read from the dialog's own EditText at click time and sent
                        // under the key message.
                        map["message"] =
                            (dialog as AlertDialog).findViewById<EditText>(
                                R.id.comment_deal_dialog
                            )?.text.toString()

                        // writeToSeller receives the message map, and the dialog is dismissed
                        // right after that call returns.
                        writeToSeller(map)
                        dialog.dismiss()

                    }
                    .setNegativeButton(getString(R.string.BACK)) { dialog, _ ->
                        dialog.dismiss()
                    }.create()

                // Button styling and the text watcher are set up in the show listener because
                // AlertDialog creates its buttons only when it is shown. Before that, getButton
                // returns null.
                dialog.setOnShowListener {
                    // The confirm button starts disabled each time the dialog is shown.
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        getColor(
                            R.color.graytext
                        )
                    )
                    dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
                        getColor(
                            R.color.black
                        )
                    )
                    val editText = (it as AlertDialog).findViewById<EditText>(
                        R.id.comment_deal_dialog
                    )
                    val commentDealCountTextView = it.findViewById<TextView>(
                        R.id.comment_deal_count
                    )
                    // Typing is handled by MessageTextWatcher, which is given the dialog, the
                    // activity and the character-counter view.
                    editText?.addTextChangedListener(
                        MessageTextWatcher(
                            dialog,
                            this@postConversationCheck,
                            commentDealCountTextView
                        )
                    )
                }

                dialog.show()
            }

        } else offerViewModel.errorMessage.postValue(error)
    }
}
