/*
 * Enables the send icon only while the message field holds non-blank text, rechecking after each
 * edit; the other two watcher callbacks do nothing.
 */
package application.market.messengeractivity

import android.text.Editable
import android.text.TextWatcher

import application.market.messengeractivity.databinding.ActivityMessangerBinding

/**
 * Cлушатель текстовых изменений.
 */
class MessageInputWatcher(
    private val binding: ActivityMessangerBinding
) : TextWatcher {

    override fun afterTextChanged(s: Editable?) {
        // Reads the field through the binding rather than from s; trimming makes whitespace-only
        // input count as empty, so three spaces trim to an empty string and leave the icon
        // disabled at half opacity.
        val typedText = binding.editTextMessage.text.toString()
        val trimmedText = typedText.trim()
        if (typedText != "" && trimmedText != "") {
            binding.sendMsgIcon.isEnabled = true
            binding.sendMsgIcon.isClickable = true
            binding.sendMsgIcon.alpha = 1f
        } else {
            binding.sendMsgIcon.isEnabled = false
            binding.sendMsgIcon.isClickable = false
            binding.sendMsgIcon.alpha = 0.5f
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // Здесь ничего не делаем
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Здесь ничего не делаем
    }
}
