package application.market.data.networkObjects

// validator [ DATA CLASS ]
@kotlinx.serialization.Serializable
data class Validator(
    val type        : String?     = null,
    val parameters  : Parameters? = null,
    @kotlinx.serialization.SerialName("error_text")
    val errorText   : String?     = null
)
