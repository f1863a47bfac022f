// Stand-in for the Mindbox SDK's Ids (see ../../Mindbox.kt): a customer's identifiers by system name.
package cloud.mindbox.mobile_sdk.models.operation

class Ids(vararg pairs: Pair<String, String?>) {
    val ids: Map<String, String?> = pairs.toMap()
}
