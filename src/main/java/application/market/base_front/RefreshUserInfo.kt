package application.market.base_front

import application.market.data.globalObjects.UserData
import application.market.data.networkObjects.User
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Загружает с сервера данные о текущем пользователе и выполняет обновление UI на главном потоке.
 * Функция активити: вызывается из корутины с BaseActivity как receiver.
 */
internal suspend fun BaseActivity.refreshUserInfo() {
    val userOperations = this.userOperations
    val login = UserData.login
    val response = userOperations.getUsers(login)

    val obj = response.success
    // When success is null the UI is left untouched; only a non-null result is handed to the main
    // thread.
    obj?.let {
        withContext(Dispatchers.Main) {
            updateUserInfoOnMain(it, this@refreshUserInfo)
        }
    }
}

// Applies the loaded user to the screen (badges, analytics profile) on the main thread.
private suspend fun CoroutineScope.updateUserInfoOnMain(res: ArrayList<User>, activity: BaseActivity) =
    UserInfoUpdate(res, activity)(this)
