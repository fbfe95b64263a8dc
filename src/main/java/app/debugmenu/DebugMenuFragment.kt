/*
 * Builds a debug screen that wires buttons and a switch to the view model and fills a car spinner
 * from the view model's menuItems. onViewCreated attaches listeners, subscribes to menuItems, then
 * calls loadMenu. Each emitted car list rebuilds the spinner. Selecting a car stores its id
 * through setLastValue. The confirm handler reads lastValue and refuses to call scheduleRefresh
 * while it is still 0.
 */
package app.debugmenu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.CompoundButton
import android.widget.Toast
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import app.base.BaseScreenFragment
import app.model.Car
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.SettingsBinding2
import de.lanvivex.club.ui.screens.debugmenu.DebugMenuVM

class DebugMenuFragment : BaseScreenFragment() {

  companion object {
    fun newInstance(): DebugMenuFragment {
      return DebugMenuFragment()
    }
  }

  override val contentViewModel: DebugMenuVM by viewModels { viewModelFactory }
  private val viewModel get() = contentViewModel

  /**
   * Bound from the fragment's view, so it can only be read once onCreateView has returned the
   * inflated layout.
   */
  private val binding by viewBinding(SettingsBinding2::bind)

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View? {
    return inflater.inflate(R.layout.fragment_debug_menu, container, false)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.resetTutorials.setOnClickListener {
      onResetClick(it)
    }

    binding.showTutorials.setOnCheckedChangeListener { buttonView, isChecked ->
      onToggleChanged(buttonView, isChecked)
    }

    binding.updateMileagePopup.setOnClickListener { onConfirmClick(it) }
    binding.welcomeBackPopup.setOnClickListener { onClearClick(it) }

    // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; each emission
    // replaces the spinner's adapter and selection listener.
    viewModel.menuItems.observe(viewLifecycleOwner, Observer { cars ->
      populateCarSpinner(view, cars)
    })

    // Called after the observer is registered, so the list it produces reaches populateCarSpinner.
    viewModel.loadMenu()
  }

  private fun onResetClick(view: View) {
    viewModel.reset()
  }

  private fun onToggleChanged(button: CompoundButton, isChecked: Boolean) {
    viewModel.setEnabled(isChecked)
  }

  private fun onConfirmClick(view: View) {
    // 0 means no car has been selected yet
    if (viewModel.lastValue == 0L) {
      Toast.makeText(
        requireContext(),
        "Select car",
        Toast.LENGTH_LONG
      ).show()
    } else {
      viewModel.scheduleRefresh()
    }
  }

  private fun onClearClick(view: View) {
    viewModel.stop()
  }

  private fun populateCarSpinner(view: View, cars: List<Car>) {
    val carNames = cars.map {
      // A null engine title becomes an empty string, so the pattern always gets two arguments.
      val engine = it.engineTitle ?: ""
      String.format(view.context.resources.getString(R.string.car_full_manufacture_name_pattern), it.modelTitle, engine)
    }

    val adapter = ArrayAdapter<String>(
      requireContext(),
      android.R.layout.simple_list_item_1,
      android.R.id.text1,
      carNames
    )
    binding.spinner.adapter = adapter

    binding.spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
      override fun onItemSelected(parent: AdapterView<*>?, view: View?, pos: Int, id: Long) {
        // pos indexes cars directly because carNames was mapped from cars in the same order.
        viewModel.setLastValue(cars[pos].id)
      }

      override fun onNothingSelected(parent: AdapterView<*>?) {}

    }
  }

}
