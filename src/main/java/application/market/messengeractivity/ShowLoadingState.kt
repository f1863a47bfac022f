/*
 * Puts a message image template into its loading look, the reverse of showImagePinState.
 */
package application.market.messengeractivity

import android.view.View

import application.market.messengeractivity.databinding.TemplateLoadImageMesBinding

/** Функция для отображения состояния загрузки */
internal suspend fun showLoadingState(binding: TemplateLoadImageMesBinding)
{
    // The loading panel is shown and the image hidden, so the two are not visible together.
    binding.loadingPanel.visibility = View.VISIBLE
    binding.imagePinMsg.visibility = View.GONE
}
