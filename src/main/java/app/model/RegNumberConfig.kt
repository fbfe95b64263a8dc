package app.model

/**
 * How a country's registration number is typed: the sign shown before it, a hint, the length and
 * the input mask of each field (one field, or two for "de").
 */
class RegNumberConfig(
        val countryCode: String,
        val countrySymbol: String? = null,
        val hint: Array<String>?,
        val length: Array<Int>,
        val mask: Array<String>
)
