/*
 * Handles selection in a spinner of time spans. The chosen label becomes a short duration code on
 * the "new_without_relisted" filter, such as "1h", "12h", "1d" or "7d", plus a readable
 * interpretation. A label that matches no span clears the filter. Any choice other than position 0
 * first resets two other spinners to their first item. Labels are compared with localized string
 * resources, so the adapter must hold exactly those strings. Every selection ends by asking the
 * activity to re-check whether its filters are clear.
 */
package application.market.filetrsandsortsactivity.filters

import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Spinner

import application.market.data.R

/**
 * timeAdapter must be the adapter behind the spinner this listener is attached to, since the
 * selected position is looked up in it.
 */
class TimeItemSelectedListener(
    private val spEnd: Spinner,
    private val spNew: Spinner,
    private val timeAdapter: ArrayAdapter<String>,
    private val activity: ListingFiltersActivity): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Position 0 skips the reset, so returning this spinner to its first item leaves the other
        // two as they are. setSelection fires the other spinners' own listeners when their
        // position actually changes.
        if (position != 0){
            spEnd.setSelection(0)
            spNew.setSelection(0)
        }
        // The branches are tried in order and the first matching resource wins. For example, the
        // label equal to R.string.twelve_hour stores "12h" and an interpretation made of the
        // NEW_OFFERS_WITHOUT_RELISTED_FOR text, a space, then that label.
        if (timeAdapter.getItem(position) == activity.getString(R.string.one_hour)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "1h"
            // The entry is looked up again for the interpretation. If no "new_without_relisted"
            // entry exists, both writes are skipped without error.
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.two_hour)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "2h"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.three_hour)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "3h"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.four_hour)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "4h"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.five_hour)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "5h"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string.twelve_hour)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "12h"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._24_hour)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "1d"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._2_days)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "2d"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._3_days)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "3d"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._4_days)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "4d"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._5_days)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "5d"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._6_days)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "6d"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else if (timeAdapter.getItem(position) == activity.getString(R.string._7_days)){
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = "7d"
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = activity.getString(R.string.NEW_OFFERS_WITHOUT_RELISTED_FOR) + " " + timeAdapter.getItem(position)
        } else {
            val filter = activity.filters.find { it.key == "new_without_relisted" }
            filter?.value = ""
            activity.filters.find {
                it.key == "new_without_relisted"
            }?.interpritation = null
        }
        // Runs after every branch, including the clearing one, so the activity always sees the
        // updated filter.
        activity.checkFilterClear()
    }

    /**
     * Nothing is changed here, so the last stored filter value stays in place.
     */
    override fun onNothingSelected(parent: AdapterView<*>?) {

    }
}
