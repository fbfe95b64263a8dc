package app.model

/**
 * type is private and read only through getType(); unit is the only field that can change after
 * construction.
 */
data class ParticularStatisticParams(val title: String, val value: String?, var unit: String?, private val type: ParamType?,
                                     val warning: Boolean = false) {

    fun getType(): ParamType? {
        return type
    }

    /** The value under the name the statistic screens read it by. */
    val value2: String?
        get() = value
}
