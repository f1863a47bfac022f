/*
 * Rewrites the counter text after every edit with the number of characters remaining. For example,
 * with a limit of 250 and 12 characters typed, it shows the label followed by ":238".
 */
package application.market.serviceactivity

import android.text.Editable
import android.text.TextWatcher
import application.market.data.R
import application.market.data.databinding.TemplateTextAriaBinding

// Keeps the "characters left" counter in sync with the comment text.
class SettingsCounterWatcher(
    private val maxSymbols: Int?, private val activity: DynamicSettingsActivity,
    private val binding: TemplateTextAriaBinding
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // With a null limit, the counter text is never changed.
        if (maxSymbols != null) {
            // Null text counts as length 0.
            val counter = maxSymbols - (s?.length ?: 0)
            val message = "${activity.getString(R.string.CHARACTERS_LEFT)}:${counter}"
            binding.commentCounter.text = message
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
