/*
 * Shows the logged-in user's stored notifications in a list that supports swipe-to-delete and
 * pull-to-refresh, with menu actions to clear all notifications and to open the system
 * notification settings. On every resume the token is refreshed, and then updatePage either
 * reloads the list or the activity closes. updatePage cancels any earlier load, clears the shared
 * objectsList, queries the repository on the IO dispatcher, and fills the list on the main thread.
 * It then sorts the list newest first, rebuilds the menu, and shows either the adapter or the
 * not-found view. A progress LiveData from baseViewModel switches the refresh layout between shown
 * and hidden around each load.
 */
package application.market.viewobjectactivity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import application.market.base_front.BaseActivity
import application.market.core.helpers.OnItemSwipedListener
import application.market.core.helpers.SwipeToDeleteItemHelper
import application.market.data.R
import application.market.data.database.GenericRepository
import application.market.data.database.NotificationEntity
import application.market.data.globalObjects.UserData
import application.market.data.items.NotificationItem
import application.market.viewobjectactivity.adapters.NotificationAdapter
import application.market.viewobjectactivity.databinding.ActivityNotificationBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import application.market.viewobjectactivity.R as ObjectR

/**
 * Implements OnItemSwipedListener so that the SwipeToDeleteItemHelper attached in updatePage can
 * report swiped rows back to this activity.
 */
class NotificationActivity : BaseActivity(), OnItemSwipedListener {

    private lateinit var _binding: ActivityNotificationBinding

    /**
     * Created on the first updatePage call and reused by every later reload. It stays null until
     * then, so swipes before the first load do nothing.
     */
    private var adapter: NotificationAdapter? = null
    /**
     * Holds the running load so the next updatePage can cancel it before clearing objectsList.
     * Without this, two overlapping loads could both append to the same list.
     */
    private var loadJob: Job? = null
    /**
     * Filled only on the main thread inside updatePage and handed to the adapter as is.
     * onCreateOptionsMenu reads its size to decide whether the clear action is visible.
     */
    val objectsList: MutableList<NotificationItem> = mutableListOf()

    val notificationRepository: GenericRepository<NotificationEntity> by lazy { GenericRepository(NotificationEntity::class) }

    /**
     * Sets RESULT_OK with the launching intent before finishing, so the calling screen always gets
     * an OK result on back.
     */
    private val onBackPressedCallback: OnBackPressedCallback = object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            setResult(Activity.RESULT_OK, intent)
            finish()
        }
    }

    override fun onItemSwiped(position: Int) {
        adapter?.deleteItem(position)
    }

    /**
     * Goes through the back dispatcher so the Up arrow also runs onBackPressedCallback and sets
     * the result.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.notification_menu, menu)
        // Checked each time the menu is built. The invalidateMenu call in updatePage rebuilds it
        // after loading, so the clear item appears only when at least one notification was loaded.
        menu?.findItem(R.id.clear_notification)?.isVisible = objectsList.isNotEmpty()
        menu?.findItem(R.id.clear_notification)?.iconTintList =
            ContextCompat.getColorStateList(this, R.color.black)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        onBackPressedDispatcher.addCallback(onBackPressedCallback)
        _binding = ActivityNotificationBinding.inflate(layoutInflater)
        setContentView(_binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(ObjectR.id.main)) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }

        val linearLayoutManager = LinearLayoutManager(this)
        _binding.recView.layoutManager = linearLayoutManager

        this.setActivityBase(_binding.activityBase)

        // When progress ends, the refresh layout is shown again only if the not-found layout is
        // not visible. An empty result therefore keeps the not-found screen in place.
        this.baseViewModel.isShowProgress().observe(this) {
            if (it) {
                _binding.refreshLayout.visibility = View.GONE
                this.showProgress()
            } else {
                if (_binding.activityBase.notFoundLayout.root.visibility != View.VISIBLE) {
                    _binding.refreshLayout.visibility = View.VISIBLE
                }
                this.hideProgress()
            }
        }

        _binding.refreshLayout.setColorSchemeColors(ContextCompat.getColor(this, R.color.titleTextColor))
        _binding.refreshLayout.setProgressBackgroundColorSchemeColor(ContextCompat.getColor(this, R.color.white))
        // isRefreshing is turned off right away because loading continues asynchronously and the
        // progress observer shows its own indicator.
        _binding.refreshLayout.setOnRefreshListener {
            this.updatePage()
            _binding.refreshLayout.isRefreshing = false
        }

        val onClickListener: View.OnClickListener = View.OnClickListener {
            updatePage()
        }

        // The retry and not-found buttons both reuse this listener and simply reload the page.
        this.setOnRefreshListeners(onClickListener)
        this.setNotFoundListeners(onClickListener)
    }

    override fun onResume() {
        // The token is refreshed before it is checked. An empty token closes the screen instead of
        // loading.
        this.userRepository.updateToken()
        if (UserData.token != "") {
            supportActionBar?.setDisplayShowCustomEnabled(false)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowTitleEnabled(true)
            supportActionBar?.title = this.getString(R.string.notification_title)
            this.updatePage()
        } else {
            this.finish()
        }
        super.onResume()
    }

    fun updatePage() {
        this.baseViewModel.isShowProgress().postValue(true)

        loadJob?.cancel()

        // Detaches the adapter before the list is cleared, so the RecyclerView does not draw rows
        // from a list that is being emptied.
        _binding.recView.adapter = null
        objectsList.clear()

        this.hideNotFound()

        if (adapter == null) {
            adapter = NotificationAdapter(this)
        }

        // Load the user's notifications in the background, then fill the list on the main thread
        loadJob = this.lifecycleScope.launch(Dispatchers.IO) {
            // Fetches only entities whose idOwner field equals the current login.
            val response = notificationRepository.getByField(NotificationEntity::idOwner.name, UserData.login)
            withContext(Dispatchers.Main) {
                for (re in response) {
                    objectsList.add(
                        NotificationItem(
                            re.idObject,
                            re.title,
                            re.body,
                            re.data,
                            re.type,
                            re.timestemp,
                            re.isRead
                        )
                    )
                }

                // Sorts by timeCreated with the largest value first. For example, values 100, 300,
                // 200 become 300, 200, 100.
                if (objectsList.size > 1) {
                    objectsList.sortByDescending { it.timeCreated }
                }

                // Rebuilds the options menu so the visibility of the clear item matches the
                // freshly loaded list.
                invalidateMenu()

                // An empty result shows the not-found view and leaves the adapter detached.
                if (objectsList.isEmpty()) {
                    this@NotificationActivity.showNotFound()
                } else {
                    // The adapter was assigned earlier in updatePage before this coroutine
                    // started.
                    _binding.recView.adapter = adapter!!

                    adapter!!.submitList(objectsList)

                    // Swipe an item to delete it
                    ItemTouchHelper(
                        SwipeToDeleteItemHelper(
                            this@NotificationActivity.getColor(R.color.error_layout_background),
                            ContextCompat.getDrawable(this@NotificationActivity, R.drawable.bin_icon),
                            this@NotificationActivity
                        )
                    ).attachToRecyclerView(_binding.recView)
                }

                // Clears the progress flag, which brings the refresh layout back unless the
                // not-found view is showing.
                this@NotificationActivity.baseViewModel.isShowProgress().postValue(false)
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.clear_notification -> {
                val alertDialog = AlertDialog
                    .Builder(this)
                    .setTitle(this.getString(R.string.attention))
                    .setMessage(this.getString(R.string.delete_history_notification))
                    .setPositiveButton(this.getString(R.string.ACTION_PERFORM)) { dialog, _ ->
                        this@NotificationActivity.lifecycleScope.launch(Dispatchers.IO) {
                            // Deletes every notification stored for the current login off the main
                            // thread. The event report and the reload wait until this finishes.
                            notificationRepository.deleteOwnerAll(UserData.login)
                            withContext(Dispatchers.Main) {
                                // The event payload carries the local clearing time in
                                // year-month-day hours:minutes:seconds form.
                                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                                val currentDate = Calendar.getInstance().time
                                var data = """{"event_time":"${dateFormat.format(currentDate)}"}""".trimMargin()
                                this@NotificationActivity.analyticsHelper.reportEvent("clear_notifications_history", data)
                                // The reload then finds no rows and shows the not-found view and
                                // hides the clear item.
                                updatePage()
                                dialog?.dismiss()
                            }
                        }
                    }
                    .setNegativeButton(this.getString(R.string.ACTION_CLOSE_WINDOW)) { dialog, _ ->
                        dialog?.dismiss()
                    }
                    .create()
                this.globalMethods.showAlertDialog(alertDialog, this)
            }

            R.id.settings_notifications -> {
                val settingsIntent = Intent()
                // Opens the system notification settings page for this app's package.
                settingsIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                settingsIntent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                startActivity(settingsIntent)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Hides the refresh layout first. The progress observer then sees the visible not-found layout
     * and does not show the refresh layout again.
     */
    private fun showNotFound() {
        _binding.refreshLayout.visibility = View.GONE
        val text = this.getString(R.string.no_notifications)
        this.showNotFound(text, R.drawable.search_flat_icon_1)
    }

    /**
     * Called at the start of every reload to undo showNotFound before the new results arrive.
     */
    private fun hideNotFound() {
        _binding.refreshLayout.visibility = View.VISIBLE
        _binding.activityBase.notFoundLayout.root.visibility = View.GONE
    }
}
