package application.market.serviceactivity

import application.market.data.globalData.ServerErrorException

/**
 * A request that failed on the way: the error goes to the screen's error handling, which also
 * hides the progress indicator.
 */
internal fun unSuccessResponse(activity: DynamicSettingsActivity, error: ServerErrorException) {
    activity.baseViewModel.errorMessage.postValue(error)
}

/**
 * A reply that the server refused (errorType set, or no form): progress stops and the user is
 * told the error type, with the address of its report when the server gives one.
 */
internal fun unSuccessResponse(activity: DynamicSettingsActivity, errorType: String?, errorReportUrl: String?) {
    activity.baseViewModel.isShowProgress.postValue(false)
    activity.globalMethods.alert(activity, "", listOfNotNull(errorType, errorReportUrl).joinToString("\n"))
}
