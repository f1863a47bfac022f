/*
 * Animator listener with no overrides, so every callback keeps the AnimatorListenerAdapter no-op
 * behaviour.
 */
package application.market.basketfragment

import android.animation.AnimatorListenerAdapter

class ExpandOpenListener() : AnimatorListenerAdapter()
