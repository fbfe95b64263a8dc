package app.taskqueue

abstract class Task(
    val name: String,
    val daemon: Boolean = true
) {
    var queue: TaskQueue? = null
        private set

    var nextExecuteNanoTime = -1L

    // A task may only ever belong to one queue.
    fun assignQueue(queue: TaskQueue) {
        // Assigning the same queue again does nothing. A different queue throws
        // IllegalStateException.
        if (this.queue === queue) return
        check(this.queue == null) { "task is in multiple queues" }
        this.queue = queue
    }

    abstract fun runOnce(): Long

    override fun toString() = name
}
