package app.tutorial

import android.view.View
import com.calrovex.tutorials.TutorialStep
import com.calrovex.tutorials.TutorialView

/**
 * Runs a sequence of tutorial steps on a TutorialView. Next moves on (onStep with the index just
 * left) and ends the tour on the last step (onFinish); skip or a touch outside the highlight ends it
 * at once (onSkip).
 */
class TutorialBuilder(private val view: TutorialView) {

    private val steps = mutableListOf<TutorialStep>()
    private var skipAction: () -> Unit = {}
    private var finishAction: (TutorialStep, Int) -> Unit = { _, _ -> }
    private var stepAction: (TutorialStep, Int) -> Unit = { _, _ -> }
    private var startAction: () -> Unit = {}
    private var clickAction: () -> Unit = {}
    private var dismissAction: () -> Unit = {}
    private var skipVisible = true
    private var counterVisible = true
    private var active = false

    var currentIndex: Int = 0
        private set

    fun addStep(step: TutorialStep): TutorialBuilder = apply { steps.add(step) }

    fun onSkip(action: () -> Unit): TutorialBuilder = apply { skipAction = action }

    fun onFinish(action: (TutorialStep, Int) -> Unit): TutorialBuilder = apply { finishAction = action }

    fun onStep(action: (TutorialStep, Int) -> Unit): TutorialBuilder = apply { stepAction = action }

    fun onStart(action: () -> Unit): TutorialBuilder = apply { startAction = action }

    fun withSkip(visible: Boolean): TutorialBuilder = apply { skipVisible = visible }

    fun withCounter(visible: Boolean): TutorialBuilder = apply { counterVisible = visible }

    /** Runs once more when the tour ends through its last Next. */
    fun setOnClickAction(action: () -> Unit) {
        clickAction = action
    }

    /** Runs once more when the tour is skipped or dismissed. */
    fun setOnDismissAction(action: () -> Unit) {
        dismissAction = action
    }

    fun isActive(): Boolean = active

    fun show() = startAt(0)

    /** Starts at the given step; an index past the end starts at the last step. */
    fun startAt(index: Int) {
        if (steps.isEmpty()) return
        active = true
        view.skipVisible = skipVisible
        view.counterVisible = counterVisible
        view.onNextClickListener = { next() }
        view.onSkipClickListener = { skip() }
        view.visibility = View.VISIBLE
        startAction()
        showStep(index.coerceIn(0, steps.lastIndex))
    }

    /** Hides the tour without calling onSkip or onFinish. */
    fun dismiss() {
        if (!active) return
        hide()
        dismissAction()
    }

    private fun showStep(index: Int) {
        currentIndex = index
        view.showStep(steps[index], index, steps.size)
    }

    private fun next() {
        val index = currentIndex
        if (index < steps.lastIndex) {
            stepAction(steps[index], index)
            showStep(index + 1)
        } else {
            hide()
            finishAction(steps[index], index)
            clickAction()
        }
    }

    private fun skip() {
        if (!active) return
        hide()
        skipAction()
        dismissAction()
    }

    private fun hide() {
        active = false
        view.visibility = View.GONE
    }
}
