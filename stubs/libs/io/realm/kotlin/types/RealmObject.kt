// Stand-in for Realm Kotlin's object types (see io/realm/kotlin/Realm.kt): plain marker interfaces.
package io.realm.kotlin.types

import io.realm.kotlin.Deleteable

interface BaseRealmObject : Deleteable

interface TypedRealmObject : BaseRealmObject

interface RealmObject : TypedRealmObject
