// Stand-in for com.denzcoskun.imageslider.constants.ScaleTypes (library not served here): how a slide fits its frame.
package com.denzcoskun.imageslider.constants

enum class ScaleTypes { CENTER_CROP, CENTER_INSIDE, FIT }
