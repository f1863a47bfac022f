package application.market.data.globalObjects

import application.market.data.networkObjects.User

/**
 * The signed-in user: token "" means nobody is signed in; login is the user's id. UserRepository
 * loads token and login from the local database; userInfo is the last profile fetched.
 */
object UserData {
    var token: String = ""
    var login: Long = 0L
    var userInfo: User? = null
}
