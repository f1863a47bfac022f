package application.market.data.database

import io.realm.kotlin.types.RealmObject
import kotlin.reflect.KClass

/**
 * Reads and writes one RealmObject class of RealmHelper's database. Field names are those of the
 * entity properties (idObject, idOwner, isRead, ...). Every call is synchronous.
 */
class GenericRepository<T : RealmObject>(private val clazz: KClass<T>) {

    private val realm get() = RealmHelper.getRealmInstance()

    fun getAll(): List<T> = realm.query(clazz).find().toList()

    fun getByField(field: String, value: Any): List<T> = getByFields(mapOf(field to value))

    /** Objects whose every named field equals the given value. */
    fun getByFields(fields: Map<String, Any>): List<T> {
        val query = fields.keys.mapIndexed { i, field -> "$field == \$$i" }.joinToString(" AND ")
        return realm.query(clazz, query, *fields.values.toTypedArray()).find().toList()
    }

    /** The owner's objects whose idObject contains the text, ignoring case. */
    fun searchByQuery(query: String, owner: Long): List<T> =
        realm.query(clazz, "idObject CONTAINS[c] \$0 AND idOwner == \$1", query, owner).find().toList()

    fun insert(item: T) {
        realm.writeBlocking { copyToRealm(item) }
    }

    fun updateField(item: RealmObject, field: String, value: Any) = updateFields(item, mapOf(field to value))

    fun updateFields(item: RealmObject, fields: Map<String, Any>) {
        realm.writeBlocking {
            val latest = findLatest(item) ?: return@writeBlocking
            fields.forEach { (field, value) -> setField(latest, field, value) }
        }
    }

    fun deleteAll() {
        realm.writeBlocking { delete(query(clazz).find()) }
    }

    fun deleteOwnerAll(owner: Long) {
        realm.writeBlocking { delete(query(clazz, "idOwner == \$0", owner).find()) }
    }

    fun deleteByOwnerObjId(objId: Any, owner: Long) {
        realm.writeBlocking {
            delete(query(clazz, "idObject == \$0 AND idOwner == \$1", objId, owner).find())
        }
    }

    // Sets a property through its setter: "title" -> setTitle, "isRead" -> setRead.
    private fun setField(item: RealmObject, field: String, value: Any) {
        val name = if (field.length > 2 && field.startsWith("is") && field[2].isUpperCase()) field.substring(2)
        else field.replaceFirstChar { it.uppercase() }
        val setter = item.javaClass.methods.first { it.name == "set$name" && it.parameterCount == 1 }
        setter.invoke(item, value)
    }
}
