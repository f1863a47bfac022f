package application.market.data.networkObjects

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

/**
 * A form-driven response: the status of an operation, its result, the form fields to show and,
 * in recipe, the form to show next. Every key may be absent; fields then decode as an empty list.
 */
@Serializable
data class DynamicPayload<T>(
    val status: String? = null,
    val title: String? = null,
    val description: String? = null,
    val fields: ArrayList<Fields> = ArrayList(),
    @SerialName("operation_result")
    val operationResult: T? = null,
    val recipe: DynamicPayload<T>? = null,
    @SerialName("global_error_message")
    val globalErrorMessage: String? = null,
    val body: JsonElement? = null,
    @SerialName("error_type")
    val errorType: String? = null,
    @SerialName("error_report_url")
    val errorReportUrl: String? = null,
    @SerialName("completion_message")
    val completionMessage: String? = null,
    // A form answer says whether the operation may be requested and that the server built it.
    @SerialName("request_operation")
    val requestOperation: Boolean = false,
    @SerialName("is_server_response")
    val isServerResponse: Boolean = false,
    @SerialName("task_url")
    val taskUrl: String? = null,
    // The watermark switches answer with {"value", "title"} here.
    val success: Map<String, String>? = null
)
