// Stand-in for the Mindbox SDK's CustomerRequest (see ../../../Mindbox.kt): the customer part of an operation.
package cloud.mindbox.mobile_sdk.models.operation.request

import cloud.mindbox.mobile_sdk.models.operation.Ids

class CustomerRequest(val ids: Ids? = null)
