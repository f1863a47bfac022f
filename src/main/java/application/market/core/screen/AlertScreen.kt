package application.market.core.screen

import android.content.Context
import application.market.methodModule.GlobalMethods

/**
 * Shows a result dialog with a title, a message and an OK button.
 */
fun alertScreen(context: Context, title: String, message: String) {
    GlobalMethods().alert(context, title, message)
}
