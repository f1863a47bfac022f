// Stand-in for AppMetrica's user profile types (com.yandex.metrica.profile): a profile is the list of its updates.
package com.yandex.metrica.profile

/**
 * Each update only keeps a key and a value; unlike AppMetrica, attributes here offer no value
 * resets.
 */
class UserProfileUpdate(val key: String, val value: Any?)

class UserProfile private constructor(val updates: List<UserProfileUpdate>) {
    class Builder internal constructor() {
        private val updates = mutableListOf<UserProfileUpdate>()
        fun apply(update: UserProfileUpdate) = apply { updates += update }
        fun build() = UserProfile(updates.toList())
    }

    companion object {
        fun newBuilder() = Builder()
    }
}

class AttributeOf<T>(private val key: String) {
    fun withValue(value: T) = UserProfileUpdate(key, value)
}

object Attribute {
    fun customString(key: String) = AttributeOf<String>(key)
    fun customBoolean(key: String) = AttributeOf<Boolean>(key)
    fun customNumber(key: String) = AttributeOf<Double>(key)
    fun gender() = AttributeOf<GenderAttribute.Gender>("gender")
    fun name() = AttributeOf<String>("name")
    fun notificationsEnabled() = AttributeOf<Boolean>("notifications_enabled")
}

object GenderAttribute {
    enum class Gender { MALE, FEMALE, OTHER }
}
