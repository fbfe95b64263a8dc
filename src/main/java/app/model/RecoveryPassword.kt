/*
 * Holds three nullable values: a status flag, a message and a token. Equality and hashing cover
 * all three, and a null field hashes as 0.
 */
package app.model

class RecoveryPassword(
    val status: Boolean?,
    val message: String?,
    val token: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecoveryPassword) return false

        if (status != other.status) return false
        if (message != other.message) return false
        if (token != other.token) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        result = 31 * result + (token?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The token is included in this text, so any log of the object shows it.
        return "RecoveryPassword(status=$status, message=$message, token=$token)"
    }
}
