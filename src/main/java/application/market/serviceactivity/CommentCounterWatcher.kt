/*
 * Keeps a label showing how many characters remain before maxSymbols, and updates it on every text
 * change.
 */
package application.market.serviceactivity

import android.text.Editable
import android.text.TextWatcher

import application.market.data.R
import application.market.data.databinding.TemplateTextAriaBinding

class CommentCounterWatcher(
    private val maxSymbols: Int,
    private val activity: DynamicSettingsActivity,
    private val binding: TemplateTextAriaBinding
) : TextWatcher {
    override fun afterTextChanged(s: Editable?) {

    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // A null sequence counts as length 0. The result can go negative: for example, maxSymbols
        // 200 with 215 characters gives -15.
        val left = maxSymbols - (s?.length ?: 0)
        val phrase = activity.getString(R.string.CHARACTERS_LEFT) + ":" + left.toString()
        binding.commentCounter.text = phrase
    }
}
