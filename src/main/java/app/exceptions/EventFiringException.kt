package app.exceptions

import velvitix.VelviTix

// Thrown when the given event couldn't be fired
class EventFiringException(event: VelviTix) : UnsupportedOperationException() {
    /**
     * The message names only the event's runtime class, not its contents.
     */
    override val message: String = "couldn't fire \"${event::class.java.name}\" event"
}
