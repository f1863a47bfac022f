/*
 * Keeps a counter label under a comment field up to date with how many characters remain, and only
 * does so when a maximum is set.
 */
package application.market.serviceactivity

import android.text.Editable
import android.text.TextWatcher

import application.market.data.R
import application.market.data.databinding.TemplateTextAriaBinding

class CommentCounterWatcher(
    private val maxSymbols: Int?,
    private val activity: DynamicSettingsActivity,
    private val binding: TemplateTextAriaBinding
): TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (maxSymbols != null) {
            // A null text counts as zero, and the result can go below zero, so a limit of 100 with
            // 120 characters typed gives the label text "...:-20".
            val left = maxSymbols - (s?.count() ?: 0)
            binding.commentCounter.text = activity.getString(R.string.CHARACTERS_LEFT) + ":" + left
        }
    }

    override fun afterTextChanged(s: Editable?) {}
}
