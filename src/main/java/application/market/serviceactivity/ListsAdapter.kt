/*
 * Shows a user's list entries as rows with the name coloured and followed by the rating, the time
 * the entry was listed and its comment, and lets an entry be removed from the list on the server.
 * Rows are diffed by id, so a new list submitted to the adapter updates only the rows that
 * changed. A tap on a row opens that user's screen. The first row's swipe button anchors a hint
 * shown only once per install, tracked by a flag in SharedPreferences. deleteItem sends the
 * removal on the IO dispatcher and, on success, asks the activity to reload the list through
 * setSettingsList.
 */
package application.market.serviceactivity

import android.content.Context
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import application.market.data.R
import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.ListItem
import application.market.serviceactivity.databinding.ListItemTemplateBinding

import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import com.skydoves.balloon.BalloonSizeSpec

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * list is passed unchanged as the list argument of the removal request and may be null.
 */
class ListsAdapter(var context: DynamicSettingsActivity, private var list: String?) :
    ListAdapter<ListItem, ListsAdapter.ViewHolder>(DiffCallback()) {

    private val analyticsHelper = context.analyticsHelper
    /**
     * The formatter is reused for every bind and uses the device locale and time zone.
     */
    private val sdf =
        SimpleDateFormat("dd-MM-yyyy HH:mm", Locale.getDefault())

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemTemplateBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup,
            false
        )
        return ViewHolder(binding)
    }

    /**
     * The row is not removed from this adapter here: the shown list changes only when
     * setSettingsList reloads it after a successful response. position must index the list
     * currently submitted.
     */
    fun deleteItem(position: Int) {
        val item = getItem(position)
        val queryMap = HashMap<String, String>()
        queryMap["identity"] = item.id.toString()
        context.userRepository.updateToken()
        // The token is refreshed first, and an empty token ends the deletion without any request
        // or feedback.
        if (UserData.token == "") return
        context.lifecycleScope.launch(Dispatchers.IO) {
            val response = context.userOperations.postUsersOperationRemoveFromList(
                UserData.login, queryMap, list
            )
            withContext(Dispatchers.Main) {
                // A comparison with true also treats a null success as failure.
                if (response.success == true) {
                    context.setSettingsList()
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // Only the row at position 0 triggers the hint, so it is anchored to the top row's swipe
        // button.
        if (position == 0) {
            showTooltipSubItem(viewHolder.swipeBtn)
        }
        val item = getItem(position)
        bind(viewHolder, item!!)
    }

    private fun bind(viewHolder: ViewHolder, item: ListItem) {
        // For a name "bob" with rating 5, the text is the coloured name followed by " (5) ".
        viewHolder.userLogin.text = Html.fromHtml(
            context.globalMethods.getSpanColor(
                item.name,
                context.getColor(R.color.action_text_color)
            )
                    + " (" + item.rating + ") "
        )
        viewHolder.root.setOnClickListener {
            context.activityLauncher.launchUserActivity(item.id)
        }
        // listedAt holds seconds and is scaled to milliseconds: 60 becomes 60000. A null value
        // falls back to 1, which is one second after the epoch.
        viewHolder.listedAtTs.text = sdf.format((item.listedAt ?: 1) * 1000)
        viewHolder.comment.text = item.comment
    }

    // Shows the swipe-to-delete hint once and remembers that it was shown
    private fun showTooltipSubItem(view: View) {
        val sharedPreferences = context.getSharedPreferences("AppSettings", Context.MODE_PRIVATE)
        val isTooltipShown = sharedPreferences.getBoolean("isTooltipShownSettingsListItemDelete", false)
        if (!isTooltipShown) {
            val currentTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(Calendar.getInstance().time)
            val json = "{\"event_time\":\"$currentTime\"}"
            analyticsHelper.reportEvent("help_notify_settings_list_item_delete", json)
            val balloon = Balloon.Builder(context).setText(context.getString(R.string.help_notify_delete))
                .setTextColorResource(R.color.white)
                .setBackgroundColorResource(R.color.text_A0AE)
                .setArrowSize(16)
                .setHeight(BalloonSizeSpec.WRAP)
                .setWidth(BalloonSizeSpec.WRAP)
                .setPadding(16)
                .setCornerRadius(4f)
                .setArrowPosition(0.88F)
                .setBalloonAnimation(BalloonAnimation.FADE)
                .setLifecycleOwner(context).build()
            // The 500 ms delay lets the row be laid out before the balloon is anchored to it. The
            // flag is written only when the callback runs, so the hint stays pending if the
            // callback never runs.
            view.postDelayed({
                balloon.dismiss()
                balloon.showAlignBottom(view)
                with (sharedPreferences.edit()) {
                    putBoolean("isTooltipShownSettingsListItemDelete", true)
                    apply()
                }
            }, 500)
        }
    }

    /**
     * Rows with the same id count as the same item. Their content is compared with equals to
     * decide whether to rebind.
     */
    class DiffCallback : DiffUtil.ItemCallback<ListItem>() {
        override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
            oldItem.id == newItem.id

        override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
            oldItem == newItem
    }

    /**
     * Holds the views of one inflated row so that bind does not look them up again.
     */
    class ViewHolder(view: ListItemTemplateBinding) : RecyclerView.ViewHolder(view.root) {
        val root: View = view.root
        val userLogin: TextView = view.userLogin
        val listedAtTs: TextView = view.listedAtTs
        val comment: TextView = view.comment
        val swipeBtn: ImageView = view.swipeBtn
    }
}
