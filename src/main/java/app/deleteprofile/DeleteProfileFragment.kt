/*
 * Shows the first profile-deletion screen with a toolbar and a back button, and passes a tap on
 * the delete button to the hosting activity through DeleteHost.
 */
package app.deleteprofile

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseScreenFragment
import app.util.applyInsets
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R
import app.binding.AgreementBinding
import de.lanvivex.club.ui.screens.base.BaseViewModel
import de.lanvivex.club.ui.screens.base.EmptyViewModel

class DeleteProfileFragment : BaseScreenFragment() {
    private val binding by viewBinding(AgreementBinding::bind)

    fun newInstance(): DeleteProfileFragment {
        return DeleteProfileFragment()
    }

    private var deleteHost: DeleteHost? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Stays null if the activity does not implement DeleteHost, and the button tap then does
        // nothing.
        deleteHost = activity as? DeleteHost

        return layoutInflater.inflate(R.layout.fragment_delete_profile, container, false)
    }

    /**
     * The screen loads no data of its own, so a plain EmptyViewModel is created with the fragment
     * instead of through the view-model factory.
     */
    override val contentViewModel: BaseViewModel = EmptyViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupToolbar(binding.toolbar)
        binding.toolbar.applyInsets()

        showBackButton()

        binding.deleteProfileButton.setOnClickListener {
            deleteHost?.onDeleteRequested()
        }
    }
}
