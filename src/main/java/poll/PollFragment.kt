/*
 * Shows one poll passed in the fragment arguments: its title, an optional image and a row for each
 * answer, built as checkboxes or radio buttons by poll type, with free-text rows for OTHER answers
 * appended last. Every row reports changes to one shared AnswerListener, which keeps the view
 * model's selectedChoiceIds list of (type, id) pairs and its pollId text in step with the UI. The
 * submit button is enabled only while that list is non-empty, and tapping it calls submitPoll. Any
 * emission of the view model's result, or a missing poll argument, sends the user back.
 */
package poll

import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import de.lanvivex.club.R
import app.binding.AnswerItemCbBinding
import app.binding.AnswerItemOtherBinding
import app.binding.AnswerItemRbBinding
import app.binding.FragmentPollBinding
import de.lanvivex.club.ui.screens.polls.PollVM
import app.base.BaseScreenFragment
import app.model.Answer
import app.model.AnswerType
import app.model.Poll
import app.util.enableLinkMovement
import app.util.hideKeyboard
import app.util.hideKeyboardFrom

class PollFragment : BaseScreenFragment() {

    companion object {
        const val KEY_POLL_ITEM = "poll"
        const val KEY_SCREEN = "screen"

        /**
         * Returns the arguments Bundle, not a fragment. newInstance() builds the fragment without
         * arguments.
         */
        fun newInstance(pollItem: Poll, screen: String) =
            Bundle().apply {
                putParcelable(KEY_POLL_ITEM, pollItem)
                putString(KEY_SCREEN, screen)
            }

        /**
         * Builds a fragment with no arguments; the caller must attach the Bundle from the
         * two-argument newInstance, or onViewCreated finds no poll and goes straight back.
         */
        fun newInstance() = PollFragment()
    }

    override val contentViewModel: PollVM by viewModels {
        viewModelFactory
    }

    private val binding: FragmentPollBinding by viewBinding(FragmentPollBinding::bind)

    /**
     * Re-reads the arguments on every access, so it is null until arguments holding a Poll under
     * KEY_POLL_ITEM are set.
     */
    private val pollItem: Poll?
        get() = arguments?.getParcelable(KEY_POLL_ITEM)

    private val screen: String?
        get() = arguments?.getString(KEY_SCREEN)

    /**
     * One instance serves every answer row, so all rows update the same view model state.
     */
    private var answerListener: AnswerListener = AnswerListener()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(R.layout.fragment_poll, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.backButton.setOnClickListener { activity?.onBackPressed() }
        binding.toolbarBackButton.setOnClickListener { activity?.onBackPressed() }
        binding.submitButton.setOnClickListener { contentViewModel.submitPoll() }

        // Reads the argument once into a local, so the null check below smart-casts and no second
        // lookup happens.
        var pollItem = pollItem
        // A missing screen argument becomes an empty string, so comment and the trackScreen call
        // never get null.
        contentViewModel.comment = screen ?: ""

        pollItem?.let {
            contentViewModel.apply {
                trackScreen(it.id, comment)
            }
            binding.pollTitle.text = it.title
            val pollImage = binding.pollImageIv
            // Without an image the view is set to GONE rather than left showing, so no blank image
            // area remains.
            it.image?.let {
                Glide.with(requireContext()).asBitmap().load(it)
                    .into(binding.pollImageIv)
                pollImage.visibility = View.VISIBLE
            } ?: run {
                pollImage.visibility = View.GONE
            }

            renderAnswers(it)
        } ?: run {
            activity?.onBackPressed()
        }

        // Runs for every value result emits; the value is ignored and only the back navigation
        // happens.
        contentViewModel.result.observe(viewLifecycleOwner, {
            activity?.onBackPressed()
        })
    }

    /**
     * Makes the whole of title clickable; the span runs from 0 to title.length, so spannableString
     * must hold exactly that title.
     */
    private fun applyLinkSpan(title: String, spannableString: SpannableString, link: String) {
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                externalLinkHelper.openLink(requireContext(), link, "")
            }

            // Colour and underline are set only while the fragment has a context; detached, the
            // default link drawing stays.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                context?.let {
                    ds.color = ContextCompat.getColor(it, R.color.colorAccent)
                    ds.isUnderlineText = true
                }
            }

        }, 0, title.length, 0)
    }

    private fun renderAnswers(pollItem: Poll) {
        // Collects OTHER answers from either branch so their text rows can be added after all
        // choice rows.
        var otherAnswerItem: MutableList<Answer> = mutableListOf()
        // Only CHECKBOX and RADIOBUTTON polls get rows; for any other type nothing is collected,
        // so the container stays empty.
        when (pollItem.type) {
            AnswerType.CHECKBOX -> {
                for (answer in pollItem.answers) {
                    if (answer.type == AnswerType.OTHER) {
                        otherAnswerItem.add(answer)
                        continue
                    }

                    val answerItem = LayoutInflater.from(requireContext()).inflate(
                        R.layout.answer_item_cb,
                        binding.answersContainer,
                        false
                    )
                    val checkboxBinding = AnswerItemCbBinding.bind(answerItem)

                    // For LINK answers, answer.title is the URL and linkTitle the visible text;
                    // the label shows the raw title first and is replaced by the span only when
                    // both are non-null.
                    if (answer.type == AnswerType.TEXT || answer.type == AnswerType.LINK) {
                        checkboxBinding.answerCbTv.visibility = View.VISIBLE
                        checkboxBinding.answerCbTv.text = answer.title
                        checkboxBinding.answerCbIv.visibility = View.GONE
                        val title = answer.linkTitle
                        val linkUrl = answer.title
                        if (answer.type == AnswerType.LINK && title != null && linkUrl != null) {
                            val spannableString = SpannableString(title)
                            applyLinkSpan(title, spannableString, linkUrl)
                            checkboxBinding.answerCbTv.movementMethod = LinkMovementMethod.getInstance()
                            checkboxBinding.answerCbTv.highlightColor = Color.TRANSPARENT
                            checkboxBinding.answerCbTv.enableLinkMovement()
                            checkboxBinding.answerCbTv.setText(spannableString, TextView.BufferType.SPANNABLE)
                        } else {
                            // Plain text labels toggle the checkbox on tap; link labels get no
                            // such listener, so tapping them opens the link instead.
                            checkboxBinding.answerCbTv.setOnClickListener {
                                checkboxBinding.checkBox.apply {
                                    isChecked = !isChecked
                                }
                            }
                        }
                    }

                    if (answer.type == AnswerType.IMAGE) {
                        checkboxBinding.answerCbIv.visibility = View.VISIBLE
                        Glide.with(requireContext()).asBitmap().load(answer.image)
                            .into(checkboxBinding.answerCbIv)
                        checkboxBinding.answerCbTv.visibility = View.GONE
                        checkboxBinding.answerCbIv.setOnClickListener {
                            checkboxBinding.checkBox.apply {
                                isChecked = !isChecked
                            }
                        }
                    }
                    // The checked state is restored from selectedChoiceIds before the listener is
                    // attached, so restoring does not fire onAnswerChanged or add a duplicate
                    // pair.
                    checkboxBinding.checkBox.apply {
                        isChecked =
                            contentViewModel.selectedChoiceIds.any { (_, id) -> id == answer.id }
                        setOnCheckedChangeListener { _, checked ->
                            answerListener.onAnswerChanged(
                                answerType = pollItem.type,
                                answerId = answer.id,
                                answerValue = null,
                                checked = checked
                            )
                        }
                    }

                    // Holds the answer id so the radio branch of AnswerListener can find this row
                    // again with findViewWithTag.
                    answerItem.tag = answer.id

                    binding.answersContainer.addView(answerItem)
                }
            }
            // Each radio row is a separate inflated layout, not part of a shared group, so keeping
            // one selected is done by hand in AnswerListener.
            AnswerType.RADIOBUTTON -> {
                for (answer in pollItem.answers) {
                    if (answer.type == AnswerType.OTHER) {
                        otherAnswerItem.add(answer)
                        continue
                    }
                    val answerItem = LayoutInflater.from(requireContext()).inflate(
                        R.layout.answer_item_rb,
                        binding.answersContainer,
                        false
                    )
                    val radioButtonBinding = AnswerItemRbBinding.bind(answerItem)

                    if (answer.type == AnswerType.TEXT || answer.type == AnswerType.LINK) {
                        radioButtonBinding.answerRbTv.visibility = View.VISIBLE
                        radioButtonBinding.answerRbTv.text = answer.title
                        radioButtonBinding.answerRbIv.visibility = View.GONE
                        val title = answer.linkTitle
                        val linkUrl = answer.title
                        if (answer.type == AnswerType.LINK && title != null && linkUrl != null) {
                            val spannableString = SpannableString(title)
                            applyLinkSpan(title, spannableString, linkUrl)
                            radioButtonBinding.answerRbTv.movementMethod = LinkMovementMethod.getInstance()
                            radioButtonBinding.answerRbTv.highlightColor = Color.TRANSPARENT
                            radioButtonBinding.answerRbTv.enableLinkMovement()
                            radioButtonBinding.answerRbTv.setText(spannableString, TextView.BufferType.SPANNABLE)
                        } else {
                            // Tapping the label only ever checks, never unchecks, so the radio
                            // rule of one selection stays with the listener.
                            radioButtonBinding.answerRbTv.setOnClickListener {
                                radioButtonBinding.answerRadio.isChecked = true
                            }
                        }
                    }

                    if (answer.type == AnswerType.IMAGE) {
                        radioButtonBinding.answerRbIv.visibility = View.VISIBLE
                        Glide.with(requireContext()).asBitmap().load(answer.image)
                            .into(radioButtonBinding.answerRbIv)
                        radioButtonBinding.answerRbTv.visibility = View.GONE
                        radioButtonBinding.answerRbIv.setOnClickListener {
                            radioButtonBinding.answerRadio.isChecked = true
                        }
                    }
                    radioButtonBinding.answerRadio.isChecked =
                        contentViewModel.selectedChoiceIds.any { (_, id) -> id == answer.id }
                    // pollItem.type is passed as answerType here, so AnswerListener sees
                    // RADIOBUTTON and clears the earlier selection.
                    radioButtonBinding.answerRadio.setOnCheckedChangeListener { _, checked ->
                        answerListener.onAnswerChanged(
                            answerType = pollItem.type,
                            answerId = answer.id,
                            answerValue = null,
                            checked = checked
                        )
                    }

                    answerItem.tag = answer.id
                    binding.answersContainer.addView(answerItem)
                }
            }
            else -> {
            }
        }

        for (otherAnswer in otherAnswerItem) {
            val answerItem = LayoutInflater.from(requireContext()).inflate(
                R.layout.answer_item_other,
                binding.answersContainer,
                false
            )
            val otherBinding = AnswerItemOtherBinding.bind(answerItem)

            otherBinding.answerOtherLayout.hint = otherAnswer.placeholder

            // Fills the field with the text last stored in pollId before the watcher is added, so
            // this restore triggers no callback.
            otherBinding.answerOtherTiet.setText(contentViewModel.pollId)

            otherBinding.answerOtherTiet.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                // Reports the field as checked whenever it has text: typing "ab" calls the
                // listener twice with checked true, and clearing it calls once with checked false.
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    answerListener.onAnswerChanged(
                        answerType = otherAnswer.type,
                        answerId = otherAnswer.id,
                        answerValue = s?.toString(),
                        checked = !(s?.isEmpty() ?: true)
                    )
                }

                override fun afterTextChanged(s: Editable?) {

                }

            })

            binding.answersContainer.addView(otherBinding.root)
        }
    }

    /**
     * Inner so it can reach the fragment's view model, binding and activity; implementing
     * Function4 lets it also be called as a plain function through invoke.
     */
    private inner class AnswerListener :
        Function4<AnswerType, Boolean, Long, String?, Unit> {

        fun onAnswerChanged(
            answerType: AnswerType,
            answerId: Long,
            answerValue: String?,
            checked: Boolean
        ) {
            // OTHER answers keep their text in pollId while non-empty and reset it to null once
            // empty; every other answer type hides the keyboard instead.
            if (answerType == AnswerType.OTHER) {
                contentViewModel.pollId =
                    if (checked) {
                        answerValue
                    } else {
                        null
                    }
            } else {
                activity?.let { activity -> activity.hideKeyboard() }
            }

            if (checked) {
                // The filtered list is a copy, so unchecking a radio below, which calls back into
                // this method with checked false and removes entries, does not disturb this
                // iteration.
                if (answerType == AnswerType.RADIOBUTTON) {
                    // Only one radio answer may stay selected: uncheck the others first.
                    contentViewModel.selectedChoiceIds.filter { (type, _) ->
                        type == AnswerType.RADIOBUTTON
                    }
                        .forEach { (_, id) ->
                            val answerItem: ConstraintLayout? = binding.answersContainer.findViewWithTag(id)
                            answerItem?.let {
                                // Expects the RadioButton as the row's first child; if it is not,
                                // the cast gives null and that row stays visually checked.
                                val radioButton = it.getChildAt(0) as? RadioButton
                                radioButton?.isChecked = false
                            }
                        }

                    // Removes every RADIOBUTTON pair, so the list holds at most the one added
                    // next.
                    contentViewModel.selectedChoiceIds.removeIf { (type, _) ->
                        type == AnswerType.RADIOBUTTON
                    }
                }

                // Appends without checking for an existing pair; each keystroke in an OTHER field
                // with text adds another (OTHER, id) pair.
                contentViewModel.selectedChoiceIds.add(answerType to answerId)
            } else {
                // Removes every pair with this id whatever its type, so a cleared OTHER field
                // drops all pairs it added.
                contentViewModel.selectedChoiceIds.removeIf { (_, id) -> id == answerId }
            }

            // Example: checking one box gives one pair and enables submit; unchecking it empties
            // the list and disables it again.
            binding.submitButton.isEnabled = contentViewModel.selectedChoiceIds.isNotEmpty()

            // Replaced on each change; the listener returns true, so touches on dismissArea are
            // consumed after hiding the keyboard.
            binding.dismissArea.setOnTouchListener { view, _ ->
                requireContext().hideKeyboardFrom(view)
                true
            }
        }

        override fun invoke(
            p1: AnswerType,
            p2: Boolean,
            p3: Long,
            p4: String?
        ) {
            // Maps Function4's order (type, checked, id, value) onto the named parameters, so
            // checked comes from the second argument.
            onAnswerChanged(
                answerType = p1,
                answerId = p3,
                answerValue = p4,
                checked = p2
            )
        }
    }
}
