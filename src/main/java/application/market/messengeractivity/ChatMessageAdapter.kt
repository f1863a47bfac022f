/*
 * Renders paged chat messages into rows, where each row is one inflated template that holds both
 * an incoming part and an outgoing part. For each item, bind shows one part and hides the other,
 * then fills the text, info line, thumbnails and a day header. Message text is parsed as HTML and
 * links to the main domain are made tappable. Tapping a message opens a popup menu that can copy
 * its text or delete it through a background network call. A deleted message is then removed
 * through the owning activity.
 */
package application.market.messengeractivity

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.Html
import android.text.util.Linkify
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import application.market.core.network.functions.PrivateMessagesOperation
import application.market.core.paginators.chatMessenger.ChatDiffCallback
import application.market.data.items.MessageItem
import application.market.data.networkObjects.MesImage
import application.market.data.types.MessageType
import application.market.messengeractivity.databinding.TemplateMessageBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

class ChatMessageAdapter(
    val context: MessengerActivity,
    private val windowWidth: Int
) : PagingDataAdapter<MessageItem, ChatMessageAdapter.ChatMessageViewHolder>(
    ChatDiffCallback()
) {

    /**
     * Holds the binding of the most recent inflation; it is only read in onCreateViewHolder right
     * after being set, and each holder keeps its own views.
     */
    private lateinit var _binding: TemplateMessageBinding
    private val binding
        get() = _binding

    private val privateMessagesOperation: PrivateMessagesOperation by KoinJavaComponent.inject(PrivateMessagesOperation::class.java)
    /**
     * Formats at day precision, so equal strings mean the same calendar day in the default time
     * zone; bind and getDateString use this to compare days.
     */
    private val sdf = SimpleDateFormat("dd.MM.yyyy", Locale.getDefault())

    /**
     * Caches views from a single template, so one holder can show either direction and is reused
     * for both.
     */
    class ChatMessageViewHolder(view: TemplateMessageBinding) : RecyclerView.ViewHolder(view.root) {
        val textViewIncomingMsg: TextView = view.textViewIncomingMessage
        val textViewIncomingMsgInfo: TextView = view.textViewIncomingMessageInfo

        val textViewOutgoingMsg: TextView = view.textViewOutgoingMessage
        val textViewOutgoingMsgInfo: TextView = view.textViewOutgoingMessageInfo

        val layoutOutgoingMsg: LinearLayout = view.layoutOutgoingMessage
        val layoutIncomingMsg: LinearLayout = view.layoutIncomingMessage

        val headerOutmsgLayout: ConstraintLayout = view.headerOutmsgLayout

        val incomingImages: GridLayout = view.incomingImages
        val outcomingImages: GridLayout = view.outcomingImages

        val msgDateLayout: LinearLayout = view.msgDateLayout
        val msgDate: TextView = view.msgDate
        val root: TemplateMessageBinding = view
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChatMessageViewHolder {
        _binding = TemplateMessageBinding.inflate(LayoutInflater.from(context), parent, false)
        return ChatMessageViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ChatMessageViewHolder, position: Int) {
        // getItem returns null for unloaded placeholders; such rows are left as they are.
        getItem(position)?.let { bind(holder, it, position) }
    }

    private fun bind(holder: ChatMessageViewHolder, message: MessageItem, position: Int) {
        // Any type other than INCOMING is drawn as an outgoing message.
        if (message.messageType == MessageType.INCOMING) {
            showIncomingMessageOnly(holder)
            holder.textViewIncomingMsg.text = Html.fromHtml(message.message)
            // Matches the main domain with an optional http/https scheme, an optional www prefix
            // and an optional path that runs up to the next whitespace.
            val pattern = Pattern.compile(
                "\\b(?:https?://)?(?:www\\.)?"
                        + context
                    .getString(application.market.data.R.string.domain_main)
                        + "(/[^ \\t\\r\\n\\v\\f]*)?\\b"
            )
            Linkify.addLinks(
                holder.textViewIncomingMsg,
                pattern,
                "https://",
                arrayOf("http://"),
                null,
                null
            )
            holder.textViewIncomingMsg.tag = message.id
            holder.layoutIncomingMsg.setOnClickListener {
                getOptions(
                    holder.layoutIncomingMsg,
                    holder.textViewIncomingMsg.text.toString(),
                    message
                )
            }

            // dateTime is in seconds and the formatter takes milliseconds, hence the factor of
            // 1000.
            val dt: String = sdf.format((message.dateTime * 1000))
            val userdt = "${message.user} $dt"
            holder.textViewIncomingMsgInfo.text = userdt

            // A recycled holder may still hold thumbnails from another message, so the grid is
            // emptied and hidden before it is filled again.
            holder.incomingImages.removeAllViewsInLayout()
            holder.incomingImages.visibility = View.GONE
            holder.outcomingImages.visibility = View.GONE

            // With images attached, text that is empty or a single space is hidden so that only
            // the grid shows.
            if (!message.images.isNullOrEmpty()) {
                holder.incomingImages.visibility = View.VISIBLE
                this.setupImages(holder.incomingImages, message.images)
                if (message.message == "" || message.message == " ")
                    holder.textViewIncomingMsg.visibility = View.GONE
            }

        } else {
            showOutgoingMessageOnly(holder)
            holder.textViewOutgoingMsg.text = Html.fromHtml(message.message)
            val pattern = Pattern.compile(
                "\\b(?:https?://)?(?:www\\.)?"
                        + context
                    .getString(application.market.data.R.string.domain_main)
                        + "(/[^ \\t\\r\\n\\v\\f]*)?\\b"
            )
            Linkify.addLinks(
                holder.textViewOutgoingMsg,
                pattern,
                "https://",
                arrayOf("http://"),
                null,
                null
            )
            holder.textViewOutgoingMsg.tag = message.id
            // The unread label is reset first, and then shown only while the receiver has not read
            // the message.
            holder.headerOutmsgLayout
                .findViewById<TextView>(R.id.unread_msg_label).visibility = View.GONE

            if (!message.readByReceiver) {
                holder.headerOutmsgLayout
                    .findViewById<TextView>(R.id.unread_msg_label).visibility = View.VISIBLE
            } else
                holder.headerOutmsgLayout
                    .findViewById<TextView>(R.id.unread_msg_label).visibility = View.GONE

            holder.layoutOutgoingMsg.setOnClickListener {
                getOptions(
                    holder.layoutOutgoingMsg,
                    holder.textViewOutgoingMsg.text.toString(),
                    message
                )
            }

            // Outgoing rows show only the time stamp, without the user name that incoming rows
            // prepend.
            val dt: String = sdf.format((message.dateTime * 1000))
            holder.textViewOutgoingMsgInfo.text = dt

            holder.outcomingImages.removeAllViewsInLayout()
            holder.outcomingImages.visibility = View.GONE
            holder.incomingImages.visibility = View.GONE

            if (!message.images.isNullOrEmpty()) {
                holder.outcomingImages.visibility = View.VISIBLE
                this.setupImages(holder.outcomingImages, message.images)
                if (message.message == "" || message.message == " ")
                    holder.textViewOutgoingMsg.visibility = View.GONE
            }
        }

        // Show the date header when the next message falls on another day (or there is none)
        holder.msgDateLayout.visibility = View.GONE
        val msgDate = Calendar.getInstance()
        val nextMsgDate = Calendar.getInstance()
        msgDate.timeInMillis = message.dateTime * 1000L
        val msgDateString = sdf.format(msgDate.timeInMillis)
        var nextMsgDateString: String? = null
        // The last item has no following item, so nextMsgDateString stays null and the header is
        // always shown for it.
        if (position < itemCount - 1) {
            val nextMsg = getItem(position + 1)
            // A null placeholder falls back to time zero, which formats to another day and so
            // shows the header.
            nextMsgDate.timeInMillis =
                nextMsg?.dateTime?.times(1000L) ?: 0L
            nextMsgDateString = sdf.format(nextMsgDate.timeInMillis)
        }
        if (nextMsgDateString == null || msgDateString != nextMsgDateString) {
            holder.msgDateLayout.visibility = View.VISIBLE
            holder.msgDate.text = getDateString(msgDateString)
        }
    }

    /**
     * Returns the localized "today" string when the given day string equals the current day; any
     * other string is returned unchanged.
     */
    private fun getDateString(dateString: String): String {
        val today = Calendar.getInstance()
        today.timeInMillis = System.currentTimeMillis()
        var result = dateString
        if (dateString == sdf.format(today.timeInMillis))
            result = context.getString(application.market.data.R.string.today_data_string)
        return result
    }

    /**
     * Adds one ImageView per image to the grid, sizing and trimming margins as if the grid had two
     * columns.
     */
    private fun setupImages(
        incomingImages: GridLayout,
        images: ArrayList<MesImage>?
    ) {
        images?.forEach { img ->
            val image = ImageView(context)
            // Cell side in pixels; for example, a width of 1080 gives 1080 × 0.375 − 50 = 355.
            val k = (windowWidth * 0.375 - 50).toInt()

            val params = StaggeredGridLayoutManager.LayoutParams(k, k)
            // A single image spans the row at about double size: with k = 355 that is 355 × 2 + 5
            // = 715 on each side.
            if (images.size == 1) {
                params.isFullSpan = true
                params.height = k * 2 + 5
                params.width = k * 2 + 5
            }

            image.layoutParams = params
            (image.layoutParams as StaggeredGridLayoutManager.LayoutParams)
                .setMargins(2, 2, 4, 2)

            // Indices 0 and 1 form the top row, so they lose their top margin; with three images,
            // indices 1 and 2 are past lastIndex − 2 and lose their bottom margin.
            if (images.indexOf(img) < 2) {
                (image.layoutParams as StaggeredGridLayoutManager.LayoutParams).topMargin =
                    0
            }
            if (images.indexOf(img) > images.lastIndex - 2) {
                (image.layoutParams as StaggeredGridLayoutManager.LayoutParams).bottomMargin =
                    0
            }
            // Even indices sit in the left column and lose their left margin; odd indices sit in
            // the right column and lose their right margin.
            if (images.indexOf(img) % 2 == 0) {
                (image.layoutParams as StaggeredGridLayoutManager.LayoutParams).leftMargin =
                    0
            }
            if (images.indexOf(img) % 2 == 1) {
                (image.layoutParams as StaggeredGridLayoutManager.LayoutParams).rightMargin =
                    0
            }
            incomingImages.addView(image)

            // Loads the thumbnail scaled to fill the view and cropped to its centre, and shows a
            // placeholder drawable if loading fails.
            Picasso.get().load(
                (img.thumbUrl)
            )
                .fit()
                .centerCrop()
                .error(application.market.data.R.drawable.no_image_promo)
                .into(image)
            // Opens the viewer on the full-size URLs of every image in this message, starting at
            // the tapped view's position in the grid.
            image.setOnClickListener {
                val imgList = arrayListOf<String>()
                images.forEach { img ->
                    imgList.add(img.url.toString())
                }
                context.activityLauncher.launchPictureViewActivity(
                    imgList,
                    incomingImages.indexOfChild(it)
                )
            }
        }
    }

    /**
     * Runs the delete request on the IO dispatcher, then switches to Main to update the UI with
     * the result.
     */
    private fun deleteMsg(
        message: MessageItem
    ) {
        // Tied to the activity's lifecycle scope, so the coroutine is cancelled when the activity
        // is destroyed.
        context.lifecycleScope.launch {
            withContext(Dispatchers.IO) {
                val response = privateMessagesOperation.postDeleteForInterlocutor(message.id)
                val success = response.success
                val error = response.error
                withContext(Dispatchers.Main) {
                    // takeIf passes only a true success on, so the error branch runs when
                    // success is null or false.
                    success?.takeIf { it }?.apply {
                        if (this) {
                            context.deleteItem(message)
                        }
                    } ?: run {
                        // When there is no success and also no error, nothing happens.
                        error?.apply {
                            context.messengerViewModel.errorMessage
                                .postValue(this)
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows the copy/delete menu anchored to the tapped view; message is the displayed text, so it
     * is the plain text left after HTML parsing.
     */
    private fun getOptions(
        it: View,
        message: String,
        mt: MessageItem
    ) {
        val menu = PopupMenu(context, it)

        // Every branch returns false, so the click is never reported as consumed.
        menu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                application.market.data.R.id.copy_msg -> {
                    val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    val clip = ClipData.newPlainText("text", message)
                    clipboard.setPrimaryClip(clip)
                    Toast.makeText(
                        context,
                        context.getString(application.market.data.R.string.text_copied),
                        Toast.LENGTH_SHORT
                    ).show()
                    return@setOnMenuItemClickListener false
                }
                application.market.data.R.id.delete_msg -> deleteMsg(mt)
            }
            return@setOnMenuItemClickListener false
        }
        // The listener is attached before the menu is inflated and shown; the order does not
        // matter because clicks only arrive after show().
        menu.inflate(application.market.data.R.menu.msg_item_menu)
        menu.show()
    }

    private fun showIncomingMessageOnly(holder: ChatMessageViewHolder) {
        setVisibility(
            holder,
            showIncoming = true,
            showOutgoing = false
        )
    }

    private fun showOutgoingMessageOnly(holder: ChatMessageViewHolder) {
        setVisibility(
            holder,
            showIncoming = false,
            showOutgoing = true
        )
    }

    /**
     * Hidden parts use INVISIBLE rather than GONE, so they still keep their space in the row
     * layout.
     */
    private fun setVisibility(holder: ChatMessageViewHolder, showIncoming: Boolean, showOutgoing: Boolean) {
        holder.textViewIncomingMsg.visibility =
            if (showIncoming) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        holder.layoutIncomingMsg.visibility =
            if (showIncoming) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        holder.textViewIncomingMsgInfo.visibility =
            if (showIncoming) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        holder.textViewOutgoingMsg.visibility =
            if (showOutgoing) {
                View.VISIBLE
            } else {
                View.INVISIBLE
            }
        holder.layoutOutgoingMsg.visibility =
            if (showOutgoing) View.VISIBLE
            else View.INVISIBLE

        holder.headerOutmsgLayout.visibility =
            if (showOutgoing) View.VISIBLE
            else View.INVISIBLE

        holder.textViewOutgoingMsgInfo.visibility =
            if (showOutgoing) View.VISIBLE
            else View.INVISIBLE
    }
}
