/*
 * Realm-stored record pairing two Long ids, keyed by an ObjectId.
 */
package application.market.data.database

import io.realm.kotlin.types.RealmObject
import io.realm.kotlin.types.annotations.PrimaryKey
import org.mongodb.kbson.BsonObjectId

class LotHistory : RealmObject {
    /**
     * Each new instance generates a fresh ObjectId unless one is assigned before saving.
     */
    @PrimaryKey
    var id: BsonObjectId = BsonObjectId()

    /**
     * Both ids stay 0L until set.
     */
    var idObject: Long = 0L
    var idOwner: Long = 0L
}
