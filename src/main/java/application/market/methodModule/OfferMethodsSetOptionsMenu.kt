/*
 * Builds the offer's popup menu from a server-supplied list of operations and then shows it. Each
 * recognised operation id adds one item, and its click handler does one of four things: opens
 * another screen through the receiver's activity-launch helper and the supplied launcher, asks for
 * confirmation before deleting, collects a date and time first, or launches a coroutine on the IO
 * dispatcher with an operation object built from the receiver, the offer, the context and the
 * callbacks. onSuccess and onError are passed on unchanged, so the caller learns results only
 * through them. When the list is null, the supplied error is reported instead, if there is one.
 */
package application.market.methodModule

import android.app.DatePickerDialog
import android.app.TimePickerDialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.widget.PopupMenu
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.LifecycleCoroutineScope
import application.market.data.R
import application.market.data.databinding.TemplateSelectBinding
import application.market.data.globalData.ServerErrorException
import application.market.data.networkObjects.Offer
import application.market.data.networkObjects.Operations
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Items are only appended, never cleared, so calling this twice on the same PopupMenu adds every
 * entry again. Items appear in buffer order, a duplicate id yields a duplicate item, and an empty
 * buffer leaves the menu as it came in.
 */
internal fun OfferMethods.setOptionsMenu(
    buffer: ArrayList<Operations>?,
    error: ServerErrorException?,
    onError: (ServerErrorException) -> Unit,
    menu: PopupMenu,
    context: Context,
    lifecycleScope: LifecycleCoroutineScope,
    lot: Offer,
    onSuccess: () -> Unit,
    startActivityLauncher: ActivityResultLauncher<Intent>?
) {
    if (buffer != null) {

        // Shared flag on the receiver, reset each time the menu is rebuilt and before any item can
        // be clicked, because listeners only fire after show().
        isClickOperation = false
        for (it in buffer) {
            val operationId = it.id
            // Entries with a null id are skipped, and ids not matched below fall into the empty
            // else branch and add nothing.
            operationId?.let { _ ->
                when (operationId) {
                    "make_proposal" -> {
                        // Most items take their title from the operation's name, while edit and
                        // the two copy actions use localized string resources instead.
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // With no launcher the tap does nothing, but the handler still
                                // returns true, so the click counts as handled and the menu
                                // closes.
                                startActivityLauncher?.let { network ->
                                    activityForResultLauncher.launchProposalsActivity(
                                        lot.id,
                                        "make_proposal", network
                                    )
                                }
                                true
                            }
                        }
                    }
                    "act_on_proposal" -> {
                        // Differs from make_proposal only by the mode string passed to the same
                        // launch helper.
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                startActivityLauncher?.let { network ->
                                    activityForResultLauncher.launchProposalsActivity(
                                        lot.id,
                                        "act_on_proposal", network
                                    )
                                }
                                true
                            }
                        }
                    }
                    "cancel_all_bids" -> {
                        // cancel_all_bids and remove_bids_of_users go to the dynamic-settings
                        // screen, and the argument order differs from launchProposalsActivity: the
                        // mode string comes first and the offer id last.
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                startActivityLauncher?.let { startActivityLauncher ->
                                    activityForResultLauncher.launchDynamicSettingsActivity(
                                        "cancel_all_bids",
                                        startActivityLauncher,
                                        lot.id
                                    )
                                }
                                true
                            }
                        }
                    }
                    "remove_bids_of_users" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                startActivityLauncher?.let { startActivityLauncher ->
                                    activityForResultLauncher.launchDynamicSettingsActivity(
                                        "remove_bids_of_users",
                                        startActivityLauncher,
                                        lot.id
                                    )
                                }
                                true
                            }
                        }
                    }
                    "edit_offer" -> {
                        // The three create-offer actions differ only in the flag string:
                        // isEditOffer, isCopyOffer or isCopyWPOffer.
                        menu.menu.add(context.getString(R.string.edit_offer))?.apply {
                            setOnMenuItemClickListener {
                                startActivityLauncher?.let { network ->
                                    activityForResultLauncher.launchCreateOfferActivity(
                                        lot.id, "isEditOffer", network
                                    )
                                }
                                true
                            }
                        }
                    }
                    "copy_offer" -> {
                        menu.menu.add(context.getString(R.string.copyOfferAction))?.apply {
                            setOnMenuItemClickListener {
                                startActivityLauncher?.let { network ->
                                    activityForResultLauncher.launchCreateOfferActivity(
                                        lot.id, "isCopyOffer", network
                                    )
                                }
                                true
                            }
                        }
                    }
                    "copy_offer_without_old_photo" -> {
                        menu.menu.add(context.getString(R.string.copy_offer_without_old_photo))?.apply {
                            setOnMenuItemClickListener {
                                startActivityLauncher?.let { network ->
                                    activityForResultLauncher.launchCreateOfferActivity(
                                        lot.id, "isCopyWPOffer", network
                                    )
                                }
                                true
                            }
                        }
                    }
                    "delete_offer" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // The tap itself never deletes anything, because deletion waits
                                // for the positive button of this confirmation dialog.
                                val alert = AlertDialog.Builder(context)
                                    .setTitle(context.getString(R.string.delete_selected_lot))
                                    .setPositiveButton(context.getString(R.string.ACTION_PERFORM)) { dialog, _ ->
                                        lifecycleScope.launch {
                                            // Runs on lifecycleScope, so it is cancelled if the
                                            // owner's lifecycle is destroyed. The dialog is passed
                                            // along rather than dismissed here, while the negative
                                            // button dismisses it directly.
                                            deleteCurrentOffer(
                                                lot,
                                                onSuccess,
                                                context,
                                                onError,
                                                dialog
                                            )
                                        }

                                    }
                                    .setNegativeButton(context.getString(R.string.ACTION_CLOSE_WINDOW)) { dialog, _ -> dialog?.dismiss() }
                                    .setMessage("")
                                    .create()
                                // The built dialog is shown through the receiver's helper instead
                                // of by calling show() on it here.
                                globalMethods.showAlertDialog(alert, context)

                                true
                            }
                        }
                    }
                    "activate_offer" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // The binding is inflated on the main thread inside the click
                                // handler and then handed, together with an empty operationsList,
                                // to the IO coroutine.
                                val binding =
                                    TemplateSelectBinding.inflate(LayoutInflater.from(context))
                                // setPadding takes raw pixels, so this spacing is not scaled by
                                // screen density.
                                binding.root.setPadding(16, 8, 16, 8)
                                binding.selectName.text =
                                    context.getString(R.string.duration)

                                val operationsList = ArrayList<String>()
                                // Because it is passed as block, ActivateOfferDuration must be a
                                // suspend CoroutineScope.() -> Unit. Each tap creates a new
                                // instance and launches a separate coroutine, so repeated taps run
                                // the operation repeatedly, and the same holds for every operation
                                // below.
                                lifecycleScope.launch(
                                    Dispatchers.IO, block =
                                    ActivateOfferDuration(
                                        this@setOptionsMenu, lot,
                                        context, binding, onError,
                                        operationsList,
                                        lifecycleScope, onSuccess
                                    )
                                )

                                true
                            }
                        }
                    }
                    "unset_anti_sniper" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // Same launch pattern as above, with UnsetAntiSniper receiving the
                                // offer, onSuccess, the context and onError but no binding or
                                // list.
                                lifecycleScope.launch(
                                    Dispatchers.IO, block =
                                    UnsetAntiSniper(
                                        this@setOptionsMenu,
                                        lot,
                                        onSuccess,
                                        context, onError
                                    )
                                )
                                true
                            }
                        }
                    }
                    "watch" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // Watch and Unwatch take identical arguments, and which one is
                                // offered depends only on the id sent in buffer.
                                lifecycleScope.launch(Dispatchers.IO, block =
                                Watch(
                                    this@setOptionsMenu,
                                    lot,
                                    onSuccess,
                                    context, onError
                                )
                                )

                                true
                            }
                        }
                    }
                    "unwatch" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                lifecycleScope.launch(Dispatchers.IO, block =
                                Unwatch(
                                    this@setOptionsMenu,
                                    lot,
                                    onSuccess,
                                    context, onError
                                )
                                )

                                true
                            }
                        }
                    }
                    "finalize_session" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // FinalizeSession gets the same arguments as the watch operations.
                                lifecycleScope.launch(Dispatchers.IO, block =
                                FinalizeSession(
                                    this@setOptionsMenu,
                                    lot,
                                    onSuccess, context, onError
                                )
                                )

                                true
                            }
                        }
                    }
                    "set_anti_sniper" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // Counterpart of unset_anti_sniper, built from the same arguments.
                                lifecycleScope.launch(Dispatchers.IO, block =
                                SetAntiSniper(
                                    this@setOptionsMenu,
                                    lot,
                                    onSuccess,
                                    context,
                                    onError
                                )
                                )

                                true
                            }
                        }
                    }
                    "activate_offer_for_future" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // These vars are reset on every tap and captured by the picker
                                // callbacks to carry the chosen date into the time step. The time
                                // picker is created inside the date callback while hour and minute
                                // are still 0, so it always opens at 00:00.
                                var hour = 0
                                var minute = 0
                                var year = 0
                                var month = 0
                                var dayOfMonth = 0


                                val datePickerDialog =
                                    DatePickerDialog(context,
                                        { _, year1, monthOfYear, dayOfMonth1 ->
                                            year = year1
                                            // Both DatePicker and Calendar count months from 0, so
                                            // monthOfYear goes into calendar.set unchanged.
                                            month = monthOfYear
                                            dayOfMonth = dayOfMonth1
                                            // The time picker opens only after a date is
                                            // confirmed, and the final true argument requests
                                            // 24-hour mode.
                                            TimePickerDialog(context,
                                                { _, hourOfDay, _minute ->
                                                    hour = hourOfDay
                                                    minute = _minute

                                                    // The one-minute floor is measured from the current
                                                    // time, read before calendar.set overwrites the
                                                    // instance's fields.
                                                    val calendar = Calendar.getInstance()
                                                    // the chosen time is kept at least one minute ahead
                                                    val oneMinuteLater =
                                                        60 * 1000 + calendar.timeInMillis
                                                    // This set call zeroes seconds but leaves the
                                                    // MILLISECOND field at the current value.
                                                    calendar.set(
                                                        year,
                                                        month,
                                                        dayOfMonth,
                                                        hour,
                                                        minute,
                                                        0
                                                    )
                                                    val calendarMillis = calendar.timeInMillis
                                                    // Example: at 10:00:30 a pick of 10:01 gives
                                                    // 10:01:00, which is not after 10:01:30, so it is
                                                    // raised to 10:01:30. A pick of 10:05 is kept as
                                                    // chosen.
                                                    if (calendarMillis <= oneMinuteLater) {
                                                        calendar.timeInMillis = oneMinuteLater
                                                    }

                                                    val params: HashMap<String, Long> = HashMap()
                                                    // Integer division turns epoch milliseconds into
                                                    // whole seconds, truncating, so future_time holds
                                                    // seconds since the epoch.
                                                    val millisecond = calendar.timeInMillis / 1000
                                                    params["future_time"] = millisecond
                                                    // params is the only extra input compared with the
                                                    // other coroutine operations.
                                                    lifecycleScope.launch(Dispatchers.IO,
                                                        block = FutureTimeSelected(
                                                            this@setOptionsMenu, lot,
                                                            params,
                                                            onSuccess,
                                                            context, onError
                                                        )
                                                    )

                                                }, hour, minute, true
                                            ).show()
                                        }, year, month, dayOfMonth
                                    )
                                val dateTime = Calendar.getInstance()
                                // minDate only limits which days can be picked. Today stays
                                // selectable unless now plus five minutes is already past
                                // midnight, so a time that has already passed today is caught by
                                // the clamp above, not here.
                                datePickerDialog.datePicker.minDate =
                                    dateTime.timeInMillis + 5 * 60 * 1000

                                // Only the date dialog is shown here, and the time dialog and the
                                // request follow from its callback.
                                datePickerDialog.show()


                                true
                            }
                        }
                    }
                    "prolong_offer" -> {
                        menu.menu.add(it.name)?.apply {
                            setOnMenuItemClickListener {
                                // ProlongOffer follows the same launch pattern with the same five
                                // arguments.
                                lifecycleScope.launch(Dispatchers.IO, block =
                                ProlongOffer(
                                    this@setOptionsMenu,
                                    lot,
                                    onSuccess,
                                    context, onError
                                )
                                )
                                true
                            }
                        }
                    }
                    else -> {

                    }
                }

            }
        }
    } else {
        // With no operations, error is passed to onError if present, and a null error reports
        // nothing.
        error?.let {
            onError(it)
        }
    }
    // Reached on every path, so the menu is shown even when nothing was added or an error was
    // reported.
    menu.show()
}
