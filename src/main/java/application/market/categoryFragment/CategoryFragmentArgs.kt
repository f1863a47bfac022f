/*
 * Navigation arguments that carry two boolean flags, goToListing and goToSearch, both false by
 * default. toBundle and toSavedStateHandle store each flag under its own name as the key.
 * fromBundle and fromSavedStateHandle read the flags back and use false for any key that is
 * absent.
 */
package application.market.categoryFragment

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class CategoryFragmentArgs(
  val goToListing: Boolean = false,
  val goToSearch: Boolean = false
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putBoolean("goToListing", this.goToListing)
    result.putBoolean("goToSearch", this.goToSearch)
    return result
  }

  fun toSavedStateHandle(): SavedStateHandle {
    val result = SavedStateHandle()
    result.set("goToListing", this.goToListing)
    result.set("goToSearch", this.goToSearch)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): CategoryFragmentArgs {
      bundle.setClassLoader(CategoryFragmentArgs::class.java.classLoader)
      val __goToListing : Boolean
      if (bundle.containsKey("goToListing")) {
        // getBoolean is read only when the key exists, so a missing key gets the explicit false
        // default.
        __goToListing = bundle.getBoolean("goToListing")
      } else {
        __goToListing = false
      }
      val __goToSearch : Boolean
      if (bundle.containsKey("goToSearch")) {
        __goToSearch = bundle.getBoolean("goToSearch")
      } else {
        __goToSearch = false
      }
      return CategoryFragmentArgs(__goToListing, __goToSearch)
    }

    @JvmStatic
    fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): CategoryFragmentArgs {
      val __goToListing : Boolean?
      if (savedStateHandle.contains("goToListing")) {
        __goToListing = savedStateHandle["goToListing"]
        // Unlike the bundle path, a key that is present but holds null throws
        // IllegalArgumentException instead of defaulting. For example, a handle whose goToListing
        // is set to null throws, while a handle without that key yields false.
        if (__goToListing == null) {
          throw IllegalArgumentException("Argument \"goToListing\" of type boolean does not support null values")
        }
      } else {
        __goToListing = false
      }
      val __goToSearch : Boolean?
      if (savedStateHandle.contains("goToSearch")) {
        __goToSearch = savedStateHandle["goToSearch"]
        if (__goToSearch == null) {
          throw IllegalArgumentException("Argument \"goToSearch\" of type boolean does not support null values")
        }
      } else {
        __goToSearch = false
      }
      return CategoryFragmentArgs(__goToListing, __goToSearch)
    }
  }
}
