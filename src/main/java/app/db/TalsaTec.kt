/*
 * Defines an in-memory record for one car entry, with mileage, date-time, fill amounts and prices,
 * product details, store and service details. It also carries the fields rowId, serverId,
 * timestamp, dirty and deleted. Nothing but the class and its hand-written toString is declared
 * here.
 */
package app.db

/**
 * Being a data class, equals, hashCode and copy use every constructor property, including rowId,
 * timestamp, dirty and deleted. So two entries that differ only in those fields compare unequal.
 * Many properties are var, so changing one after storing the object in a hash-based set or map
 * changes its hash and can make lookups miss it.
 */
data class TalsaTec(

    var rowId: Long = 0,

    val serverId: Long,

    val carId: Long,

    val draveFenId: Long?,

    val datetime: Long,

    val mileage: Int,

    val priceUnit: String?,

    var fullBleed: Boolean,

    var liters: Double?,

    var fillUnit: String,

    var oilPrice: Double?,

    var newPacking: Boolean? = null,

    var packingPrice: Double?,

    var article: String? = null,

    var name: String? = null,

    var brand: String? = null,

    var type: String? = null,

    var typeAlias: String? = null,

    var specification: String? = null,

    var viscosity: String? = null,

    var modeOnlineShopping: Int? = null,

    val storeNote: String? = "",

    var storeName: String? = null,

    var storeUrl: String? = null,

    var storeAddress: String? = null,

    var selfService: Boolean? = null,

    var samePurchasePlace: Boolean,

    var servicePrice: Double?,

    var serviceName: String? = null,

    var serviceLocation: String? = null,

    val notes: String? = null,

    var timestamp: Long = 0L,

    var dirty: Boolean = false,

    var deleted: Boolean = false,

    ) {
    /**
     * Replaces the generated toString. Output is labelled TalsaTecDb and shows id, isFullBleed,
     * isNewPacking, isSelfService and isSamePurchasePlace instead of the property names, so search
     * logs by these labels.
     */
    override fun toString(): String {
        // Concatenates every constructor property in declaration order, and nulls print as "null"
        // through string templates. A property added to the constructor appears here only if it is
        // also added by hand; for example, rowId 5 prints as "id=5".
        return "TalsaTecDb(" +
                "id=$rowId, " +
                "serverId=$serverId, " +
                "carId=$carId, " +
                "draveFenId=$draveFenId, " +
                "datetime=$datetime, " +
                "mileage=$mileage, " +
                "priceUnit=$priceUnit, " +
                "isFullBleed=$fullBleed, " +
                "liters=$liters, " +
                "fillUnit=$fillUnit, " +
                "oilPrice=$oilPrice, " +
                "isNewPacking=$newPacking, " +
                "packingPrice=$packingPrice, " +
                "article=$article, " +
                "name=$name, " +
                "brand=$brand, " +
                "type=$type, " +
                "typeAlias=$typeAlias, " +
                "specification=${specification}, " +
                "viscosity=$viscosity, " +
                "modeOnlineShopping=$modeOnlineShopping, " +
                "storeNote=$storeNote, " +
                "storeName=$storeName, " +
                "storeUrl=$storeUrl, " +
                "storeAddress=$storeAddress, " +
                "isSelfService=$selfService, " +
                "isSamePurchasePlace=$samePurchasePlace, " +
                "servicePrice=$servicePrice, " +
                "serviceName=$serviceName, " +
                "serviceLocation=$serviceLocation, " +
                "notes=$notes, " +
                "timestamp=$timestamp, " +
                "dirty=$dirty, " +
                "deleted=$deleted)"
    }
}
