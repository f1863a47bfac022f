package application.market.data.networkObjects

// user payload [ DATA CLASS ]
@kotlinx.serialization.Serializable
data class UserPayload(
	val token         : String?         = null,
	val user          : Long            = 1,
	val result        : String?         = null,
	@kotlinx.serialization.SerialName("captcha_key")
	val captchaKey    : String?         = null,
	@kotlinx.serialization.SerialName("captcha_image")
	val captchaImage  : String?         = null,
	@kotlinx.serialization.SerialName("additional_data")
	val additionalData: AdditionalData? = null
)
