/*
 * Declares the tutorial callbacks as bare signatures, so an implementer must supply every member.
 * Many members take a scroll view or a screen binding together with callbacks: a function from a
 * step number to an IntArray, and a no-argument action. The interface fixes only the shapes of
 * these callbacks, so whether and when they run is up to the implementation.
 */
package tutorials

import android.view.View
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.MutableLiveData
import app.binding.AddNewCarBinding
import app.binding.CarDashboardBinding
import app.binding.FragmentStatisticsBinding
import app.binding.ManualsBinding2

/**
 * The host activity's callbacks: opens the tutorials. MasterActivity implements it through
 * SpendingNavigator.
 */
interface TutorialsListener {
    fun openTutorialScreen()

    fun showTutorialScreen()

    fun showTutorials()

    fun onTutorialsClick()

    /**
     * Typed Any?, so observers receive untyped values and must check what they get.
     */
    fun getTutorialsData(): MutableLiveData<Any?>

    fun showTutorial(scrollView: NestedScrollView, getYCoordinatesForStep: (Int) -> IntArray, actionAfterTutorial: () -> Unit)

    /**
     * Takes a plain ScrollView, whereas showTutorial takes a NestedScrollView.
     */
    fun showTalsaTecTutorial(scrollView: ScrollView, getYCoordinatesForStep: (step: Int) -> IntArray, actionAfterTutorial: () -> Unit)

    fun startTutorial(fragmentBinding: CarDashboardBinding, actionAfterTutorial: () -> Unit)

    fun startMoreTutorial(scrollView: ScrollView, getYCoordinatesForStep: (Int) -> IntArray, actionAfterTutorial: () -> Unit)

    fun startAddCarTutorial(fragmentBinding: AddNewCarBinding, actionAfterTutorial: () -> Unit)

    /**
     * Unlike its siblings, this member takes no action to pass along for after the tutorial.
     */
    fun startDalnoTixTutorial(scrollView: ScrollView, getYCoordinatesForStep: (Int) -> IntArray)

    /**
     * The first step pairs a view with a Float, while the second step is a bare view.
     */
    fun showTutorialSteps(firstStepView: Pair<View, Float>, secondStepView: View, afterTutorialAction: () -> Unit)

    fun onTutorialStart(fragmentBinding: CarDashboardBinding, actionAfterTutorial: () -> Unit)

    fun showSpendingOilTutorial(x: Int, y: Int, actionAfterTutorial: () -> Unit)

    fun bindFragmentBinding(fragmentBinding: ManualsBinding2)

    /**
     * getMenuIconParams returns three Ints; this interface itself does not say what each one
     * means.
     */
    fun openStatisticsTutorial(fragmentBinding: FragmentStatisticsBinding, isNeedStartTutorial: Boolean, viewHeight: Int, viewWidth: Int, afterTutorialAction: () -> Unit, getMenuIconParams: () -> Triple<Int, Int, Int>)
}
