/*
 * Mirrors the spinner's current choice into the spinner's own tag, so other code can read the
 * selected value straight from the view.
 */
package application.market.methodModule

import android.view.View
import android.widget.AdapterView

import application.market.data.databinding.TemplateSelectBinding
import application.market.data.networkObjects.Fields

/**
 * Spinner positions must follow the order of fields.choices, because a position is used directly
 * as an index into that list.
 */
class TemplateSelectListener(private val binding: TemplateSelectBinding, private val fields: Fields) : AdapterView.OnItemSelectedListener {

    // Keeps the code of the selected choice in the spinner's tag
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // If choices or the chosen entry's code is null, the tag becomes null.
        binding.selectSpinner.tag = fields.choices?.get(position)?.code
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
        // With no selection, the tag holds the integer 0 instead of a choice code.
        binding.selectSpinner.tag = 0
    }
}
