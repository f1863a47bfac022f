// Stand-in for com.skydoves.expandablelayout.ExpandableLayout (library not served here): a vertical LinearLayout
// that takes its header (parentLayout) from its first child and its body (secondLayout) from its second child,
// and shows the body on expand(), hides it on collapse(). No custom attributes; it starts collapsed unless the
// layout gives it android:tag="expanded".
package com.skydoves.expandablelayout

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

class ExpandableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    lateinit var parentLayout: View
        private set
    lateinit var secondLayout: View
        private set

    var isExpanded: Boolean = tag == "expanded"
        private set

    init {
        orientation = VERTICAL
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        check(childCount >= 2) { "ExpandableLayout needs two children: the parent layout and the second layout" }
        parentLayout = getChildAt(0)
        secondLayout = getChildAt(1)
        secondLayout.visibility = if (isExpanded) View.VISIBLE else View.GONE
    }

    fun expand() {
        isExpanded = true
        secondLayout.visibility = View.VISIBLE
    }

    fun collapse() {
        isExpanded = false
        secondLayout.visibility = View.GONE
    }
}
