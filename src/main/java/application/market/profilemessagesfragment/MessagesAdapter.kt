/*
 * Shows a paged list of conversations as rows with an avatar, a subject image, a login, the last
 * message, an unread count and a time, and lets the user open conversations or delete several at
 * once. bind fills each row and wires its click, long-click and checkbox listeners. A long press
 * starts an action mode through the parent fragment's activity. Checked conversation ids collect
 * in checkedID, and the delete menu item sends one request per id before refreshing the parent. A
 * plain tap marks the conversation read if it is unread, opens the messenger screen and publishes
 * a launcher shortcut for it.
 */
package application.market.profilemessagesfragment

import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Icon
import android.os.Handler
import android.os.Looper
import android.view.ActionMode
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.collection.ArraySet
import androidx.core.app.Person
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import androidx.core.graphics.drawable.IconCompat
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.RecyclerView
import application.market.base_front.BaseActivity
import application.market.core.network.functions.ConversationsOperations
import application.market.core.paginators.conversations.ConversationsDiffCallback
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Conversations
import application.market.profilemessagesfragment.databinding.TemplateListingDialogBinding
import com.squareup.picasso.Picasso
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.java.KoinJavaComponent

/**
 * Uses ConversationsDiffCallback so paging updates only rebind rows whose conversation changed.
 */
class MessagesAdapter(
    private var context: Context,
    val parent: ProfileMessagesFragment
) : PagingDataAdapter<Conversations, MessagesAdapter.ViewHolder>(ConversationsDiffCallback()) {
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Holds only the most recently inflated row; each ViewHolder copies its views out in the
     * constructor, so binding is read only inside onCreateViewHolder.
     */
    private var _binding: TemplateListingDialogBinding? = null
    private val binding get() = _binding!!
    internal val conversationsOperations : ConversationsOperations by KoinJavaComponent.inject(ConversationsOperations::class.java)
    /**
     * Non-null exactly while selection mode is open; bind and the click listeners branch on it.
     */
    var actionMode: ActionMode? = null
    /**
     * Ids of the checked conversations; the action mode title shows their count and delete works
     * through them.
     */
    var checkedID = arrayListOf<Long>()

    // Upper bound of dynamic shortcuts kept for dialogs
    private val maxShortcuts = 2

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        _binding= TemplateListingDialogBinding.inflate(
            LayoutInflater.from(viewGroup.context), viewGroup, false
        )
        binding.root.layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            setMargins(0, 0, 0, 0)
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // getItem returns null for placeholders not yet loaded, and those rows are left unbound.
        getItem(position)?.let { data ->
            bind(viewHolder, data, checkedID.contains(data.id))
        }
    }
    class ViewHolder(binding: TemplateListingDialogBinding) : RecyclerView.ViewHolder(binding.root) {
        val root: View = binding.root
        val messageItemCb = binding.messageItemCb
        val dialogUserImg = binding.dialogUserImg
        val dialogImg = binding.dialogImg
        val messageUser = binding.messageUser
        val dialogMessage = binding.dialogMessage
        val icMsgNew = binding.icMsgNew
        val unreadDialogCount = binding.unreadDialogCount
        val dialogMsgTs = binding.dialogMsgTs
    }

    private fun bind(holder: ViewHolder,item: Conversations, isSelected : Boolean){

        // The listener is removed before isChecked is set, so a recycled holder does not run the
        // previous item's listener and add or remove the wrong id in checkedID.
        holder.messageItemCb.setOnCheckedChangeListener(null)
        holder.messageItemCb.visibility = View.GONE
        holder.messageItemCb.isChecked = isSelected
        // The checkbox shows only in selection mode, fading in over 350 ms each time the row is
        // rebound.
        if (actionMode != null) {
            holder.messageItemCb.apply {
                visibility = View.VISIBLE
                alpha = 0f
                animate().alpha(1f).setDuration(350)
                isChecked = isSelected
            }
        }

        holder.messageItemCb.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                checkedID.add(item.id)
            } else {
                checkedID.remove(item.id)
            }
            actionMode?.title = checkedID.size.toString()
            // Unchecking the last row finishes the action mode, and onDestroyActionMode then
            // resets the state.
            if (checkedID.isEmpty()) {
                offActionMode()
            }
        }
        // The avatar falls back to no_avatar while loading and on failure; the subject image sets
        // only an error drawable.
        Picasso
            .get()
            .load(item.interlocutor?.avatar?.thumb?.content)
            .placeholder(R.drawable.no_avatar)
            .error(R.drawable.no_avatar)
            .into(holder.dialogUserImg)

        Picasso
            .get()
            .load(item.aboutObjectIcon?.mid?.content)
            .error(R.drawable.no_image_promo)
            .into(holder.dialogImg)

        holder.messageUser.text = item.interlocutor?.login
        // An empty newMessage is shown as "..." so the row never has a blank line.
        if (item.newMessage != "") {
            holder.dialogMessage.text = item.newMessage
        } else holder.dialogMessage.text = "..."
        holder.icMsgNew.isVisible = false
        holder.unreadDialogCount.isVisible = false
        if (item.countUnreadMessages > 0) {
            holder.icMsgNew.isVisible = true
            holder.unreadDialogCount.text = item.countUnreadMessages.toString()
            holder.unreadDialogCount.isVisible = true
        }
        // newMessageTs is in seconds, and SimpleDateFormat expects milliseconds, so 90 becomes
        // 90000.
        val dialogMsgTs = SimpleDateFormat("dd.MM.yy HH:mm", Locale.getDefault()).format(item.newMessageTs * 1000)
        holder.dialogMsgTs.text = dialogMsgTs
        holder.root.setOnClickListener {
            // In selection mode a tap only toggles the checkbox, and its listener updates
            // checkedID and the title.
            if (actionMode != null) {
                holder.messageItemCb.isChecked = !holder.messageItemCb.isChecked
            } else {
                    // The unread badge visibility set above stands for countUnreadMessages > 0, so
                    // the read request is sent only for unread conversations.
                    if (holder.icMsgNew.isVisible)
                        parent.lifecycleScope.launch(Dispatchers.IO) {
                            conversationsOperations.postMarkAsReadByInterlocutor(item.id)
                        }
                    if (parent.extraTextPasteInDialog != null) {
                        parent.activityForResultLauncher.launchMessengerActivity(
                            item.id, parent.startActivityForResult, parent.extraTextPasteInDialog
                        )
                        // The pending paste text is handed to one conversation and then cleared,
                        // so later taps open conversations without it.
                        parent.extraTextPasteInDialog = null
                    } else parent.activityForResultLauncher.launchMessengerActivity(
                        item.id, parent.startActivityForResult
                    )
                // Runs after launching, using whatever bitmap the avatar view holds at that
                // moment.
                setShortcutForDialog(item, holder.dialogUserImg)
            }
        }
        holder.root.setOnLongClickListener {
            if (actionMode == null) {
                // The toggle runs before actionMode is set, so the listener adds the id while the
                // title update is still a no-op; the title is set afterwards.
                holder.messageItemCb.isChecked = !holder.messageItemCb.isChecked
                actionMode = (parent.activity as BaseActivity).startActionMode(callback)
                // Rebinds every row so that each one shows its checkbox.
                notifyItemRangeChanged(0, itemCount)
                actionMode?.title = checkedID.size.toString()
            }
            // Returning true consumes the long press, so no click follows on release.
            true
        }
    }

    fun offActionMode() {
        actionMode?.finish()
    }

    fun deleteSelected() {
        parent.lifecycleScope.launch(Dispatchers.IO) {
            // Sends all delete requests concurrently on the IO dispatcher and waits for all of
            // them before refreshing.
            checkedID.map {
                    async {
                        conversationsOperations.postDeleteForInterlocutor(it)
                    }
                }.awaitAll()

            // Запускаем на главном потоке для выполнения UI-операций
            withContext(Dispatchers.Main) {
                try {
                    parent.refresh(0, 0)
                } catch (e: ServerErrorException) {
                    // A ServerErrorException from refresh is reported through the view model
                    // instead of escaping the coroutine.
                    parent.profileViewModel.errorMessage.postValue(e)
                }
            }
        }
    }

    private val callback = object : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu?): Boolean {
            mode.menuInflater.inflate(R.menu.favorites_menu, menu)
            return true
        }

        // Only the delete item has an action. The method returns false for any item, and nothing
        // here finishes the mode.
        override fun onActionItemClicked(mode: ActionMode?, item: MenuItem): Boolean {
            when (item.itemId) {
                R.id.delete_featured -> deleteSelected()
            }
            return false
        }

        // Runs both when the user closes the bar and after offActionMode. It clears the selection
        // so the next long press starts from zero.
        override fun onDestroyActionMode(mode: ActionMode?) {
            actionMode = null
            checkedID.clear()
            // The rebind is posted to the main looper instead of running inside the destroy
            // callback, so rows hide their checkboxes on the next pass.
            handler.post { notifyItemRangeChanged(0, itemCount) }
        }
        // Nothing in the menu changes after creation, so false reports that no update was made.
        override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean = false
    }

    /**
     * The shortcut id is the conversation id as a string, so opening the same conversation again
     * pushes a shortcut with that id rather than adding another id.
     */
    private fun setShortcutForDialog(data: Conversations?, imageView: ImageView) {
        if (data != null) {
            val drawable = imageView.drawable
            val bitmapDrawable = drawable as? BitmapDrawable
            var icon = IconCompat.createFromIcon(
                context,
                Icon.createWithResource(context, R.drawable.no_avatar)
            )

            // Picasso leaves a BitmapDrawable when the avatar loaded; any other drawable keeps the
            // no_avatar icon.
            if (bitmapDrawable?.bitmap != null) {
                icon = IconCompat.createWithBitmap(bitmapDrawable.bitmap)
            }
            val mainActivityClass = (parent.activity as BaseActivity).mainActivity.javaClass
            val intent = Intent(context, mainActivityClass).apply {
                action = Intent.ACTION_VIEW
                // MainActivity is expected to read dialog_id to open this conversation from the
                // launcher.
                putExtra("dialog_id", data.id)
            }
            var set = ArraySet<String>()
            // The category comes from a string resource, and the Person and long-lived flag mark
            // the shortcut as a conversation.
            set.add(context.getString(R.string.pocket_name_for_shortcut))
            val person = Person.Builder()
                .setName(data.interlocutor?.login ?: "Unknown")
                .setIcon(
                    IconCompat.createFromIcon(
                        context,
                        Icon.createWithResource(context, R.drawable.no_avatar)
                    )
                )
                .build()
            val shortcut = ShortcutInfoCompat.Builder(context,data.id.toString())
                .setShortLabel(data.interlocutor?.login ?: "Unknown")
                .setCategories(set)
                .setPerson(person)
                .setLongLabel(data.interlocutor?.login ?: "Unknown")
                .setLongLived(true)
                .setIcon(icon)
                .setIntent(intent)
                .build()
            // With two or more dynamic shortcuts, the one last in the returned list is removed
            // before the push. For example, with shortcuts a and b, b is removed and the new one
            // is added.
            val shortcuts = ShortcutManagerCompat.getDynamicShortcuts(context)
            val firstShortcut = shortcuts.lastOrNull()?.id
            if (shortcuts.size >= maxShortcuts)
                ShortcutManagerCompat.removeDynamicShortcuts(context,listOf(firstShortcut))
            ShortcutManagerCompat.pushDynamicShortcut(context, shortcut)
        }
    }
}
