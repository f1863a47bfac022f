package application.market.data.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

/** The stored credentials of the signed-in user: at most one row. */
class LoginCache : RealmObject {
    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()
    var idOwner: Long = 0L
    var token: String = ""
}
