// Stand-in for com.denzcoskun.imageslider.interfaces.ItemClickListener (library not served here).
package com.denzcoskun.imageslider.interfaces

interface ItemClickListener {
    fun onItemSelected(position: Int)
}
