/*
 * An exception whose message is exactly the string given to it.
 */
package app.exceptions

class MessageException(private val causeMessage: String) : UnsupportedOperationException() {
    override val message: String = causeMessage
}
