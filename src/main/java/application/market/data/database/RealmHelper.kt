/*
 * Holds one shared Realm handle, opened on first request with a four-class schema at version 1;
 * closing clears it so the next request reopens it.
 */
package application.market.data.database

import io.realm.kotlin.Realm
import io.realm.kotlin.RealmConfiguration

object RealmHelper {

    private var realmInstance: Realm? = null

    private val config: RealmConfiguration by lazy {
        RealmConfiguration.Builder(
            setOf(
                NotificationEntity::class,
                LoginCache::class,
                SearchHistory::class,
                LotHistory::class
            )
        )
            .schemaVersion(1)
            .build()
    }

    /**
     * Synchronized so concurrent first calls open only one handle.
     */
    @Synchronized
    fun getRealmInstance(): Realm {
        if (realmInstance == null) {
            realmInstance = Realm.open(config)
        }
        return realmInstance ?: Realm.open(config)
    }

    @Synchronized
    fun closeRealmInstance() {
        realmInstance?.close()
        realmInstance = null
    }
}
