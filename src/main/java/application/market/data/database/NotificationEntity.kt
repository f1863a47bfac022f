/*
 * Defines a Realm-stored notification record; every field has a default value, so Realm can create
 * instances without constructor arguments.
 */
package application.market.data.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class NotificationEntity : RealmObject
{
    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()
    var idObject: Long = 0
    var idOwner: Long = 0
    var title: String = ""
    var body: String = ""
    var type: String = ""
    var timestemp: Long = 0
    var data: String = ""
    var isRead: Boolean = false
}
