// Stand-in for Realm Kotlin's RealmConfiguration (see Realm.kt): the schema, the file name and the schema version.
package io.realm.kotlin

import io.realm.kotlin.types.TypedRealmObject
import kotlin.reflect.KClass

class RealmConfiguration private constructor(
    val schema: Set<KClass<out TypedRealmObject>>,
    val name: String,
    val schemaVersion: Long
) {
    class Builder(private val schema: Set<KClass<out TypedRealmObject>>) {
        private var name = "default.realm"
        private var schemaVersion = 0L

        fun name(name: String) = apply { this.name = name }

        fun schemaVersion(schemaVersion: Long) = apply { this.schemaVersion = schemaVersion }

        fun build() = RealmConfiguration(schema, name, schemaVersion)
    }
}
