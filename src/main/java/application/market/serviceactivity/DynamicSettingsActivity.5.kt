package application.market.serviceactivity

import android.view.View
import androidx.lifecycle.lifecycleScope
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.serviceactivity.databinding.TemplateWatermarkBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DynamicSettingsActivity : BaseActivity(), OnItemSwipedListener {

    /**
     * Sets the action bar title and up button, then sends the cancel-all-bids request for offerId.
     */
    private fun setCancelAllBids(offerId: Long) {
        val title: String = getString(R.string.cancel_all_bids_title)
        supportActionBar?.title = title
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        baseViewModel.isShowProgress().postValue(false)
        lifecycleScope.launch {
            // The request runs on the IO dispatcher, off the main thread; lifecycleScope cancels
            // it if the activity is destroyed.
            withContext(Dispatchers.IO) {
                cancelAllBidsRequest(offerId)
            }
        }
    }

    // Shows the block-rating switch, preset from the stored user info, and a submit button.
    private fun setBlockRating() {
        val templateBinding = TemplateWatermarkBinding.inflate(layoutInflater)
        supportActionBar?.title = getString(R.string.settings_block_ratings_title)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        templateBinding.headerDescriptions.text = getString(R.string.block_rating_header)
        // With no stored user info the switch starts off, the same as when block rating is
        // disabled.
        UserData.userInfo?.let {
            if (it.blockRatingEnabled)
                setPositiveSwitch(templateBinding.switchWatermark)
            else setNegativeSwitch(templateBinding.switchWatermark)
        } ?: setNegativeSwitch(templateBinding.switchWatermark)

        val activity = this
        templateBinding.switchWatermark.setOnClickListener {
            // At click time isChecked already holds the toggled state, so it picks which switch
            // setter to apply.
            if (templateBinding.switchWatermark.isChecked)
                activity.setPositiveSwitch(templateBinding.switchWatermark)
            else activity.setNegativeSwitch(templateBinding.switchWatermark)
        }
        binding.fieldsLayout.addView(templateBinding.root)
        baseViewModel.isShowProgress().postValue(false)
        binding.submitLay.visibility = View.VISIBLE
        binding.submitBtn.setOnClickListener {
            activity.lifecycleScope.launch {
                activity.blockRatingSubmit(activity, templateBinding)
            }
        }
    }
}
