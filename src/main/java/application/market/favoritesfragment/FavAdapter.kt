/*
 * Shows a paged list of favorited offers in a RecyclerView and lets the user multi-select rows
 * with checkboxes, which drives a contextual action mode. onBindViewHolder passes each Offer, plus
 * whether its id is in checkedID, to bind. bind fills the row by sale type, loads the image with
 * Picasso and wires the click listeners. Checkbox toggles wait 100 ms on the main thread before
 * updating checkedID; the first selection starts the action mode and an empty selection finishes
 * it. The delete item sends one unwatch request per selected id, in parallel, then asks the
 * fragment to refresh.
 */
package application.market.favoritesfragment

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.util.TypedValue
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.TooltipCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.core.network.functions.OfferOperations
import application.market.core.paginators.offer.OfferDiffCallback
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer
import application.market.favoritesfragment.databinding.TemplateFavoriteLotBinding
import application.market.methodModule.OfferMethods

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.koin.java.KoinJavaComponent

/**
 * Rows are diffed with OfferDiffCallback. context supplies strings and colors, and parentFragment
 * supplies the launchers, coroutine scope, view model and refresh.
 */
class FavAdapter(
	private val context: Context,
	private val parentFragment: FavoritesListingFragment,
) : PagingDataAdapter<Offer, FavAdapter.ViewHolder>(OfferDiffCallback()) {

	/**
	 * Holds only the most recently inflated row, and binding throws before the first
	 * onCreateViewHolder; each ViewHolder copies its own view references, so overwriting this is
	 * harmless to them.
	 */
	private var _binding: TemplateFavoriteLotBinding? = null
	private val binding get() = _binding!!

	/**
	 * Selected offer ids, kept outside the holders so a recycled row can restore its checked
	 * state; add is guarded by contains, so an id appears at most once.
	 */
	var checkedID: MutableList<Long> = mutableListOf()
	/**
	 * While true, the options button ignores clicks.
	 */
	private var isClickOption = false
	/**
	 * Main-looper handler used to defer the selection reset in onDestroyActionMode.
	 */
	private val handler = Handler(Looper.getMainLooper())
	/**
	 * Non-null while selection mode is active; then row clicks toggle the checkbox instead of
	 * opening the offer, and the options button is disabled.
	 */
	var actionMode: ActionMode? = null
	/**
	 * The single pending toggle job, shared by all rows, and the offer id it belongs to.
	 */
	private var debounceJob: Job? = null
	private var debounceId: Long? = null
	private val offerMethods by lazy { OfferMethods() }
	/**
	 * Resolved from Koin lazily, on first use.
	 */
	private val offerOperations: OfferOperations by KoinJavaComponent.inject(OfferOperations::class.java)

	override fun onCreateViewHolder(
		viewGroup: ViewGroup,
		viewType: Int
	): ViewHolder {
		_binding = TemplateFavoriteLotBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
		val layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
		// setMargins takes pixels, so rows are spaced by 2 px above and below.
		layoutParams.setMargins(0, 2, 0, 2)
		binding.root.layoutParams = layoutParams

		return ViewHolder(binding)
	}

	override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
		val item = getItem(position)
		// Null items, such as paging placeholders, are skipped, so the holder keeps whatever it
		// showed before.
		item?.let { bind(viewHolder, it, checkedID.contains(it.id)) }
	}

	private var callback: ActionMode.Callback = object : ActionMode.Callback {
		override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
			val inflater: MenuInflater = actionMode.menuInflater
			inflater.inflate(R.menu.favorites_menu, menu)
			return true
		}

		override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
			if (menuItem.itemId == R.id.delete_featured) {
				deleteSelected()
			}
			return false
		}

		override fun onDestroyActionMode(mode: ActionMode?) {
			// Posted so the reset runs after the mode's teardown; the rebind requested here
			// happens on a later layout pass, after the clear, so every row is bound unchecked.
			handler.post {
				notifyItemRangeChanged(0, itemCount)
				checkedID.clear()
				actionMode = null
			}
		}

		override fun onPrepareActionMode(
			actionMode: ActionMode,
			menu: Menu,
		): Boolean {
			// False tells the framework the menu was not changed.
			return false
		}
	}

	/**
	 * Default visibility, colors and text size are captured at inflation, so the buy_now branch
	 * can undo what the auction branches set on a recycled holder.
	 */
	class ViewHolder(binding: TemplateFavoriteLotBinding) : RecyclerView.ViewHolder(binding.root) {
		val root: View = binding.root
		val checkBox: CheckBox = binding.checkBox
		val favLotName: TextView = binding.favLotName
		val favImageView: ImageView = binding.favImageView
		val favSellerLogin: TextView = binding.favSellerLogin
		val favTimeSpan: TextView = binding.favTimeSpan
		val favTimeLayout: LinearLayout = binding.timeLayout
		val favWinnerIcon: ImageView = binding.favWinnerIcon
		val bidsCount: TextView = binding.bidsCount
		val bidsIcon: ImageView = binding.bidsIcon
		val favWinner: TextView = binding.favWinner
		val favCount: TextView = binding.favCount
		val favPriceText: TextView = binding.favPriceText
		val idLot: TextView = binding.idLot
		val eyeTxt: TextView = binding.eyeTxt
		val subscribersCount: TextView = binding.subscribersCount
		val icViewsFav: ImageView = binding.icViewsFav
		val icSubFav: ImageView = binding.icSubFav
		val icClockFav: ImageView = binding.icClockFav
		val favCountIcon: ImageView = binding.favCountIcon
		val dealIcon: ImageView = binding.dealIcon
		val favToolbar2: ImageView = binding.favToolbar2
		val bidsCountDefaultVisibility: Int = binding.bidsCount.visibility
		val bidsIconDefaultVisibility: Int = binding.bidsIcon.visibility
		val favWinnerDefaultColors = binding.favWinner.textColors
		val favWinnerDefaultSize: Float = binding.favWinner.textSize
	}

	private fun bind(holder: ViewHolder, info: Offer, isChanged: Boolean) {
		// The listener is removed before restoring isChecked, so recycling a row does not fire the
		// previous offer's listener and alter checkedID.
		holder.checkBox.setOnCheckedChangeListener(null)
		holder.checkBox.isChecked = isChanged

		// Updates the selection, starts the action mode on the first check, finishes it when the
		// last id is removed, and shows the count as the title; for example, two checked rows give
		// the title "2".
		val onCheckBoxChange: (Boolean, CheckBox, Long) -> Unit = { isChecked, _, id ->
			if (isChecked) {
				if (!checkedID.contains(id)) {
					checkedID.add(id)
				}

				if (actionMode == null) {
					actionMode = holder.checkBox.startActionMode(callback)
				}
			} else {
				if (checkedID.contains(id)) {
					checkedID.remove(id)
				}

				if (checkedID.isEmpty()) {
					offActionMode()
				}
			}

			actionMode?.title = checkedID.size.toString()
		}

		holder.checkBox.setOnCheckedChangeListener(null)
		holder.checkBox.setOnCheckedChangeListener { _, isChecked ->
			// Cancel this offer's previous coroutine if it exists
			if (debounceId == info.id) debounceJob?.cancel()
			debounceId = info.id
			// Only a repeated toggle of the same offer within 100 ms replaces the pending one;
			// toggles of different rows each reach onCheckBoxChange.
			debounceJob = CoroutineScope(Dispatchers.Main).launch {
				// The scope has no parent job, and the call uses the isChecked value captured at
				// toggle time.
				delay(100)
				onCheckBoxChange(isChecked, holder.checkBox, info.id)
			}
		}

		holder.root.setOnClickListener {
			if (actionMode == null) {
				// Outside selection mode, tapping a row opens the offer by its id.
				parentFragment.activityForResultLauncher.launchOfferActivity(info.id, parentFragment.startActivityForResult)
			} else {
				// In selection mode, tapping a row flips the checkbox, which goes through the same
				// delayed listener.
				holder.checkBox.isChecked = !holder.checkBox.isChecked
			}
		}

		// Any other saleType value leaves these views as the recycled holder had them.
		when (info.saleType) {
			"buy_now" -> {
				holder.idLot.text = context.getString(R.string.SALE_TYPE_NAME_BUYNOW)
				holder.idLot.setTextColor(context.getColor(R.color.buy_now_color))
				holder.favWinner.text = context.getString(R.string.no_buyer)
				holder.bidsCount.visibility = holder.bidsCountDefaultVisibility
				holder.bidsIcon.visibility = holder.bidsIconDefaultVisibility
				holder.favWinner.setTextColor(holder.favWinnerDefaultColors)
				holder.favWinner.setTextSize(TypedValue.COMPLEX_UNIT_PX, holder.favWinnerDefaultSize)
			}

			"ordinary_auction" -> {
				// A null bids list shows "0".
				holder.bidsCount.text = info.bids?.size?.toString() ?: 0.toString()
				holder.bidsCount.visibility = View.VISIBLE
				holder.bidsIcon.visibility = View.VISIBLE

				if (!info.bids.isNullOrEmpty()) {
					// The first bid's login is shown; a null login gives empty text.
					holder.favWinner.text = info.bids?.get(0)?.obfuscatedMoverLogin ?: ""
				} else {
					holder.favWinner.text = context.getString(R.string.NO_BIDS_YET)
					holder.favWinner.setTextColor(context.getColor(R.color.graytext))
					holder.favWinner.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
				}

				holder.idLot.text = context.getString(R.string.SALE_TYPE_NAME_ORDINARY_AUCTION)
				holder.idLot.setTextColor(context.getColor(R.color.titleTextColor))
			}

			"auction_with_buy_now" -> {
				holder.bidsCount.text = info.bids?.size?.toString() ?: 0.toString()
				holder.bidsCount.visibility = View.VISIBLE
				holder.bidsIcon.visibility = View.VISIBLE

				if (!info.bids.isNullOrEmpty()) {
					holder.favWinner.text = info.bids?.get(0)?.obfuscatedMoverLogin ?: ""
				} else {
					holder.favWinner.text = context.getString(R.string.NO_BIDS_YET)
					holder.favWinner.setTextColor(context.getColor(R.color.graytext))
					holder.favWinner.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
				}

				holder.idLot.text = context.getString(R.string.sale_type_blitz_auction)
				holder.idLot.setTextColor(context.getColor(R.color.auction_with_buy_now))
			}
		}

		holder.favLotName.text = info.title

		with(holder.favImageView) {
			// Cancelling the pending load stops a late image from the previous offer replacing
			// this one, and the placeholder shows while loading or when there is no image.
			Picasso.get().cancelRequest(this)
			setImageResource(R.drawable.no_image_promo)

			if (info.images.isNullOrEmpty()) {
				// External images are used only when the offer has none of its own; the first one
				// is loaded.
				if (info.externalImages.isNullOrEmpty()) {
					return@with
				}

				Picasso.get()
					.load(info.externalImages?.first())
					.placeholder(R.drawable.no_image_promo)
					.error(R.drawable.no_image_promo)
					.into(this)
			} else {
				// Own images use the mid-size URL of the first image; if that is null, the
				// placeholder stays.
				val content = info.images?.get(0)?.urls?.mid?.content
				if (content != null) {
					Picasso.get()
						.load(content)
						.error(R.drawable.no_image_promo)
						.into(this)
				}
			}
		}

		val sellerLogin = info.sellerData?.login
		val sellerRating = info.sellerData?.rating

		// A null login becomes "null" (4 characters) and takes the short branch; logins of 20 or
		// more characters are cut to 19 plus "...", so a 25-character login shows 19 characters
		// and "...".
		if (sellerLogin.toString().length < 20) {
			holder.favSellerLogin.text = Html.fromHtml(
				"<span>" + context.getString(R.string.FROM_ABOUT_PRICE) + ":  " + "</span>" + "<span style = 'color: #258FD5'>" + sellerLogin + "</span> (" + sellerRating + ")"
			)
		} else {
			holder.favSellerLogin.text = Html.fromHtml(
				"<span>" + context.getString(R.string.FROM_ABOUT_PRICE) + ":  " + "</span>" + "<span style = 'color: #258FD5'>" + sellerLogin?.substring(
					0,
					19
				) + "..." + "</span>" + " (" + sellerRating + ")"
			)
		}

		// A missing seller id launches with 1.
		holder.favSellerLogin.setOnClickListener { parentFragment.activityLauncher.launchUserActivity(info.sellerData?.id ?: 1) }

		// Offers that are not prototypes show their session times; prototypes show the region in
		// favWinner and hide the time row.
		if (!info.isPrototype) {
			if (info.session != null) {
				// Session values are multiplied by 1000 to turn seconds into milliseconds; for
				// example, start 86400 gives 86,400,000 ms, shown as "02.01 00:00" in UTC. A
				// missing value falls back to 1, which becomes 1000 ms.
				holder.favTimeSpan.text =
					"${SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format((info.session?.start?.toLong() ?: 1) * 1000)}" +
							" – ${SimpleDateFormat("dd.MM HH:mm", Locale.getDefault()).format((info.session?.end?.toLong() ?: 1) * 1000)}"
			} else {
				holder.favTimeSpan.text = context.getString(R.string.inactive_lot)
				holder.favTimeSpan.setTextSize(TypedValue.COMPLEX_UNIT_PT, 6F)
			}

			holder.favTimeLayout.visibility = View.VISIBLE
			holder.favWinnerIcon.setImageResource(R.drawable.group_icon)
		} else {
			holder.favWinnerIcon.setImageResource(R.drawable.location)
			holder.favWinner.text = info.region?.name.toString()
			holder.favTimeLayout.visibility = View.GONE
		}

		holder.favCount.text = info.originalQuantity.toString()
		// The price is shown with a ruble sign appended.
		holder.favPriceText.text = "${info.currentPricePerItem}₽"

		holder.eyeTxt.text = info.viewsCount.toString()
		holder.subscribersCount.text = info.watchersCount.toString()

		TooltipCompat.setTooltipText(holder.icViewsFav, context.getString(R.string.NUMBER_OF_VIEWS))
		TooltipCompat.setTooltipText(holder.icSubFav, context.getString(R.string.WATCHERS))
		TooltipCompat.setTooltipText(holder.icClockFav, context.getString(R.string.sales_time))
		TooltipCompat.setTooltipText(holder.bidsIcon, context.getString(R.string.BIDS))
		TooltipCompat.setTooltipText(holder.favCountIcon, context.getString(R.string.ITEMS))
		TooltipCompat.setTooltipText(holder.dealIcon, context.getString(R.string.ORDERS))

		// Called on every bind.
		parentFragment.userRepository.updateToken()

		holder.favToolbar2.setOnClickListener { view ->
			if (isClickOption || actionMode != null) {
				return@setOnClickListener
			}

			// On success, only this offer is re-fetched through updateFavItem; errors go to the
			// view model's errorMessage.
			offerMethods.setOptions(
				context,
				view,
				info,
				parentFragment.lifecycleScope,
				{ parentFragment.updateFavItem(info.id) },
				{ parentFragment.favViewModel.errorMessage.postValue(it) },
				parentFragment.startActivityForResult
			)
		}

		holder.root.visibility = View.VISIBLE
	}

	fun deleteSelected() {
		// The requests run on IO within the fragment's lifecycle scope, and awaitAll waits for
		// every one; if any request throws, awaitAll fails and the refresh is not reached.
		parentFragment.lifecycleScope.launch(Dispatchers.IO) {
			checkedID.map {
				async { offerOperations.postOfferOperationUnwatch(it) }
			}.awaitAll()

			withContext(Dispatchers.Main) {
				try {
					// The refresh runs on the main thread, and a ServerErrorException from it is
					// posted to errorMessage rather than propagated.
					parentFragment.refresh(0, 0)
				} catch (e: ServerErrorException) {
					parentFragment.favViewModel.errorMessage.postValue(e)
				}
			}
		}
	}

	fun offActionMode() {
		// finish leads to onDestroyActionMode, which clears the selection; if no mode is active,
		// nothing happens.
		actionMode?.finish()
	}
}
