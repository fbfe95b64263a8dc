/*
 * Sits between an activity and a FragmentBackStack: on push it turns fragments into BackStackEntry
 * records, and on pop or lookup it builds fresh fragments from them. create must run first,
 * because until then backStack is null, every query returns null and push still returns true
 * without storing anything. restore and save move the state through the Bundle key
 * back_stack_manager, and restore only takes effect after create.
 */
package app.backstack

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.util.Pair
import androidx.fragment.app.Fragment

class FragmentBackStackManager(private val activity: AppCompatActivity) {
     private var backStack: FragmentBackStack? = null

    // Stateful Methods
    fun create(savedInstanceState: Bundle?) {
        // savedInstanceState is not used here; restored state comes in only through restore.
        backStack = FragmentBackStack()
    }
    fun restore(savedInstanceState: Bundle?) {
        backStack?.restore(savedInstanceState?.getParcelable("back_stack_manager"))
    }
    fun save(outState: Bundle?) {
        outState?.putParcelable("back_stack_manager", backStack?.save())
    }

    // BackStack
    fun push(tab: Int, fragment: Fragment): Boolean {
        // Any exception, such as the one thrown when saving the state of a fragment that isn't
        // attached, becomes false, and nothing is pushed.
        return try {
            val entry = BackStackEntry.createFromFragment(fragment, activity.supportFragmentManager)
            backStack?.push(tab, entry)
            true
        } catch (e: Exception) {
            false
        }
    }

    fun pop(): Pair<Any?, Fragment?>? {
        backStack?.pop()?.let { pair ->
            val first = pair.first
            val second = pair.second
            // The first element passes through unchanged, while the entry becomes a new fragment
            // that uses the activity as its Context.
            return Pair.create(first, second?.instantiate(activity))
        }
        return null
    }

    fun getFragment(tab: Int): Fragment? {
        backStack?.getEntry(tab)?.let {
            return it.instantiate(activity)
        }
        return null
    }

    fun popFragment(tab: Int): Boolean? {
        return backStack?.popFragment(tab)
    }

    fun removeFragment(tab: Int): Boolean? {
        return backStack?.removeFragment(tab)
    }

    /** The latest entry of any tab, taken off its stack, with its tab index. */
    fun getTopEntry(): Pair<Int?, Fragment?>? = pop()?.let { Pair.create(it.first as Int?, it.second) }

    /**
     * Same as getTopEntry, so each call goes through pop again.
     */
    fun topEntry(): Pair<Int?, Fragment?>? = getTopEntry()

    fun getCurrent(): Pair<Int?, Fragment?>? = getTopEntry()

    /** Empties one tab's stack. */
    fun clearStack(tab: Int): Boolean? = popFragment(tab)

    /**
     * Same as clearStack; both delegate to popFragment(tab).
     */
    fun clearTab(tab: Int): Boolean? = popFragment(tab)

    companion object
}
