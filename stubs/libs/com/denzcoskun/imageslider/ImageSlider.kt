// Stand-in for com.denzcoskun.imageslider.ImageSlider (library not served here): a ViewPager of pictures loaded
// with Picasso, with a "n / total" counter, and a click listener told the position of the tapped picture.
package com.denzcoskun.imageslider

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.denzcoskun.imageslider.constants.ScaleTypes
import com.denzcoskun.imageslider.interfaces.ItemClickListener
import com.denzcoskun.imageslider.models.SlideModel
import com.squareup.picasso.Picasso

/**
 * The counter hides itself for fewer than two slides. Unlike the library, which draws dot
 * indicators and reads XML attributes such as auto-cycling and its period, this stub ignores
 * attrs, draws no dots and never turns pages by itself.
 */
class ImageSlider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val pager = ViewPager(context)
    private val counter = TextView(context).apply {
        setTextColor(Color.WHITE)
        setBackgroundColor(0x80000000.toInt())
        setPadding(12, 4, 12, 4)
    }
    private var images: List<SlideModel> = emptyList()
    private var itemClickListener: ItemClickListener? = null

    init {
        addView(pager, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        addView(counter, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL))
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) = showCounter(position)
        })
        showCounter(0)
    }

    /**
     * Unlike the library's, this takes no scale type for all slides; each slide's own one is used.
     */
    fun setImageList(imageList: List<SlideModel>) {
        images = imageList.toList()
        pager.adapter = SlideAdapter()
        showCounter(0)
    }

    fun setItemClickListener(itemClickListener: ItemClickListener) {
        this.itemClickListener = itemClickListener
    }

    private fun showCounter(position: Int) {
        counter.visibility = if (images.size > 1) View.VISIBLE else View.GONE
        counter.text = "${position + 1} / ${images.size}"
    }

    private inner class SlideAdapter : PagerAdapter() {
        override fun getCount() = images.size

        override fun isViewFromObject(view: View, `object`: Any) = view === `object`

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val slide = images[position]
            val imageView = ImageView(container.context)
            imageView.scaleType = when (slide.scaleType) {
                ScaleTypes.CENTER_CROP -> ImageView.ScaleType.CENTER_CROP
                ScaleTypes.FIT -> ImageView.ScaleType.FIT_XY
                else -> ImageView.ScaleType.CENTER_INSIDE
            }
            imageView.setOnClickListener { itemClickListener?.onItemSelected(position) }
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            if (!slide.imageUrl.isNullOrBlank()) {
                Picasso.get().load(slide.imageUrl)
                    .placeholder(ColorDrawable(Color.LTGRAY))
                    .error(ColorDrawable(Color.GRAY))
                    .into(imageView)
            } else {
                imageView.setImageDrawable(ColorDrawable(Color.GRAY))
            }
            return imageView
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }
}
