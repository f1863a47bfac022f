/*
 * Fetches the offer this dialog is about and fills the chat header with the offer's title, price
 * and first image. Tapping the header opens the offer. The activity's interlocutorRole is set by
 * comparing the offer's seller id with the interlocutor's id. That comparison also decides whether
 * the attach button is shown. The view changes run on the main dispatcher, and a failed fetch is
 * posted to the view model's errorMessage.
 */
package application.market.messengeractivity

import android.Manifest
import android.os.Build
import android.view.View
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.SellerData
import application.market.messengeractivity.databinding.ActivityMessangerBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import application.market.data.R

internal suspend fun MessengerActivity.loadOfferDialogInfo(
    binding: ActivityMessangerBinding,
    interlocutor: SellerData
) {
    // The fetch runs on the caller's coroutine context; only the view updates inside withContext
    // below are moved to the main dispatcher.
    val response = offerOperations.getOffer(idAboutDialog)
    val offerActivity = response.success as Offer?
    val errorMessage = response.error
    withContext(Dispatchers.Main) {
        if (offerActivity != null) {
            // The button starts hidden so that it shows only when the interlocutor is the buyer.
            binding.imgBtnAdd.visibility = View.GONE
            if (offerActivity.sellerData?.id == interlocutor.id) {
                interlocutorRole = "seller"
            } else {
                interlocutorRole = "buyer"
                binding.imgBtnAdd.visibility = View.VISIBLE
                binding.imgBtnAdd.setOnClickListener {
                    // Android 13+ replaced storage access with a media-specific permission
                    if (Build.VERSION.SDK_INT < 33) {
                        checkForPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
                    } else {
                        checkForPermissions(Manifest.permission.READ_MEDIA_IMAGES)
                    }
                }
            }
            // This check runs after the role branch, so for a deleted interlocutor it hides the
            // button even when it was just shown, and it also disables text input.
            if (interlocutor.markedAsDeleted) {
                binding.editTextMessage.setEnabled(false)
                binding.imgBtnAdd.visibility = View.GONE
            }
            binding.headerAboutDialog.setText(offerActivity.title)
            binding.headerDialogCost.setText(
                offerActivity.currentPricePerItem + getString(R.string.cur_val)
            )
            if (offerActivity.images?.isNotEmpty() == true) {
                // An empty URL skips loading and leaves headerPhotoLot as it was.
                if (offerActivity.images?.get(0)?.urls?.mid?.content != "") {
                    Picasso.get()
                        .load(offerActivity.images?.get(0)?.urls?.mid?.content.toString())
                        .error(R.drawable.no_image_promo)
                        .into(binding.headerPhotoLot)
                }
            }
            binding.headerLayoutMessenger.setOnClickListener(View.OnClickListener { activityLauncher.launchOfferActivity(idAboutDialog) })
        } else if (errorMessage != null) {
            messengerViewModel.errorMessage.postValue(errorMessage)
        }
    }
}
