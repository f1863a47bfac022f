// Stand-in for the Mindbox SDK's OperationBodyRequest (see ../../../Mindbox.kt): the body of an operation.
package cloud.mindbox.mobile_sdk.models.operation.request

class OperationBodyRequest(val customer: CustomerRequest? = null)
