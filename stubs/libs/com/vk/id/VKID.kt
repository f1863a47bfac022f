// Stand-in for VK ID sign-in (com.vk.id.VKID, not served here): a plain stand-in; init only marks it initialised.
// The app calls nothing else of it.
package com.vk.id

import android.content.Context

class VKID private constructor() {
    companion object {
        var isInitialized = false
            private set

        fun init(context: Context) {
            isInitialized = true
        }
    }
}
