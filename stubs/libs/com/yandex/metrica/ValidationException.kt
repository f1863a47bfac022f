// Stand-in for com.yandex.metrica.ValidationException, which the served AppMetrica 3.16.2 lacks: the exception
// type the app catches around event reports.
package com.yandex.metrica

class ValidationException(message: String? = null) : RuntimeException(message)
