package app.backstack

import android.os.Bundle
import android.os.Parcelable

/**
 * The back stacks of the bottom bar's tabs, one [BackStack] per tab index, and the order in which
 * entries were pushed across the tabs, so that Back returns to the tab of the latest entry.
 */
class FragmentBackStack {

    private val stacks = HashMap<Int, BackStack>()

    /** Tab indices in push order; the last one owns the entry that Back pops next. */
    private val history = ArrayList<Int>()

    private fun stack(tab: Int): BackStack = stacks.getOrPut(tab) { BackStack(tab) }

    fun push(tab: Int, entry: BackStackEntry) {
        stack(tab).push(entry)
        history.add(tab)
    }

    /** Pops the latest entry of any tab, with its tab index; null when every stack is empty. */
    fun pop(): Pair<Int, BackStackEntry?>? {
        if (history.isEmpty()) return null
        val tab = history.removeAt(history.size - 1)
        return Pair(tab, stack(tab).pop())
    }

    /** Pops the top entry of one tab. */
    fun getEntry(tab: Int): BackStackEntry? {
        val entry = stack(tab).pop() ?: return null
        history.removeAt(history.lastIndexOf(tab))
        return entry
    }

    /** Empties one tab's stack; true when it held entries. */
    fun popFragment(tab: Int): Boolean {
        val hadEntries = !stack(tab).isEmpty
        while (stack(tab).pop() != null) Unit
        history.removeAll { it == tab }
        return hadEntries
    }

    /**
     * Drops the entries above the tab's first one, its root, which then is the tab's only entry;
     * true when there were any. A tapped active tab and a reset thus return to the tab's root.
     */
    fun removeFragment(tab: Int): Boolean {
        val removed = stack(tab).size > 1
        while (stack(tab).size > 1) getEntry(tab)
        return removed
    }

    fun save(): Parcelable = Bundle().apply {
        putParcelableArrayList(KEY_STACKS, ArrayList(stacks.values))
        putIntegerArrayList(KEY_HISTORY, ArrayList(history))
    }

    fun restore(state: Parcelable?) {
        val bundle = state as? Bundle ?: return
        bundle.classLoader = BackStack::class.java.classLoader
        stacks.clear()
        bundle.getParcelableArrayList<BackStack>(KEY_STACKS)?.forEach { stacks[it.getIndex()] = it }
        history.clear()
        bundle.getIntegerArrayList(KEY_HISTORY)?.let { history.addAll(it) }
    }

    private companion object {
        const val KEY_STACKS = "stacks"
        const val KEY_HISTORY = "history"
    }
}
