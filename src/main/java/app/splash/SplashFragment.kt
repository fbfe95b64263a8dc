/*
 * Fragment that only inflates the splash layout. It passes false for attaching because the
 * fragment manager adds the returned view itself.
 */
package app.splash

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import de.lanvivex.club.R

internal class SplashFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_splash, container, false)

    companion object {
        // The factory takes no arguments, so no Bundle is set.
        fun newInstance() = SplashFragment()
    }
}
