/*
 * Describes one engine variant, together with its maker and model data, as an immutable value. It
 * has no Parcel support, only value equality, hashing and a readable toString.
 */
package app.model

class Engine(val id:Long, val fuelType:String?,
             val gasolineType:String?, val engineCapacity:String?,
             val title:String?, val titleFormatted:String?,
             val alias:String?, val makerId:Long,
             val makerLogo:String, val modelId:Long,
             val modelTitle:String, val makerTitle:String,
             val bigImage:String) {

    /**
     * Two engines are equal only when all thirteen fields match, so two objects with the same id
     * but different titles are not equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is Engine) return false

        if (id != other.id) return false
        if (fuelType != other.fuelType) return false
        if (gasolineType != other.gasolineType) return false
        if (engineCapacity != other.engineCapacity) return false
        if (title != other.title) return false
        if (titleFormatted != other.titleFormatted) return false
        if (alias != other.alias) return false
        if (makerId != other.makerId) return false
        if (makerLogo != other.makerLogo) return false
        if (modelId != other.modelId) return false
        if (modelTitle != other.modelTitle) return false
        if (makerTitle != other.makerTitle) return false
        if (bigImage != other.bigImage) return false

        return true
    }

    /**
     * Starts from id and folds in each field as 31 * result + hash, using 0 for a null field. For
     * example, with id 2 and a null fuelType, the first two steps give 2 and then 31 * 2 + 0 = 62,
     * since Long.hashCode of a small non-negative value is the value itself.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (fuelType?.hashCode() ?: 0)
        result = 31 * result + (gasolineType?.hashCode() ?: 0)
        result = 31 * result + (engineCapacity?.hashCode() ?: 0)
        result = 31 * result + (title?.hashCode() ?: 0)
        result = 31 * result + (titleFormatted?.hashCode() ?: 0)
        result = 31 * result + (alias?.hashCode() ?: 0)
        result = 31 * result + makerId.hashCode()
        result = 31 * result + makerLogo.hashCode()
        result = 31 * result + modelId.hashCode()
        result = 31 * result + modelTitle.hashCode()
        result = 31 * result + makerTitle.hashCode()
        result = 31 * result + bigImage.hashCode()
        return result
    }

    override fun toString(): String {
        return "Engine(id=$id, fuelType=$fuelType, gasolineType=$gasolineType, engineCapacity=$engineCapacity, title=$title, titleFormatted=$titleFormatted, alias=$alias, makerId=$makerId, makerLogo=$makerLogo, modelId=$modelId, modelTitle=$modelTitle, makerTitle=$makerTitle, bigImage=$bigImage)"
    }
}
