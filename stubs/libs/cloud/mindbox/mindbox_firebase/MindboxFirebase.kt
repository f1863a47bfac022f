// Stand-in for cloud.mindbox.mindbox_firebase.MindboxFirebase (not served here): the Firebase push service
// handed to Mindbox.init. Pushes themselves reach the app through its own FirebaseMessagingService.
package cloud.mindbox.mindbox_firebase

import cloud.mindbox.mobile_sdk.pushes.MindboxPushService

object MindboxFirebase : MindboxPushService {
    override val tag = "FCM"
}
