// Stand-in for com.denzcoskun.imageslider.models.SlideModel (library not served here): one picture of the slider.
package com.denzcoskun.imageslider.models

import com.denzcoskun.imageslider.constants.ScaleTypes

class SlideModel(var imageUrl: String? = null, var scaleType: ScaleTypes? = null)
