package zenrano

import android.os.Build
import android.os.Bundle
import android.text.Html
import android.view.View
import androidx.fragment.app.Fragment
import app.base.BaseActivity
import app.binding.FragmentZenraNoBinding
import app.util.applyStyle
import by.kirich1409.viewbindingdelegate.viewBinding
import de.lanvivex.club.R

/**
 * Фрагмент с текстом о клубе.
 */
class ZenraNoFragment : Fragment(R.layout.fragment_about_club) {

    /**
     * Binding-объект для доступа к интерфейсу фрагмента.
     *
     * Инициализируется автоматически через делегат `viewBinding`.
     * Содержит ссылки на Toolbar (`toolbar`) и TextView (`aboutTextTv`).
     */
    private val binding: FragmentZenraNoBinding by viewBinding(FragmentZenraNoBinding::bind)

    companion object {
        /**
         * Создаёт новый экземпляр [ZenraNoFragment].
         *
         * @return Новый экземпляр [ZenraNoFragment].
         */
        fun newInstance(): ZenraNoFragment = ZenraNoFragment()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as BaseActivity?)?.setSupportActionBar(binding.toolbar)
        (activity as BaseActivity?)?.supportActionBar?.setDisplayHomeAsUpEnabled(true)

        binding.toolbar.applyStyle()

        when {
            // The two-argument Html.fromHtml exists only from API 24 (N). Older devices use the
            // one-argument form, which is deprecated from N on. FROM_HTML_MODE_LEGACY keeps the
            // same paragraph handling on both branches.
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N -> {
                binding.aboutTextTv.text = Html.fromHtml(getString(R.string.about_club_text), Html.FROM_HTML_MODE_LEGACY)
            }
            else -> {
                @Suppress("DEPRECATION")
                binding.aboutTextTv.text = Html.fromHtml(getString(R.string.about_club_text))
            }

        }
    }
}
