/*
 * Rebuilds the category breadcrumb for an offer. It shows progress, reverses a copy of the path so
 * the caller's list stays unchanged, then fetches each category in turn and adds its crumb on
 * Main.
 */
package application.market.viewobjectactivity

import android.view.View
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun loadCategoryHistory(catpath: List<Long>, activity: OfferActivity ) {
    var arrTx = ArrayList<View>()
    var cats = ArrayList<Long>()
    cats.addAll(catpath)
    cats.reverse()
    activity.offerViewModel.isShowProgress.postValue(true)
    for (cat in cats) {
        val (res, reserror) = activity.categoryOperations.getCategoryInfo(cat)
        withContext(Dispatchers.Main){
            addCategoryCrumb(res,activity,arrTx,cats,cat,reserror)
        }
    }
}
