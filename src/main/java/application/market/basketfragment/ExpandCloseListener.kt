/*
 * Animator listener that sets its view to GONE when the animation ends, so the view stops taking
 * layout space.
 */
package application.market.basketfragment

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

class ExpandCloseListener(private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        super.onAnimationEnd(animation)
        view.visibility = View.GONE
    }
}
