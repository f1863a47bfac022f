/*
 * Fetches the order this dialog is about and fills the chat header with an order label, the first
 * suborder's title and the first suborder's image. Tapping the header opens the order. The
 * activity's interlocutorRole is set from the seller id, as for offers, but the attach button is
 * shown for either role. Any fetch that yields no order posts its error to the view model.
 */
package application.market.messengeractivity

import android.util.TypedValue
import android.view.View
import androidx.core.content.ContextCompat
import application.market.data.networkObjects.Order
import application.market.data.networkObjects.SellerData
import application.market.messengeractivity.databinding.ActivityMessangerBinding
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import application.market.data.R

internal suspend fun MessengerActivity.loadOrderDialogInfo(
    binding: ActivityMessangerBinding,
    interlocutor: SellerData
) {
    val response = orderOperations.getOrder(idAboutDialog)
    val orderActivity = response.success as Order?
    val errorMessage = response.error
    withContext(Dispatchers.Main) {
        if (orderActivity != null) {
            interlocutorRole = if (orderActivity.sellerData?.id == interlocutor.id) {
                "seller"
            } else {
                "buyer"
            }
            // For example, idAboutDialog 42 gives the ORDER string followed by " #42".
            binding.headerAboutDialog.setText(getString(R.string.ORDER) + " #" + idAboutDialog)
            // The price line is reused here for the first suborder's title, styled in waterBlue at
            // 7pt.
            binding.headerDialogCost.setText(orderActivity.suborders.firstOrNull()?.title)
            binding.headerDialogCost.setTextColor(
                ContextCompat.getColor(
                    this@loadOrderDialogInfo,
                    R.color.waterBlue
                )
            )
            binding.headerDialogCost.setTextSize(
                TypedValue.COMPLEX_UNIT_PT,
                7f
            )
            binding.imgBtnAdd.visibility = View.VISIBLE
            // Only the first suborder supplies the picture. With no suborders, or an empty URL,
            // the photo view is left as it was.
            orderActivity.suborders.firstOrNull()?.let {
                if (it.image?.mid?.content != "") {
                    Picasso.get()
                        .load(it.image?.mid?.content)
                        .error(R.drawable.no_image_promo)
                        .into(binding.headerPhotoLot)
                }
            }
            binding.headerLayoutMessenger.setOnClickListener(View.OnClickListener {
                activityLauncher.launchOrderActivity(
                    orderActivity.id
                )
            })
            // Here header is made visible only when the order loads.
            header.root.visibility = View.VISIBLE
        } else {
            // Unlike the offer path, this posts even when errorMessage is null.
            messengerViewModel.errorMessage.postValue(errorMessage)
        }
    }
}
