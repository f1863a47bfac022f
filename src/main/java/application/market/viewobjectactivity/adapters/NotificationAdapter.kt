/*
 * Lists NotificationItem entries for NotificationActivity. It highlights unread ones, picks an
 * icon from the type string and opens the matching screen on tap. deleteItem first calls the
 * activity's userRepository.updateToken. Only if UserData.token is then non-empty does it remove
 * the item from the activity's objectsList and its notificationRepository, and notify the adapter.
 * Binding row 0 can show a one-time swipe-to-delete tooltip, remembered in SharedPreferences and
 * reported to analytics.
 */
package application.market.viewobjectactivity.adapters

import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.items.NotificationItem
import application.market.viewobjectactivity.NotificationActivity
import application.market.viewobjectactivity.OfferActivity
import application.market.viewobjectactivity.ProposalActivity
import application.market.viewobjectactivity.databinding.NotificationItemTemplateBinding
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

class NotificationAdapter(private var context: NotificationActivity)
    : ListAdapter<NotificationItem, NotificationAdapter.ViewHolder>(DiffCallback()) {

    /**
     * Captured once from the activity at construction and used by the tooltip event.
     */
    private val analyticsHelper = context.analyticsHelper

    class ViewHolder(view: NotificationItemTemplateBinding) : RecyclerView.ViewHolder(view.root) {
        val root: View = view.root
        val bodyLayout = view.bodyLayout
        val headerNotify = view.headerNotify
        val bodyNotify = view.bodyNotify
        val imageTypeNotify = view.imageTypeNotify
        val timeNotify = view.timeLabel
        val swipeBtn = view.swipeBtn
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = NotificationItemTemplateBinding.inflate(LayoutInflater.from(viewGroup.context),
            viewGroup, false)
        // Replaces the inflated root's params with full-width, wrap-height, zero-margin
        // LinearLayout params, overriding what the layout declares.
        val layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.setMargins(0, 0, 0, 0)
        binding.root.layoutParams = layoutParams
        return ViewHolder(binding)
    }

    /**
     * The position must be valid in currentList, because getItem reads from it. With an empty
     * token after updateToken, nothing is removed and no notification is sent.
     */
    fun deleteItem(position: Int) {
        val item = getItem(position)
        context.userRepository.updateToken()
        if (UserData.token != "") {
            context.objectsList.remove(item)
            context.notificationRepository.deleteByOwnerObjId(item.id, UserData.login)
            notifyItemRemoved(position)
            // Rebinds every remaining row so their positions are re-read after the removal.
            notifyItemRangeChanged(0, itemCount)
            // Once the activity's list is empty, updatePage lets the activity redraw its empty
            // state.
            if (context.objectsList.isEmpty())
                context.updatePage()
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The tooltip anchors to the first row's swipe button. It is checked on every bind of row
        // 0 but shown only while the preference flag is false.
        if (position == 0)
            showTooltipSubItem(viewHolder.swipeBtn)

        val item = getItem(position)
        // Both branches set a colour, so a recycled holder never keeps the previous row's
        // highlight.
        if (!item.isRead)
            viewHolder.bodyLayout.setBackgroundColor(context.getColor(R.color.promo_highlight))
        else
            viewHolder.bodyLayout.setBackgroundColor(context.getColor(R.color.white))
        viewHolder.headerNotify.text = item.title
        viewHolder.bodyNotify.text = item.body
        viewHolder.timeNotify.text = SimpleDateFormat("HH:mm dd-MM-yyyy", Locale.getDefault()).format(item.timeCreated)
        // Any other type, including PushAboutNewPrivateMessageByOrder, gets the generic icon.
        when (item.type) {
            "PushAboutOverBid" -> viewHolder.imageTypeNotify.setImageResource(R.drawable.bids_icon)
            "PushAboutFirstPriceProposal" -> viewHolder.imageTypeNotify.setImageResource(R.drawable.hand_shake)
            "PushAboutNewPrivateMessageByOffer" -> viewHolder.imageTypeNotify.setImageResource(R.drawable.letter_simple)
            else -> viewHolder.imageTypeNotify.setImageResource(R.drawable.notification_icon)
        }

        // The listener captures this bind's item. Offer and proposal screens receive item.id as
        // offerId, and the proposal screen also gets proposalType act_on_proposal. Order messages
        // open the messenger without touching the icon, and unknown types do nothing.
        viewHolder.root.setOnClickListener {
            when (item.type) {
                "PushAboutOverBid" -> {
                    viewHolder.imageTypeNotify.setImageResource(R.drawable.bids_icon)
                    val intent = Intent(context, OfferActivity::class.java)
                    intent.putExtra("offerId", item.id)
                    context.startActivity(intent)
                }
                "PushAboutFirstPriceProposal" -> {
                    viewHolder.imageTypeNotify.setImageResource(R.drawable.hand_shake)
                    val intent = Intent(context, ProposalActivity::class.java)
                    intent.putExtra("offerId", item.id)
                    intent.putExtra("proposalType", "act_on_proposal")
                    context.startActivity(intent)
                }
                "PushAboutNewPrivateMessageByOffer" -> {
                    viewHolder.imageTypeNotify.setImageResource(R.drawable.letter_simple)
                    context.activityLauncher.launchMessengerActivity(item.id)
                }
                "PushAboutNewPrivateMessageByOrder" -> {
                    context.activityLauncher.launchMessengerActivity(item.id)
                }
                else -> {
                }
            }
        }
    }

    private fun showTooltipSubItem(view: View) {
        // The flag lives in the private AppSettings preferences file.
        val prefKey = "isTooltipShownNotificationDelete"
        val sharedPreferences =
            context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
        val isTooltipShown = sharedPreferences.getBoolean(prefKey, false)
        if (!isTooltipShown) {
            // The single-field JSON is hand-built from the current local time.
            val eventParams =
                "{\"event_time\":\"" + SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss",
                    Locale.getDefault()
                ).format(Calendar.getInstance().time) + "\"}"
            // The event is sent when the tooltip is scheduled, before the delay elapses.
            analyticsHelper.reportEvent("help_notify_notification_delete", eventParams)
            // Binding to the activity as lifecycle owner lets Balloon dismiss itself when the
            // activity is destroyed.
            val balloonToolTip = Balloon.Builder(context)
                .setText(context.getString(R.string.help_notify_delete))
                .setTextColorResource(R.color.white)
                .setBackgroundColorResource(R.color.text_A0AE)
                .setArrowSize(16)
                .setHeight(BalloonSizeSpec.WRAP)
                .setWidth(BalloonSizeSpec.WRAP)
                .setPadding(16)
                .setCornerRadius(4f)
                .setArrowPosition(0.88f)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setLifecycleOwner(context)
                .build()

            // After 500 ms on the view's handler, the balloon shows below the swipe button. The
            // flag is then written with apply, which persists asynchronously.
            view.postDelayed({
                balloonToolTip.dismiss()
                balloonToolTip.showAlignBottom(view)
                val editor = sharedPreferences.edit()
                editor.putBoolean(prefKey, true)
                editor.apply()
            }, 500)
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<NotificationItem>() {
        override fun areItemsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean {
            // Identity is the item id, so a change in isRead for the same id rebinds the row as a
            // content change.
            return oldItem.id == newItem.id
        }

        override fun areContentsTheSame(oldItem: NotificationItem, newItem: NotificationItem): Boolean {
            return oldItem == newItem
        }
    }
}
