/*
 * Shows one onboarding page. newInstance stores an animation name and two string resource ids in
 * the arguments bundle, and onViewCreated reads them back to load the animation and fill the title
 * and body text. demonstrateAnimation restarts the animation and may only run while the view
 * exists, because the binding is built from requireView.
 */
package onboarding2

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import app.binding.PageLottieBinding
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R

class OnboardingPageFragment : Fragment(R.layout.fragment_onboarding_page) {
    private val binding by viewBinding { fragment: Fragment ->
        PageLottieBinding.bind(fragment.requireView())
    }

    fun demonstrateAnimation() {
        // Cancelling first makes a running animation start over from the beginning instead of
        // carrying on.
        binding.animation.cancelAnimation()
        binding.animation.playAnimation()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.let { args ->
            args.getString(ARG_ANIM)?.let { name ->
                binding.animation.setAnimation(name)
            }
        }

        // Surrounding whitespace in the resource text is trimmed before display.
        arguments?.let { args ->
            binding.title.text = context?.getString(args.getInt(ARG_TITLE))?.trim()
        }
        arguments?.let { args ->
            binding.text.text = context?.getString(args.getInt(ARG_TXT))?.trim()
        }
    }

    companion object {
        private const val ARG_ANIM = "anim"
        private const val ARG_TITLE = "title"
        private const val ARG_TXT = "txt"
        fun newInstance(animRes: String, title: Int, txt: Int): OnboardingPageFragment {
            val fragment = OnboardingPageFragment()
            val args = Bundle().apply {
                putString(ARG_ANIM, animRes)
                putInt(ARG_TITLE, title)
                putInt(ARG_TXT, txt)
            }
            fragment.arguments = args
            return fragment
        }
    }
}
