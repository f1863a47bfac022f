/*
 * Handles picks in the "ending within" time spinner of the listing filters screen and writes the
 * choice into the activity's shared filters list. A pick other than position 0 first resets two
 * other spinners to their first entry. The picked adapter text is matched against string resources
 * and turned into a short code and a display label on the filter whose key is "ending". The
 * activity then re-checks its clear state.
 */
package application.market.filetrsandsortsactivity.filters

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner
import application.market.data.R
import application.market.data.baseFilters.Filter
import application.market.filetrsandsortsactivity.databinding.ActivityListingFiltersBinding

/**
 * The binding, adapter and activity are all supplied by the owning activity, and this listener
 * edits that activity's filters list in place.
 */
internal class TimeSelectedListener(
        private val binding: ActivityListingFiltersBinding,
        private val timeAdapter: ArrayAdapter<String>,
        private val activity: ListingFiltersActivity) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {

        // Position 0 is left out, so moving this spinner back to its first entry does not reset
        // the other two spinners.
        if (position != 0) {
                binding.expandable3.secondLayout.findViewById<Spinner>(R.id.sp_new).setSelection(0)
                binding.expandable3.secondLayout.findViewById<Spinner>(R.id.sp_new_no_re).setSelection(0)

        }
        // Matching uses the visible adapter text, so each item must equal its string resource
        // exactly, or it falls through to the clearing branch. If no filter has the key "ending",
        // find returns null and the safe calls change nothing. For example, the item equal to
        // R.string._24_hour stores "1d" rather than "24h". Its label is the ENDING_WITHIN text, a
        // space, and the item text.
        if (timeAdapter.getItem(position) == activity.getString(R.string.one_hour)) {
            activity.filters.find { it.key == "ending" }?.value = "1h"
           activity.filters.find { it.key == "ending" }?.interpritation =  activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.two_hour)) {
            activity.filters.find { it.key == "ending" }?.value = "2h"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.three_hour)) {
            activity.filters.find { it.key == "ending" }?.value = "3h"
            activity.filters.find { it.key == "ending" }?.interpritation =  activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.four_hour)) {
            activity.filters.find { it.key == "ending" }?.value = "4h"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.five_hour)) {
            activity.filters.find { it.key == "ending" }?.value = "5h"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.twelve_hour)) {
            activity.filters.find { it.key == "ending" }?.value = "12h"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._24_hour)) {
            activity.filters.find { it.key == "ending" }?.value = "1d"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._2_days)) {
            activity.filters.find { it.key == "ending" }?.value = "2d"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._3_days)) {
            activity.filters.find { it.key == "ending" }?.value = "3d"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._4_days)) {
            activity.filters.find { it.key == "ending" }?.value = "4d"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._5_days)) {
            activity.filters.find { it.key == "ending" }?.value = "5d"
            activity.filters.find { it.key == "ending" }?.interpritation =  activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._6_days)) {
            activity.filters.find { it.key == "ending" }?.value = "6d"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._7_days)) {
            activity.filters.find { it.key == "ending" }?.value = "7d"
            activity.filters.find { it.key == "ending" }?.interpritation =   activity.getString(R.string.ENDING_WITHIN) + " " + timeAdapter.getItem(position)
        } else {
            // Any text not matched above clears the filter: value becomes empty and the label
            // null. This includes whatever sits at position 0.
            activity.filters.find { it.key == "ending" }?.value = ""
            activity.filters.find { it.key == "ending" }?.interpritation = null

        }

        // This runs after the value and label are written, so the activity's check sees the
        // updated "ending" filter.
        activity.checkFilterClear()


    }

    /**
     * With nothing selected the filter is left unchanged.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
