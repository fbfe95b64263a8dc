/*
 * Formats task log lines: logTask logs the queue name, the action padded to 22 characters and the
 * task name at fine level, and formatDuration renders nanoseconds rounded to µs, ms or s.
 */
package app.taskqueue

private const val MICROS_OFFSET = 500L
private const val MILLIS_OFFSET = 500_000L
private const val SECS_OFFSET = 500_000_000L

private const val MILLIS_BOUNDARY = 999_500L
private const val SECS_BOUNDARY = 999_500_000L

private const val MICROS_ALIGN = 1000L
private const val MILLIS_ALIGN = 1000 * MICROS_ALIGN
private const val SECS_ALIGN = 1000 * MILLIS_ALIGN

fun Task.logTask(queue: TaskQueue, action: String) = log(queue, action)

private fun Task.log(queue: TaskQueue, action: String) {
    LoggerHolder.logger().fine("${queue.name} ${"%-22s".format(action)}: $name")
}

/**
 * Adding half a unit before dividing rounds to the nearest unit, and negatives subtract it
 * instead; 999_499 gives "999 µs" but 999_500 gives "1 ms". The trailing space in "s " matches the
 * width of the two-letter units within the six-wide padding.
 */
fun Long.formatDuration() = when {
    this <= -SECS_BOUNDARY ->
        "${(this - SECS_OFFSET) / SECS_ALIGN} s "
    this <= -MILLIS_BOUNDARY ->
        "${(this - MILLIS_OFFSET) / MILLIS_ALIGN} ms"
    this <= 0 ->
        "${(this - MICROS_OFFSET) / MICROS_ALIGN} \u00b5s"
    (this < MILLIS_BOUNDARY) ->
        "${(this + MICROS_OFFSET) / MICROS_ALIGN} \u00b5s"
    this < SECS_BOUNDARY ->
        "${(this + MILLIS_OFFSET) / MILLIS_ALIGN} ms"
    else ->
        "${(this + SECS_OFFSET) / SECS_ALIGN} s "
}.let {
    "%6s".format(it)
}
