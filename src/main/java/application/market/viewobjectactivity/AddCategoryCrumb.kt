/*
 * Builds one clickable breadcrumb TextView per category result and, when the path's last category
 * arrives, fills catPathLayout from the collected crumbs and hides progress. A null result or one
 * with id 1 gives no crumb and only reports any error. Clicking a crumb resets listing and search
 * state and opens the listing screen filtered by that crumb's category.
 */
package application.market.viewobjectactivity

import android.graphics.Typeface
import android.view.View
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import application.market.data.R
import application.market.data.globalData.ServerErrorException
import application.market.data.globalObjects.listingData
import application.market.data.globalObjects.searchData
import application.market.data.networkObjects.Category
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun  addCategoryCrumb(res:Category?,activity: OfferActivity, arrTx: ArrayList<View>, cats: ArrayList<Long>, cat:Long, reserror:ServerErrorException?){
    if (res != null && res.id != 1L) {
        var catname = res.name + " -> "
        val tx = TextView(activity)
        tx.layoutParams = LinearLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
        tx.setPadding(4, 4, 4, 4)
        // A leaf crumb carries its parent's id and the others carry their own, so clicking a leaf
        // searches its enclosing category.
        if (res.isLeaf) {
            tx.tag = res.parentId
        } else {
            tx.tag = res.id
        }
        tx.setTypeface(null, Typeface.BOLD)
        val outvalue = ContextCompat.getDrawable(activity, R.drawable.button_style_ripple)
        tx.foreground = outvalue
        tx.setOnClickListener { view->
            listingData.clear()
            searchData.clear()
            searchData.searchCategoryID = view.tag.toString().toLongOrNull()
            // Drops the trailing arrow, so "Phones -> " gives "Phones"; the final crumb has no
            // arrow and keeps its whole text.
            searchData.searchCategoryName = tx.text.toString().substringBeforeLast(" -> ")
            activity.activityLauncher.launchMainActivity("userListing")
        }
        tx.text = catname
        tx.setHintTextColor(activity.getColor(R.color.black))
        arrTx.add(tx)
        val lastelem = cats.lastOrNull()
        // The last category of the path gets no trailing arrow and completes the crumb row
        if(lastelem == cat){
            catname = catname.substringBeforeLast(" -> ")
            tx.text = catname
            // Clearing first stops crumbs from an earlier load from staying in the row.
            activity.binding.catPathLayout.removeAllViews()
            if(arrTx.size < cats.size) {
                for(i in arrTx) {
                    activity.binding.catPathLayout.addView(i)
                }
            }
            activity.offerViewModel.isShowProgress.postValue(false)
        }
    } else {
        // Reporting runs on Main; a null error shows nothing.
        withContext(Dispatchers.Main) {
            reportCategoryError(reserror, activity)
        }
    }
}
