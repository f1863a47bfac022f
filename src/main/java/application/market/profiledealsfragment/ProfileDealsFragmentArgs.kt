/*
 * Carries one required DealType string between screens. It writes the string into a Bundle or a
 * SavedStateHandle under the key "DealType" and rebuilds the arguments from either one. Both
 * readers throw IllegalArgumentException when the key is absent or holds null, so every instance
 * they return has a non-null value.
 */
package application.market.profiledealsfragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

data class ProfileDealsFragmentArgs(
  val DealType: String
) : NavArgs {
  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("DealType", this.DealType)
    return result
  }

  @Suppress("CAST_NEVER_SUCCEEDS")
  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("DealType", this.DealType)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): ProfileDealsFragmentArgs {
      // Gives the bundle this class's loader before any read, so stored values can be unparcelled
      // with classes this app can resolve.
      bundle.setClassLoader(ProfileDealsFragmentArgs::class.java.classLoader)
      val __DealType : String?
      if (bundle.containsKey("DealType")) {
        __DealType = bundle.getString("DealType")
        if (__DealType == null) {
          throw IllegalArgumentException("Argument \"DealType\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"DealType\" is missing and does not have an android:defaultValue")
      }
      return ProfileDealsFragmentArgs(__DealType)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): ProfileDealsFragmentArgs {
      val __DealType : String?
      if (savedStateHandle.contains("DealType")) {
        // The SavedStateHandle path follows the same rules as fromBundle but needs no class
        // loader.
        __DealType = savedStateHandle["DealType"]
        if (__DealType == null) {
          throw IllegalArgumentException("Argument \"DealType\" is marked as non-null but was passed a null value")
        }
      } else {
        throw IllegalArgumentException("Required argument \"DealType\" is missing and does not have an android:defaultValue")
      }
      return ProfileDealsFragmentArgs(__DealType)
    }
  }
}
