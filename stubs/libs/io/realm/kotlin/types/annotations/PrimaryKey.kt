// Stand-in for Realm Kotlin's @PrimaryKey (see io/realm/kotlin/Realm.kt). Kept at run time on the backing
// field, where the in-memory store finds it by reflection to match objects on update, findLatest and delete.
package io.realm.kotlin.types.annotations

@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.FIELD)
annotation class PrimaryKey
