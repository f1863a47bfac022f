// Stand-in for com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler (library not served here): a touch listener
// for an ImageView that zooms the picture with two fingers (from its fitted size up to 5x) and drags it when
// zoomed, keeping it on screen. While zoomed it keeps a parent ViewPager from taking the drag.
package com.bogdwellers.pinchtozoom

import android.content.Context
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.ImageView

class ImageMatrixTouchHandler(context: Context) : View.OnTouchListener {

    private val matrix = Matrix()
    private var imageView: ImageView? = null
    private var drawable: Drawable? = null
    private var baseScale = 1f
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val current = scale()
            val target = (current * detector.scaleFactor).coerceIn(baseScale, baseScale * MAX_ZOOM)
            matrix.postScale(target / current, target / current, detector.focusX, detector.focusY)
            apply()
            return true
        }
    })

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val iv = view as? ImageView ?: return false
        val d = iv.drawable ?: return false
        if (iv !== imageView || d !== drawable || iv.scaleType != ImageView.ScaleType.MATRIX) start(iv, d)
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN, MotionEvent.ACTION_POINTER_UP -> {
                val keep = if (event.actionMasked == MotionEvent.ACTION_POINTER_UP && event.actionIndex == 0) 1 else 0
                lastX = event.getX(keep)
                lastY = event.getY(keep)
            }
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                matrix.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x
                lastY = event.y
                apply()
            }
        }
        iv.parent?.requestDisallowInterceptTouchEvent(scale() > baseScale * 1.01f)
        return true
    }

    /** Takes over the picture as it is shown now, fitted in the view, and switches the view to matrix drawing. */
    private fun start(iv: ImageView, d: Drawable) {
        imageView = iv
        drawable = d
        if (iv.scaleType != ImageView.ScaleType.MATRIX) {
            matrix.set(iv.imageMatrix)
        } else {
            matrix.setRectToRect(
                RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat()),
                RectF(0f, 0f, iv.width.toFloat(), iv.height.toFloat()),
                Matrix.ScaleToFit.CENTER
            )
        }
        baseScale = scale().takeIf { it > 0f } ?: 1f
        iv.scaleType = ImageView.ScaleType.MATRIX
        iv.imageMatrix = matrix
    }

    private fun scale(): Float = FloatArray(9).also { matrix.getValues(it) }[Matrix.MSCALE_X]

    /** Centres the picture on an axis where it is smaller than the view, else keeps its edges at the view's edges. */
    private fun apply() {
        val iv = imageView ?: return
        val d = drawable ?: return
        val rect = RectF(0f, 0f, d.intrinsicWidth.toFloat(), d.intrinsicHeight.toFloat())
        matrix.mapRect(rect)
        matrix.postTranslate(correction(rect.left, rect.right, iv.width.toFloat()), correction(rect.top, rect.bottom, iv.height.toFloat()))
        iv.imageMatrix = matrix
    }

    private fun correction(start: Float, end: Float, size: Float): Float = when {
        end - start <= size -> (size - (end - start)) / 2 - start
        start > 0 -> -start
        end < size -> size - end
        else -> 0f
    }

    private companion object {
        const val MAX_ZOOM = 5f
    }
}
