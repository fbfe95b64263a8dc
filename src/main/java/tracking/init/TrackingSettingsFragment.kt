/*
 * Shows the tracking tools as a list under a header and lets the user save their choices or enable
 * every tool, then tells the host activity. In onCreateView the host activity is taken as the
 * listener and the view model is initialized with a TrackingToolsFactory and analytics.
 * onViewCreated sets up the toolbar and the RecyclerView, then collects two view model flows. One
 * flow rebuilds the list, and the other notifies the listener when a save state arrives. The two
 * buttons send the adapter's current items or an enable-all request back to the view model.
 */
package tracking.init

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseScreenFragment
import app.util.applyToolbarStyle
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.TrackingToolsBinding as FragmentTrackingSettingsBinding
import app.tracking.ListItem
import de.lanvivex.club.gdpr.presentation.tracking_setting.TrackingSettingsLsn
import de.lanvivex.club.gdpr.presentation.tracking_setting.TrackingSettingsViewModel
import kotlinx.coroutines.launch
import tracking.adapter.ToolsCallbackHolder
import tracking.adapter.TrackingToolsAdapter

class TrackingSettingsFragment : BaseScreenFragment() {

    private val binding: FragmentTrackingSettingsBinding by viewBinding(FragmentTrackingSettingsBinding::bind)

    /**
     * The retry callback goes through listener, so a retry does nothing while listener is still
     * null, before onCreateView assigns it.
     */
    private val adapter = TrackingToolsAdapter(
        callbackToTry = ToolsCallbackHolder {
            listener?.onRetry()
        }
    )

    private var listener: TrackingSettingsLsn? = null

    override val contentViewModel: TrackingSettingsViewModel by viewModels {
        viewModelFactory
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // The cast throws ClassCastException if the host activity does not implement
        // TrackingSettingsLsn.
        listener = activity as TrackingSettingsLsn

        // This runs on every onCreateView, so each recreated view initializes the view model again
        // with a fresh factory.
        contentViewModel.initialize(TrackingToolsFactory(requireContext()), analytics)

        return layoutInflater.inflate(R.layout.fragment_tracking_settings, container, false)
    }

    override fun onDestroyView() {
        // Detaches the view model from the view lifecycle before super tears down the view.
        viewLifecycleOwner.lifecycle.removeObserver(contentViewModel)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.applyToolbarStyle()
        showBackButton()

        binding.trackingToolsRv.layoutManager = LinearLayoutManager(requireContext())
        binding.trackingToolsRv.adapter = adapter


        observeTools()
        observeUserConsents()

        binding.allowSelectedB.setOnClickListener(::onSaveClick)
        binding.agreeAllB.setOnClickListener(::onCancelClick)
    }

    private fun observeUserConsents() {
        // flowWithLifecycle collects only while the view is at least STARTED. Null values are
        // ignored, and any non-null value triggers onSaveStateChanged.
        viewLifecycleOwner.lifecycleScope.launch {
            contentViewModel.saveState
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { navigateToMain ->
                    if (navigateToMain != null) listener?.onSaveStateChanged()
                }
        }
    }

    private fun observeTools() {
        viewLifecycleOwner.lifecycleScope.launch {
            contentViewModel.trackingItems
                .flowWithLifecycle(viewLifecycleOwner.lifecycle)
                .collect { toolList ->
                    val data = arrayListOf<ListItem>(
                        ListItem.HeaderItem(
                            getString(R.string.tracking_tools_main_text)
                        )

                    )
                    data.addAll(toolList)
                    // toList hands the adapter a new list instead of the mutable ArrayList built
                    // above.
                    adapter.submitList(data.toList())
                }
        }
    }

    private fun onSaveClick(v: View) {
        // Whatever items the adapter holds at the moment of the click are applied.
        contentViewModel.applyItems(adapter.currentItems())
    }

    private fun onCancelClick(v: View) {
        // Wired to agreeAllB, so this click enables every tool.
        contentViewModel.enableAll()
    }

    companion object {
        fun newInstance(): TrackingSettingsFragment {
            return TrackingSettingsFragment()
        }
    }
}
