/*
 * Gates an order dialog's positive button on the text field's content and shows how many of 2000
 * characters remain. Only afterTextChanged does work. It disables and grays the button, then
 * re-enables it in black when the trimmed text is not empty, and finally writes the count into
 * etText when that is present. The dialog must already be shown so its button exists.
 */
package application.market.methodModule

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import application.market.data.R

class OrderTextWatcher(
    private val alertDialog: AlertDialog,
    private val context: Context,
    private val etText: TextView?
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        val trimmedText = s?.trim().toString()

        // Default state: Disable button and set text color to light gray
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            ContextCompat.getColor(
                context, R.color.light_gray
            )
        )
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

        // If there is valid input, enable the button and set text color to black
        if (trimmedText != "") {
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
                ContextCompat.getColor(context, R.color.black)
            )
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
        }

        // Update remaining character count
        val charactersLeft = "${context.getString(R.string.CHARACTERS_LEFT)} ${2000 - (s?.toString()?.length ?: 0)}"
        etText?.text = charactersLeft
    }
}
