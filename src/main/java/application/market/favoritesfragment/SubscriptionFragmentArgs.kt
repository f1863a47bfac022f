/*
 * Converts the single boolean navigation argument isSubscription to and from a Bundle or a
 * SavedStateHandle. SubscriptionFragment reads the same "isSubscription" key from its arguments.
 * When the key is missing, both factory methods fall back to false.
 */
package application.market.favoritesfragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class SubscriptionFragmentArgs(val isSubscription: Boolean = false) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putBoolean("isSubscription", this.isSubscription)
        return result
    }

    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("isSubscription", this.isSubscription)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = SubscriptionFragmentArgs::class.java.classLoader
            val __isSubscription: Boolean
            if (bundle.containsKey("isSubscription")) {
                __isSubscription = bundle.getBoolean("isSubscription")
            } else {
                // An absent key gives false, matching the constructor default.
                __isSubscription = false
            }
            return SubscriptionFragmentArgs(__isSubscription)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): SubscriptionFragmentArgs {
            val __isSubscription: Boolean?
            if (savedStateHandle.contains("isSubscription")) {
                __isSubscription = savedStateHandle["isSubscription"]
                // A key that is present but holds null is rejected rather than defaulted: a handle
                // with isSubscription=null throws, while one without the key yields false.
                if (__isSubscription == null) {
                    throw IllegalArgumentException("Argument \"isSubscription\" of type boolean does not support null values")
                }
            } else {
                __isSubscription = false
            }
            return SubscriptionFragmentArgs(__isSubscription)
        }
    }
}
