/*
 * Supplies images for HTML shown in a TextView. Each image request gets an empty placeholder
 * drawable at once, while an IO coroutine downloads the bitmap in the background. When decoding
 * succeeds, the main thread gives the placeholder the bitmap's size and an inner drawable, then
 * reassigns the TextView's text so the spans are laid out again. Invalid URLs and network or
 * decode failures leave the placeholder empty.
 */
package application.market.core.helpers

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.Html
import android.widget.TextView

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ImageGetter(
    private val res: Resources, private val htmlTextView: TextView) : Html.ImageGetter {
    override fun getDrawable(url: String?): Drawable {
        val drawablePlaceHolder = BitmapDrawablePlaceHolder(res, null)
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val bitmap = getBitmapFromURL(url)
                // A null bitmap from a rejected URL, an IO error or undecodable data leaves the
                // placeholder blank with zero bounds.
                bitmap?.let { bmp ->
                    val drawableNew = BitmapDrawable(res, bmp)
                    withContext(Dispatchers.Main){ // switch to Main Dispatcher
                        // Without bounds the new drawable would draw at zero size, and the
                        // span takes its size from the placeholder's bounds.
                        drawableNew.setBounds(
                            0, 0,
                            drawableNew.intrinsicWidth,
                            drawableNew.intrinsicHeight)
                        // Copying the bounds makes the placeholder's span take the image's
                        // intrinsic size instead of zero.
                        drawablePlaceHolder.bounds = drawableNew.bounds
                        drawablePlaceHolder.setDrawable(drawableNew)
                        htmlTextView.invalidate()
                        htmlTextView.text = htmlTextView.text // Necessary to refresh text drawables
                    }
                }
            } catch (_: Throwable) {} // failures are ignored
        }
        return drawablePlaceHolder
    }

    private fun getBitmapFromURL(src: String?): Bitmap? = try {
        // Accepts only http or https URLs with a dotted host, an optional port and a path;
        // relative paths and other schemes return null without connecting.
        val httpRegex = "^(http|https)://[a-zA-Z0-9-\\.]+\\.[a-zA-Z]{2,}(:[0-9]+)?(/\\S*)?$".toRegex()
        if (src == null || !httpRegex.matches(src)) null else {
            (URL(src).openConnection() as HttpURLConnection).run {
                doInput = true
                connect()
                // Returns null if the stream does not decode as an image.
                BitmapFactory.decodeStream(inputStream)
            }
        }
    } catch (e: IOException) {null} // fail silently

    /**
     * Holds a swappable inner drawable, and until setDrawable is called, draw paints nothing
     * inside the placeholder's bounds.
     */
    class BitmapDrawablePlaceHolder(res: Resources, bitmap: Bitmap?) :
        BitmapDrawable(res, bitmap) {
        private var drawable: Drawable? = null

        override fun draw(canvas: Canvas) {
            drawable?.draw(canvas)
        }

        fun setDrawable(drawable: Drawable) { this.drawable = drawable }
    }
}
