// Stand-in for the Mindbox SDK's push-service type (see ../Mindbox.kt): what Mindbox.init takes as push services.
package cloud.mindbox.mobile_sdk.pushes

interface MindboxPushService {
    val tag: String
}
