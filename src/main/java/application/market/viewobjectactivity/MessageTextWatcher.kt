/*
 * Watches a message field in a dialog. After each edit, the positive button is enabled only when
 * the text holds non-whitespace characters, and the optional label shows how many characters
 * remain under a 2000 limit.
 */
package application.market.viewobjectactivity

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import application.market.data.R

class MessageTextWatcher(private val alertDialog:AlertDialog, private val activity:OfferActivity, private val etText:TextView?): TextWatcher {
    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(editable: Editable?) {
        val s = editable?.trim().toString()
        // The button is first reset to disabled and gray, then re-enabled below only for non-blank
        // text.
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.graytext))
        if (!s.equals("")) {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.black))
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
        }
        // Untrimmed length is counted, so 1990 characters including spaces leaves 10.
        val str = " ${activity.getString(R.string.CHARACTERS_LEFT)} ${2000 - editable.toString().length}"
        etText?.setText(str)

    }
}
