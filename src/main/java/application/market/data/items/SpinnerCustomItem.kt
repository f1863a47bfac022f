package application.market.data.items

/** A choice in a spinner; the spinner shows its name. */
data class SpinnerCustomItem(
    val code: Int,
    val name: String,
    val weight: Int
) {
    override fun toString(): String = name
}
