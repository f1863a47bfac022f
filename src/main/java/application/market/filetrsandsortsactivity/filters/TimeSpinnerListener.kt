/*
 * Maps a choice in a time-window spinner on the listing filters screen onto the filter entry keyed
 * "new" in the activity's shared filters list. Each selection compares the chosen item's text with
 * localized strings to pick a short code such as "3h" or "2d", and builds a readable label from
 * it. Picking any entry past the first also resets two other spinners to their first entry. The
 * activity's checkFilterClear runs after every update.
 */
package application.market.filetrsandsortsactivity.filters

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import application.market.data.R
import application.market.filetrsandsortsactivity.databinding.ActivityListingFiltersBinding

// Writes the chosen time window into the "new" filter; the first entry clears it.
class TimeSpinnerListener(
    private val spEnd: Spinner,
    private val binding: ActivityListingFiltersBinding,
    private val timeAdapter: ArrayAdapter<String>,
    private val activity: ListingFiltersActivity
) : AdapterView.OnItemSelectedListener {

    /**
     * Selecting one item updates both the filter's value and its label, so they always change
     * together.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // A non-first choice here resets spEnd and the sp_new_no_re spinner in the third
        // expandable section to index 0, leaving this spinner as the only one of the three with a
        // real choice. Position 0 resets nothing.
        if (position != 0) {
            spEnd.setSelection(0)
            binding.expandable3.secondLayout.findViewById<Spinner>(R.id.sp_new_no_re)
                .setSelection(0)
        }

        // The branch is chosen by the item's text, not its position. Each string is resolved
        // through activity.getString on every call, so the adapter's items must match these
        // resources exactly. Example: an item equal to R.string._2_days stores "2d", with the
        // label OFFERS_FOR + " " + that item.
        when (timeAdapter.getItem(position)) {
            activity.getString(R.string.one_hour) -> {
                // firstOrNull and find on the next line both return the first entry keyed "new".
                // If there is no such entry, both writes are skipped without error. If there are
                // duplicates, only the first is changed.
                activity.filters.firstOrNull { it.key == "new" }?.value = "1h"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string.two_hour) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "2h"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string.three_hour) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "3h"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string.four_hour) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "4h"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string.five_hour) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "5h"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string.twelve_hour) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "12h"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string._24_hour) -> {
                // The 24-hour entry is stored as "1d", not "24h". Codes use hours up to 12 and
                // days from here on.
                activity.filters.firstOrNull { it.key == "new" }?.value = "1d"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string._2_days) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "2d"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string._3_days) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "3d"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string._4_days) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "4d"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string._5_days) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "5d"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string._6_days) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "6d"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            activity.getString(R.string._7_days) -> {
                activity.filters.firstOrNull { it.key == "new" }?.value = "7d"
                activity.filters.find { it.key == "new" }?.interpritation =
                    activity.getString(R.string.OFFERS_FOR) + " " + timeAdapter.getItem(position)
            }
            else -> {
                // Reached for any item text outside the listed strings, including a null item. The
                // value becomes empty and the label null, so the filter holds no window.
                activity.filters.firstOrNull { it.key == "new" }?.value = ""
                activity.filters.find { it.key == "new" }?.interpritation = null
            }
        }

        // Runs after the filter entry has been written, so checkFilterClear sees the new value,
        // including a value that was just cleared.
        activity.checkFilterClear()
    }

    /**
     * Left empty, so the "new" filter keeps its last value when the selection disappears.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
