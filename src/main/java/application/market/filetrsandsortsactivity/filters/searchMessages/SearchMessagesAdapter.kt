/*
 * Binds the SearchMesItem results of one search tab into rows. Each row shows the partner's login
 * and avatar, the message text, its last update time and, for incoming messages, an unread marker.
 * The parent fragment supplies the coroutine scope, the userOperations used to look up the
 * partner, and the activityLauncher that opens the dialog when a row is tapped. The list and type
 * are given at construction. The type decides both the marker and which side of the message counts
 * as the partner.
 */
package application.market.filetrsandsortsactivity.filters.searchMessages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView

import application.market.data.R
import application.market.data.globalObjects.SAPI
import application.market.data.globalObjects.UserData
import application.market.data.items.SearchMesItem
import application.market.data.types.SearchMessagesType
import application.market.filetrsandsortsactivity.databinding.TemplateMessageSearchBinding

import com.squareup.picasso.Picasso

import java.text.SimpleDateFormat
import java.util.Locale

import kotlinx.coroutines.launch

class SearchMessagesAdapter(
    private var dataSet: List<SearchMesItem>,
    private var type: SearchMessagesType,
    private val parent: SearchMessagesFragment)
    : RecyclerView.Adapter<SearchMessagesAdapter.ViewHolder>() {

    /**
     * Looks up the row's views once, so binding only has to set their contents.
     */
    class ViewHolder(binding: TemplateMessageSearchBinding) : RecyclerView.ViewHolder(binding.root) {
        val searchMsgTs: TextView
        val icSearchMsgNew: ImageView
        val searchMessageUser: TextView
        val searchMessageUserImg: ImageView
        val searchMessage: TextView
        val root : View

        init {
            icSearchMsgNew = binding.icSearchMsgNew
            searchMessageUser = binding.searchMessageUser
            searchMessageUserImg = binding.searchMessageUserImg
            searchMsgTs = binding.searchMsgTs
            searchMessage = binding.searchMessage
            root = binding.root
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(viewGroup.context)
        val binding = TemplateMessageSearchBinding.inflate(inflater, viewGroup, false)

        // Replaces the inflated layout params with full width, content height and no margins.
        val layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        layoutParams.setMargins(0, 0, 0, 0)

        binding.root.layoutParams = layoutParams

        return ViewHolder(binding)

    }

    override fun getItemCount() = dataSet.size

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {

        val searchMesData = dataSet[position]

        val message = searchMesData.data

        // Reset first so a recycled row never keeps an earlier row's unread marker; only the
        // incoming branch can show it again.
        viewHolder.icSearchMsgNew.visibility = View.GONE

        val loginUrl = SAPI.API_BASE + "users" + "/"

        var login: String

        when (type) {

            SearchMessagesType.INCOMING -> {

                login = loginUrl + message.receiver

                // An incoming message the receiver has not read gets the marker.
                if (message.readByReceiver) {
                    viewHolder.icSearchMsgNew.visibility = View.GONE
                } else {
                    viewHolder.icSearchMsgNew.visibility = View.VISIBLE
                }

            }
            SearchMessagesType.OUTGOING -> {
                login = loginUrl + message.receiver
            }
            else -> {}
        }

        // The name and avatar are the conversation partner's: the sender of an incoming message,
        // the receiver of an outgoing one. A recycled row is cleared until they arrive. They and
        // the click target are set only when a token and user info both exist.
        viewHolder.searchMessageUser.text = ""
        viewHolder.searchMessageUserImg.setImageResource(R.drawable.no_avatar)
        if (UserData.token != "" && UserData.userInfo != null) {

            val partnerId = if (type == SearchMessagesType.INCOMING) message.sender else message.receiver

            // Runs on the fragment's view lifecycle, so the lookup is cancelled when that view is
            // destroyed. If no user is returned, the row keeps the cleared name and the default
            // avatar.
            parent.viewLifecycleOwner.lifecycleScope.launch {
                val partner = parent.userOperations.getUsers(partnerId).success?.firstOrNull()
                // A row rebound to another message meanwhile is left to that message.
                if (viewHolder.bindingAdapterPosition != position) return@launch

                partner?.let { lUserInfo ->

                    viewHolder.searchMessageUser.text = lUserInfo.login

                    // Picasso shows the default avatar while the thumbnail loads and when loading
                    // it fails.
                    Picasso.get()
                        .load(lUserInfo.avatar?.thumb?.content)
                        .placeholder(R.drawable.no_avatar)
                        .error(R.drawable.no_avatar)
                        .into(viewHolder.searchMessageUserImg)
                }
            }

            // Tapping the row opens the dialog that contains this message.
            viewHolder.root.setOnClickListener {
                parent.activityLauncher.launchMessengerActivity(message.dialogId)
            }

        }

        val ts = message.lastUpdatedTs

        // Uses the device's default locale and time zone, giving a two-digit day, month and year
        // followed by 24-hour time.
        val sdf = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault())

        // timestamp is in seconds, the formatter expects milliseconds
        viewHolder.searchMsgTs.text = sdf.format(ts * 1000)

        viewHolder.searchMessage.text = message.message

    }
}
