/*
 * Fills the horizontal recently-viewed strip with the deferred offers, or hides the whole visited
 * section when the list is empty.
 */
package application.market.viewobjectactivity

import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import application.market.data.networkObjects.Offer
import application.market.viewobjectactivity.adapters.PromoAdapter
import application.market.viewobjectactivity.databinding.ActivityOfferBinding

/**
 *вывод на экран последних просмотренных лотов
 */

fun showPastLots(
    deferredOffers: List<Offer>,
    activity: OfferActivity,
    binding: ActivityOfferBinding
) {
    if (deferredOffers.isNotEmpty()) {
        // A fresh copy is submitted, so later changes to the caller's list do not reach the
        // adapter.
        val recycleLots = ArrayList<Offer>()
        recycleLots.addAll(deferredOffers)

        val recyclerAdapter = PromoAdapter(activity, activity.title)
        val linearLayoutManager = LinearLayoutManager(activity)

        linearLayoutManager.orientation = RecyclerView.HORIZONTAL
        binding.visitedLots.layoutManager = linearLayoutManager
        // Clearing the adapter first detaches any adapter left from an earlier call before the new
        // one is attached.
        binding.visitedLots.adapter = null
        binding.visitedLots.adapter = recyclerAdapter
        recyclerAdapter.submitList(recycleLots)
        binding.visitedLots.setItemViewCacheSize(recyclerAdapter.itemCount)
    } else binding.visitedLayout.visibility = View.GONE
}
