package application.market.data.globalObjects

import application.market.data.database.GenericRepository
import application.market.data.database.LoginCache

/**
 * Keeps the signed-in user's token and id in the local database (LoginCache) and mirrors them
 * into UserData.
 */
class UserRepository {

    private val repository by lazy { GenericRepository(LoginCache::class) }

    /** Stores the credentials after a successful login, replacing any earlier ones. */
    fun save(token: String, login: Long) {
        repository.deleteAll()
        repository.insert(LoginCache().apply {
            this.token = token
            idOwner = login
        })
        updateToken()
    }

    /** Loads the stored credentials into UserData; with none stored, UserData is signed out. */
    fun updateToken() {
        val cache = repository.getAll().firstOrNull()
        UserData.token = cache?.token ?: ""
        UserData.login = cache?.idOwner ?: 0L
    }

    /** Signs out: forgets the stored credentials and the user's data. */
    fun delete() {
        repository.deleteAll()
        UserData.token = ""
        UserData.login = 0L
        UserData.userInfo = null
    }
}
