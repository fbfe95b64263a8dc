package app.flow

import kotlin.coroutines.resume

abstract class SharedFlowBase<S : AbstractSharedFlowSlot<*>> {

    // Stores collectors.
    protected var slots: Array<S?>? = null
        private set
    protected var subscriberCount = 0
        private set
    private var nextIndex = 0

    /**
     * Creates a single instance of the slot.
     * This method always invoked under the synchronized(this).
     */
    protected abstract fun createSlot(): S

    /**
     * Creates an array of the specified size.
     * This method always invoked under the synchronized(this).
     */
    protected abstract fun createSlotArray(size: Int): Array<S?>

    /**
     * Finds a free slot for a new collector, creating the slot array
     * or doubling it when every slot is taken.
     */
    protected fun allocateSlot(): S {
        synchronized(this) {
            val slots = when (val curSlots = slots) {
                // The first collector gets an array with room for two.
                null -> createSlotArray(2).also { slots = it }
                else -> when {
                    // When every slot is taken the array doubles (2, 4, 8…); copyOf fills the new
                    // tail with nulls, and those slots are created on first use.
                    subscriberCount >= curSlots.size -> curSlots.copyOf(curSlots.size * 2).also { slots = it }
                    else -> curSlots
                }
            }

            // The search starts after the slot handed out last and wraps to 0 at the end of the
            // array.
            var index = nextIndex
            var slot: S
            while (true) {
                slot = slots[index] ?: createSlot().also { slots[index] = it }
                index++
                if (index >= slots.size) index = 0
                @Suppress("UNCHECKED_CAST")
                if ((slot as AbstractSharedFlowSlot<Any>).tryAllocate(this)) break
            }
            // The next allocation starts just past the slot taken here.
            nextIndex = index
            subscriberCount++
            return slot
        }
    }

    protected fun freeSlot(slot: S) {
        // Releases the slot and resumes the continuations it hands back
        val resumes = synchronized(this) {
            subscriberCount--
            if (subscriberCount == 0) nextIndex = 0
            @Suppress("UNCHECKED_CAST")
            (slot as AbstractSharedFlowSlot<Any>).releaseAndCollect(this)
        }
        // Continuations are resumed outside the lock, so resumed code never runs while holding
        // this monitor.
        resumes.forEach { it?.resume(Unit) }
    }
}
