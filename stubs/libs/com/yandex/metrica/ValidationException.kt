// Stand-in for com.yandex.metrica.ValidationException (see YandexMetrica.kt): the exception type the app catches
// around event reports.
package com.yandex.metrica

class ValidationException(message: String? = null) : RuntimeException(message)
