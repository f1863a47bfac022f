/*
 * Shows a full-screen, swipeable gallery of pictures whose locations, start index and optional
 * per-picture rotations arrive as intent extras, with a "current/total" counter that follows the
 * selected page. The adapter builds one ImageView per page, loads it through Picasso and attaches
 * a pinch-zoom touch handler that changes the view's image matrix. The custom pager reads that
 * matrix in canScroll to decide whether a horizontal drag should pan a zoomed image or turn the
 * page. The pager also tracks the finger count so that multi-finger gestures stay with the image.
 */
package application.market.serviceactivity

import android.content.Context
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import application.market.serviceactivity.databinding.ActivityPictureViewBinding
import com.bogdwellers.pinchtozoom.ImageMatrixTouchHandler
import com.squareup.picasso.Picasso
import application.market.data.R

class PictureViewActivity : AppCompatActivity() {

    private lateinit var _binding: ActivityPictureViewBinding
    private val binding get() = _binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        _binding = ActivityPictureViewBinding.inflate(layoutInflater)

        enableEdgeToEdge()
        setContentView(binding.root)

        // Edge-to-edge drawing places content under the system bars, so the root is padded by
        // their insets; the insets are returned unconsumed so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, insets ->
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setBackgroundDrawable(ColorDrawable(Color.DKGRAY))
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_light)

        val pictures = intent.getStringArrayListExtra("pictures")
        val position = intent.getIntExtra("position", 0)
        // The rotations list is read by the same index as pictures; when the list is absent every
        // picture gets rotation 0.
        val rotations = intent.getIntegerArrayListExtra("rotations")

        // The counter is 1-based: position 2 with 5 pictures shows "3/5".
        binding.picWatcher.text = "${position + 1}/${pictures?.size}"

        binding.pictureLayout.background = ColorDrawable(Color.DKGRAY)

        val imageViewPager = ImageViewPager(this@PictureViewActivity, null)
        // Index 0 makes the pager the first child of pictureLayout, so it is drawn before the
        // counter and other siblings.
        binding.pictureLayout.addView(imageViewPager, 0)
        val adapter = PicturesAdapter(this@PictureViewActivity, pictures, rotations)
        imageViewPager.adapter = adapter
        // The adapter is set first so the position exists; smoothScroll false jumps straight to it
        // without animating past earlier pages.
        imageViewPager.setCurrentItem(position, false)
        imageViewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageSelected(position: Int) {
                binding.picWatcher.text = "${position + 1}/${pictures?.size}"
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

        })
    }

    override fun onSupportNavigateUp(): Boolean {
        // The close icon in the action bar goes through the back dispatcher, the same path as a
        // system back press.
        onBackPressedDispatcher.onBackPressed()
        return super.onSupportNavigateUp()
    }

    /**
     * ImageViewPager
     * ViewPager that scale its content and supports inner content dragging.
     */
    class ImageViewPager(context: Context, attrs: AttributeSet?) : ViewPager(
        context, attrs
    ) {
        /**
         * Ratio of the current scale to the fit-inside scale that must be exceeded before a drag
         * pans the image instead of paging.
         */
        private var scaleThreshold = DEFAULT_SCALE_THRESHOLD
        /**
         * Pointer count of the latest intercepted event; canScroll reads it later.
         */
        private var pointerCount = 0

        fun setScaleThreshold(scaleThreshold: Float) {
            this.scaleThreshold = scaleThreshold
        }

        override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
            pointerCount = ev.pointerCount
            // With two or more fingers down, ancestors are asked not to intercept, so the pinch
            // stays with the image.
            requestDisallowInterceptTouchEvent(pointerCount > 1)
            return super.onInterceptTouchEvent(ev)
        }

        /**
         * Returning true makes ViewPager leave the drag to the child. Example: view 1080x1920,
         * drawable 1000x1000, fit scale 1.08. At scaleX 2.16 the relative scale is 2 > 1.2 and the
         * scaled width is 2160 > 1080. With MTRANS_X -500 and dx 100, tx is -400, inside [-1080,
         * 0], so one finger pans the image.
         */
        override fun canScroll(
            v: View, checkV: Boolean, dx: Int, x: Int,
            y: Int
        ): Boolean {
            if (v is ImageView && v.drawable != null) {
                val vw = v.width.toFloat()
                val vh = v.height.toFloat()
                val dw = v.drawable.intrinsicWidth.toFloat()
                val dh = v.drawable.intrinsicHeight.toFloat()
                val matrix: Matrix = v.imageMatrix
                matrix.getValues(VALUES)
                val tx = VALUES[Matrix.MTRANS_X] + dx
                val scaleX = VALUES[Matrix.MSCALE_X]
                val scaledDrawableWidth = dw * scaleX
                val minScale = centerInsideScale(vw, vh, dw, dh)
                val relativeScale = scaleX / minScale
                return (relativeScale > scaleThreshold
                        && !translationExceedsBoundary(tx, vw, scaledDrawableWidth)
                        && scaledDrawableWidth > vw
                        && pointerCount == 1)
            }
            // Views that are not an ImageView with a drawable use ViewPager's default check.
            return super.canScroll(v, checkV, dx, x, y)
        }

        companion object {
            private const val DEFAULT_SCALE_THRESHOLD = 1.2f
            private val TAG = ImageViewPager::class.java.simpleName

            /**
             * Scale at which the drawable fits entirely inside the view.
             */
            fun centerInsideScale(vw: Float, vh: Float, dw: Float, dh: Float): Float {
                // Compares aspect ratios: a drawable that is relatively wider than the view fits
                // by width, otherwise by height.
                return if (vw / vh <= dw / dh) vw / dw else vh / dh
            }

            /**
             * Scratch buffer shared by every pager instance through the companion object, so
             * canScroll allocates nothing per call.
             */
            private val VALUES = FloatArray(9)

            fun translationExceedsBoundary(tx: Float, vw: Float, dw: Float): Boolean {
                // For a drawable at least as wide as the view, the allowed tx range is [vw - dw,
                // 0]; with vw 1080 and dw 2160, any tx above 0 or below -1080 counts as exceeding.
                return dw >= vw && (tx > 0 || tx < vw - dw)
            }
        }
    }

    /** An adapter that is responsible for displaying pictures */
    class PicturesAdapter(private val mContext: Context, private val mPictures: ArrayList<String>?,
                          private val mRotations: ArrayList<Int>?) :
        PagerAdapter() {

        override fun getCount(): Int {
            // A missing pictures list yields zero pages.
            return mPictures?.size ?: 0
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Displaying,  positioning using Picasso
            val mImageView = ImageView(mContext)
            container.addView(mImageView)
            // The placeholder shows until Picasso finishes; the same drawable is used on error.
            mImageView.setImageResource(application.market.data.R.drawable.no_image_promo)
            // resize with onlyScaleDown shrinks images larger than the screen but never enlarges
            // smaller ones, and centerInside keeps their aspect ratio.
            Picasso.get()
                .load(mPictures?.get(position))
                .rotate(mRotations?.get(position)?.toFloat() ?: 0F)
                .resize(mContext.resources.displayMetrics.widthPixels, mContext.resources.displayMetrics.heightPixels)
                .onlyScaleDown().centerInside().error(application.market.data.R.drawable.no_image_promo).into(mImageView)
            mImageView.setOnTouchListener(ImageMatrixTouchHandler(mImageView.context))  // Настройка touch listener для увеличения и перемещения изображения
            return mImageView
        }

        override fun destroyItem(
            container: ViewGroup,
            position: Int, `object`: Any
        ) {
            // The key object is the ImageView itself, which isViewFromObject checks by identity.
            container.removeView(`object` as ImageView)
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            return view === `object`
        }
    }
}
