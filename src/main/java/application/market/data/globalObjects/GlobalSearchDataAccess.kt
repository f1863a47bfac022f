package application.market.data.globalObjects

import application.market.data.globalData.LD
import application.market.data.globalData.SD

// Function forms of the shared listing and search state (GlobalSearchData.kt), kept in their own
// file so their JVM names do not clash with the properties' accessors.

fun getListingData(): LD = listingData

fun setListingData(ld: LD) {
    listingData = ld
}

fun getSearchData(): SD = searchData

fun setSearchData(sd: SD) {
    searchData = sd
}
