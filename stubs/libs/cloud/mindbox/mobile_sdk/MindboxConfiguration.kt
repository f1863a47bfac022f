// Stand-in for the Mindbox SDK's configuration (see Mindbox.kt): the values the app sets, kept for reading.
package cloud.mindbox.mobile_sdk

import android.content.Context

class MindboxConfiguration private constructor(
    val domain: String,
    val endpointId: String,
    val shouldCreateCustomer: Boolean,
    val subscribeCustomerIfCreated: Boolean
) {
    class Builder(private val context: Context, private val domain: String, private val endpointId: String) {
        private var shouldCreateCustomer = true
        private var subscribeCustomerIfCreated = false

        fun shouldCreateCustomer(shouldCreateCustomer: Boolean) = apply { this.shouldCreateCustomer = shouldCreateCustomer }

        fun subscribeCustomerIfCreated(subscribe: Boolean) = apply { this.subscribeCustomerIfCreated = subscribe }

        fun build() = MindboxConfiguration(domain, endpointId, shouldCreateCustomer, subscribeCustomerIfCreated)
    }
}
