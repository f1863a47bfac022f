/*
 * Realm-stored record that pairs idObject with idOwner under a generated ObjectId key.
 */
package application.market.data.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class SearchHistory : RealmObject {
    constructor(){}

    @PrimaryKey
    var id : BsonObjectId = BsonObjectId()
    var idObject : String = ""
    var idOwner : Long = 0
}
