/*
 * Switches a message image template from its loading panel to the pinned image view.
 */
package application.market.messengeractivity

import android.view.View

import application.market.messengeractivity.databinding.TemplateLoadImageMesBinding

/** Функция для отображения состояния с изображением */
internal suspend fun showImagePinState(binding: TemplateLoadImageMesBinding)
{
    // The panel is hidden before the image is shown, so only one of the two is visible.
    binding.loadingPanel.visibility = View.GONE
    binding.imagePinMsg.visibility = View.VISIBLE
}
