/*
 * Groups stateless UI and data helpers: hiding the soft keyboard, showing an OK alert with HTML
 * text, clearing stored search and listing data along with dynamic shortcuts, and turning JSON
 * values into text. The methods keep no state. alert builds a dialog and hands it to
 * showAlertDialog, which shows it first because the dialog's buttons exist only once it is shown,
 * and then recolors them.
 */
package application.market.methodModule

import android.app.Activity
import android.content.Context
import android.text.Html
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.pm.ShortcutManagerCompat
import application.market.data.R
import application.market.data.globalObjects.getListingData
import application.market.data.globalObjects.getSearchData
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive

class GlobalMethods {

    fun hideKeyboard(context: Activity) {
        val imm = context.getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
        // With no focused view, a new View on the activity stands in so a window token can still
        // be read.
        val token = context.currentFocus ?: View(context)
        imm.hideSoftInputFromWindow(
            token.windowToken, 0
        )
    }


    fun alert(context: Context, title: String = "", mes: String?) {
        // A null message shows nothing; the title defaults to empty and the message is parsed as
        // HTML.
        mes?.let {
            val alertDialog = AlertDialog.Builder(context).setTitle(title)
                .setMessage(
                    Html.fromHtml(
                        mes
                    )
                ).setPositiveButton("OK") { dialog, id ->
                    dialog.dismiss()
                }.create()

            showAlertDialog(alertDialog, context)
        }
    }

    fun showAlertDialog(alertDialog: AlertDialog, context: Context) {
        // Show the alert dialog
        alertDialog.show()

        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(
            context.getColor(R.color.black)
        )
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(
            context.getColor(R.color.black)
        )
    }

    fun removeShortcuts(context: Context) {

        getSearchData().clear()
        getSearchData().clearCategory()
        getListingData().clear()

        val shortcutsAll = ShortcutManagerCompat
            .getDynamicShortcuts(context)

        // Each dynamic shortcut is removed by its own id, one call per shortcut.
        for (shortcuts in shortcutsAll) {
            val id = shortcuts.id
            ShortcutManagerCompat.removeDynamicShortcuts(context, listOf(id))
        }
    }

    fun processInput(input: Any?): String? {
        return when (input) {

            is JsonPrimitive -> {
                input.content
            }

            is JsonArray -> {
                // Only string primitives are kept and joined by spaces, so ["a", 1, "b"] gives "a
                // b"; a lone primitive gives its content, anything else null.
                input.filterIsInstance<JsonPrimitive>()
                    .filter { it.isString }
                    .joinToString(" ") {
                        it.content
                    }

            }

            else -> null
        }
    }

    fun getSpanColor(text : String? , color : Int ) : String{
        // The color Int is written into the style as a decimal number; a null text becomes the
        // word null.
        return "<span style='color : $color'>$text</span>"
    }
}
