package application.market.data.globalObjects

import application.market.data.globalData.LD
import application.market.data.globalData.SD

/** The listing and search state shared by the main listing, the category screens and the filters. */
var listingData: LD = LD()

var searchData: SD = SD()
