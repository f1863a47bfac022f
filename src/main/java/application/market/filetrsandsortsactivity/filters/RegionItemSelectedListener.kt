/*
 * Maps a spinner choice of region name onto the "region" entry in the activity's filters. A real
 * choice stores the matching option's code as the value and the shown name as the interpretation.
 * The placeholder prompt clears both instead. Either path ends by asking the activity to re-check
 * whether its filters are clear.
 */
package application.market.filetrsandsortsactivity.filters

import android.view.View
import android.widget.AdapterView

import application.market.data.R
import application.market.data.networkObjects.Options

import java.util.ArrayList

class RegionItemSelectedListener(
    private val regNames: ArrayList<String>,
    private val activity: ListingFiltersActivity,
    private val choices: ArrayList<Options>
): AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // regNames must line up index for index with the spinner's adapter, since position indexes
        // it directly.
        val selectedItem = regNames[position]
        if (selectedItem != activity.getString(R.string.CHOOSE_ACTION)) {
            val keyy = choices.find { it.name == selectedItem }?.code
            var filter = activity.filters.find { it.key == "region" }
            filter?.value = keyy.toString()
            filter = activity.filters.find { it.key == "region" }
            filter?.interpritation = selectedItem
        } else {
            var filter = activity.filters.find { it.key == "region" }
            filter?.value = ""
            filter = activity.filters.find { it.key == "region" }
            filter?.interpritation = null
        }
        activity.checkFilterClear()
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}
