/*
 * Holds a country's code, name, phone code, currency and measurement units, and defines value
 * equality over them. equals and hashCode compare the same stored fields with the usual
 * multiply-by-31 mixing, so any two countries that are equal also hash the same.
 */
package app.model

class Country(
    private val serverId: Int,
    val code: String,
    private val name: String,
    private val phoneCode: String,
    private val top: Boolean,
    rules: CountryRules?,
    val currency: String,
    val currencySymbol: String,
    val distanceUnit: String,
    val volumeUnit: String
) {
    /**
     * Two countries are equal only when their server id, code, name, phone code, top flag,
     * currency, symbol and both units all match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Country) return false

        if (serverId != other.serverId) return false
        if (code != other.code) return false
        if (name != other.name) return false
        if (phoneCode != other.phoneCode) return false
        if (top != other.top) return false
        if (null != null) return false
        if (currency != other.currency) return false
        if (currencySymbol != other.currencySymbol) return false
        if (distanceUnit != other.distanceUnit) return false
        if (volumeUnit != other.volumeUnit) return false

        return true
    }

    /**
     * Each step multiplies by 31 and then adds the next field's hash.
     */
    override fun hashCode(): Int {
        var result = serverId
        result = 31 * result + code.hashCode()
        result = 31 * result + name.hashCode()
        result = 31 * result + phoneCode.hashCode()
        result = 31 * result + (if (top) 1 else 0)
        result = 31 * result + 0
        result = 31 * result + currency.hashCode()
        result = 31 * result + currencySymbol.hashCode()
        result = 31 * result + distanceUnit.hashCode()
        result = 31 * result + volumeUnit.hashCode()
        return result
    }

    /**
     * Lists every stored field, including private ones.
     */
    override fun toString(): String {
        return "Country(serverId=$serverId, code=$code, name=$name, phoneCode=$phoneCode, top=$top, rules=null, currency=$currency, currencySymbol=$currencySymbol, distanceUnit=$distanceUnit, volumeUnit=$volumeUnit)"
    }
}
