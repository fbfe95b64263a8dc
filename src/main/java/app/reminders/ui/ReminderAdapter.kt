/*
 * Shows Reminder2 items as rows of a RecyclerView and reports a tap through onItemClick with the
 * tapped reminder's id. The adapter keeps one mutable list, creates a single row type in
 * onCreateViewHolder and hands each item to ViewHolder.bind from onBindViewHolder. bind picks the
 * icon and category name by ReminderType, chooses between the inflated constraint layout and a
 * wider one by the name's length, colours the row by isEnabled and priority, and fills the
 * estimate texts with either a styled distance or the subtitle. Rows are recycled, so bind sets
 * margins, backgrounds, progress, colours and layout in both of its branches, and each holder
 * saves its inflated constraints and gravities so they can be restored.
 */
package app.reminders.ui

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding.EstimateReminderItemBinding
import app.model.Level
import app.model.Reminder2
import app.model.ReminderType
import app.util.inflateView
import de.lanvivex.club.R

/**
 * reminders is the caller's own list object: replaceReminders empties and refills it in place, so
 * anyone holding that list sees the change. distanceUnits is only compared with "mi" in bind; any
 * other value selects the km units string.
 */
class ReminderAdapter(
    val reminders: MutableList<Reminder2>,
    val distanceUnits: String,
    val onItemClick: (reminderId: Long) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Clears before adding, so items must not be this same list object, or clear would empty it
     * first and the adapter would end up with no rows. notifyDataSetChanged makes the RecyclerView
     * rebind every visible row, since no finer change is reported.
     */
    fun replaceReminders(items: List<Reminder2>) {
        this.reminders.clear()
        this.reminders.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = reminders.size

    /**
     * The cast holds because onCreateViewHolder only ever creates this adapter's ViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as ViewHolder).bind(item = reminders[position])
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(parent.inflateView(R.layout.reminder_list_item, false))
    }

    /**
     * Declared inner so bind can read the adapter's distanceUnits and onItemClick.
     */
    inner class ViewHolder(private val view: View) : RecyclerView.ViewHolder(view) {

        // The layout as inflated, used to undo the long-name changes on a recycled row.
        private val inflated = EstimateReminderItemBinding.bind(view)
        /**
         * Cloned at construction, before any bind has changed the container, so it holds the
         * inflated constraints and visibilities that the short-name branch reapplies.
         */
        private val defaultConstraints = ConstraintSet().apply { clone(inflated.container) }
        /**
         * The inflated gravities of both estimate texts, restored for names of 17 characters or
         * fewer.
         */
        private val defaultDateGravity = inflated.estimateDateTv.gravity
        private val defaultTextGravity = inflated.estimateText.gravity

        /**
         * Sets the row from item alone. The steps run in this order because the layout step
         * measures the category name written by the type step just before it, and the final text
         * step sets estimateDateTv visibility after any applyTo.
         */
        fun bind(item: Reminder2) {
            val binding = EstimateReminderItemBinding.bind(view)

            // Hidden whenever text is null.
            binding.reminderCategoryTv.apply {
                isVisible = item.text != null

                text = item.text
            }

            // Replaced on every bind so a recycled row reports the id of the item it now shows,
            // not the previous one.
            view.setOnClickListener {
                onItemClick(item.id)
            }

            // OIL uses a fixed icon and string, the other listed types show item.category; any
            // other type leaves the icon and name as they were.
            when (item.type) {
                ReminderType.OIL -> {
                    binding.apply {
                        reminderCategoryButton.setImageResource(
                            R.drawable.ic_oil_full_bleed
                        )

                        categoryName.text =
                            view.resources.getString(R.string.full_oil_change)
                    }
                }

                // The drawable is looked up by name at run time, built from "ic_" and
                // item.timeMillis; for example timeMillis 5 looks up a drawable named ic_5.
                // getIdentifier returns 0 when no such drawable exists.
                ReminderType.DETAIL -> {
                    binding.apply {
                        reminderCategoryButton.setImageResource(
                            view.resources.getIdentifier(
                                "ic_${item.timeMillis}",
                                "drawable",
                                view.context.packageName
                            )
                        )

                        categoryName.text = item.category
                    }
                }

                // Same run-time drawable lookup as DETAIL.
                ReminderType.OTHER -> {
                    binding.apply {
                        reminderCategoryButton.setImageResource(
                            view.resources.getIdentifier(
                                "ic_${item.timeMillis}",
                                "drawable",
                                view.context.packageName
                            )
                        )

                        categoryName.text = item.category
                    }
                }

                // Fixed icon, with the name taken from item.category.
                ReminderType.CUSTOM -> {
                    binding.apply {
                        reminderCategoryButton.setImageResource(
                            R.drawable.ic_instruments
                        )

                        categoryName.text = item.category
                    }
                }

                else -> {}
            }

            // Long category names are limited to the width of their first 17 characters
            // and the estimate texts are moved to the right of the name.
            if (binding.categoryName.text.length > 17) {

                // Both estimate texts are right-aligned while they sit beside the name.
                binding.estimateDateTv.gravity = Gravity.END
                binding.estimateText.gravity = Gravity.END

                // The name's own paint measures the prefix, so the width matches its current font
                // and text size.
                val categoryNamePaint = binding.categoryName.paint

                ConstraintSet().apply {

                    // Cloned from the current container rather than from defaultConstraints, so
                    // the visibility just set on reminderCategoryTv is kept when applyTo runs.
                    clone(binding.container)

                    // The name's width becomes the pixel width of its first 17 characters; for
                    // example a 25-character name is given the width of characters 0 to 16, and
                    // the other 8 do not fit on that line.
                    constrainWidth(
                        binding.categoryName.id,
                        categoryNamePaint.measureText(
                            binding.categoryName.text.subSequence(
                                0,
                                17
                            ).toString()
                        ).toInt()
                    )

                    // MATCH_CONSTRAINT lets both estimate texts fill the space between their start
                    // and end constraints.
                    constrainWidth(
                        binding.estimateText.id,
                        ConstraintSet.MATCH_CONSTRAINT
                    )
                    constrainWidth(
                        binding.estimateDateTv.id,
                        ConstraintSet.MATCH_CONSTRAINT
                    )

                    // Drops the name's end anchor so the fixed width above is not stretched, and
                    // the divider's end and bottom anchors from the inflated layout.
                    clear(
                        binding.categoryName.id,
                        ConstraintSet.END
                    )
                    clear(
                        binding.priorityDivider.id,
                        ConstraintSet.END
                    )
                    clear(
                        binding.priorityDivider.id,
                        ConstraintSet.BOTTOM
                    )
                    // Both texts now start margin_0_5x after the name's end, beside it.
                    connect(
                        binding.estimateText.id,
                        ConstraintSet.START,
                        binding.categoryName.id,
                        ConstraintSet.END,
                        view.resources.getDimensionPixelSize(
                            R.dimen.margin_0_5x
                        )
                    )
                    connect(
                        binding.estimateDateTv.id,
                        ConstraintSet.START,
                        binding.categoryName.id,
                        ConstraintSet.END,
                        view.resources.getDimensionPixelSize(
                            R.dimen.margin_0_5x
                        )
                    )
                    // The date is placed above estimateText, margin_std apart.
                    connect(
                        binding.estimateDateTv.id,
                        ConstraintSet.BOTTOM,
                        binding.estimateText.id,
                        ConstraintSet.TOP,
                        view.resources.getDimensionPixelSize(
                            R.dimen.margin_std
                        )
                    )

                    // A bias of 0 pushes each text to the top of its vertical constraints instead
                    // of the default centre of 0.5.
                    setVerticalBias(binding.estimateText.id, 0f)
                    setVerticalBias(binding.estimateDateTv.id, 0f)

                    applyTo(binding.container)
                }
            } else {
                binding.estimateDateTv.gravity = defaultDateGravity
                binding.estimateText.gravity = defaultTextGravity

                // For names of 17 characters or fewer, for example exactly 17, the saved
                // constraints and gravities undo a long-name layout left by a previous item.
                defaultConstraints.applyTo(binding.container)

                // applyTo also restores the inflated visibility, so the text row is set again.
                binding.reminderCategoryTv.isVisible = item.text != null
            }

            // true draws the row in colorRed with a full progress bar and a margin_std start
            // margin; false uses margin_1_5x, item.weight as progress and a divider tint chosen by
            // priority.
            if (item.isEnabled) {
                (binding.reminderCategoryButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart =
                        view.resources.getDimensionPixelSize(
                            R.dimen.margin_std
                        )
                }

                binding.apply {
                    reminderCategoryButton.setBackgroundResource(
                        R.drawable.expired_round_rect_bg
                    )

                    estimateProgress.apply {
                        // Progress is fixed at 100 here instead of following item.weight.
                        progress = 100

                        progressDrawable.apply {
                            // SRC_ATOP tints the drawable's opaque pixels with the colour and
                            // keeps its transparent ones.
                            colorFilter =
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    ContextCompat.getColor(
                                        view.context,
                                        R.color.colorRed
                                    ),
                                    BlendModeCompat.SRC_ATOP
                                )
                        }
                    }

                    priorityDivider.apply {
                        background.apply {
                            colorFilter =
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    ContextCompat.getColor(
                                        view.context,
                                        R.color.colorRed
                                    ),
                                    BlendModeCompat.SRC_ATOP
                                )
                        }
                    }

                    estimateText.apply {
                        setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.colorRed
                            )
                        )
                    }

                    estimateDateTv.apply {
                        setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.colorRed
                            )
                        )
                    }
                }
            } else {
                (binding.reminderCategoryButton.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // margin_1_5x replaces the margin_std that an enabled item sets on the same
                    // layout params.
                    marginStart =
                        view.resources.getDimensionPixelSize(
                            R.dimen.margin_1_5x
                        )
                }

                binding.apply {
                    reminderCategoryButton.setBackgroundResource(
                        R.drawable.button_round_rectangle_bg
                    )

                    estimateProgress.apply {
                        // item.weight becomes the progress after toInt.
                        progress = item.weight.toInt()

                        progressDrawable.apply {
                            // Removes the red tint that an enabled item may have left on a
                            // recycled row.
                            clearColorFilter()
                        }
                    }

                    estimateText.apply {
                        setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.colorPrimaryDark
                            )
                        )
                    }

                    estimateDateTv.apply {
                        setTextColor(
                            ContextCompat.getColor(
                                view.context,
                                R.color.colorGrey50
                            )
                        )
                    }

                    // A Level without a branch here leaves the divider's previous tint.
                    when (item.priority) {
                        Level.MEDIUM -> priorityDivider.apply {
                            background.apply {
                                colorFilter =
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        ContextCompat.getColor(
                                            view.context,
                                            R.color.colorYellow
                                        ),
                                        BlendModeCompat.SRC_ATOP
                                    )
                            }
                        }

                        Level.LOW -> priorityDivider.apply {
                            background.apply {
                                colorFilter =
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        ContextCompat.getColor(
                                            view.context,
                                            R.color.colorGreen
                                        ),
                                        BlendModeCompat.SRC_ATOP
                                    )
                            }
                        }

                        Level.HIGH -> priorityDivider.apply {
                            background.apply {
                                colorFilter =
                                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                        ContextCompat.getColor(
                                            view.context,
                                            R.color.colorRed
                                        ),
                                        BlendModeCompat.SRC_ATOP
                                    )
                            }
                        }
                    }
                }
            }

            // With a non-null notifyId, estimateText shows the styled left distance and the
            // subtitle moves to estimateDateTv; otherwise the subtitle goes to estimateText and
            // estimateDateTv is hidden.
            if (item.notifyId != null) {
                // Only exactly "mi" selects ml_units; every other value uses km_units.
                val localizedDistanceUnits =
                    if (distanceUnits == "mi") {
                        view.resources.getString(R.string.ml_units)
                    } else {
                        view.resources.getString(R.string.km_units)
                    }

                // notifyId and the units fill the left_distance format in argument order,
                // formatted with the default locale.
                val leftDistance = String.format(
                    view.resources.getString(R.string.left_distance),
                    item.notifyId,
                    localizedDistanceUnits
                )

                // The word is found in the formatted string by its text, so left_distance must
                // contain left_distance_word literally, or indexOf returns -1 and setSpan rejects
                // the range.
                val leftDistanceWord =
                    view.resources.getString(R.string.left_distance_word)

                // The distance value is bold, the word and the units are smaller and grey.
                val spannableDistanceString: SpannableStringBuilder =
                    SpannableStringBuilder(leftDistance).apply {
                        // 0.625 shrinks the word; for example 16sp text becomes 10sp.
                        setSpan(
                            RelativeSizeSpan(0.625F),
                            leftDistance.indexOf(leftDistanceWord),
                            leftDistance.indexOf(leftDistanceWord) + leftDistanceWord.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        // This span runs from the first occurrence of the units to the end of the
                        // string, so anything the format puts after the units gets the same small
                        // size and grey colour.
                        setSpan(
                            RelativeSizeSpan(0.625F),
                            leftDistance.indexOf(localizedDistanceUnits),
                            leftDistance.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.colorGrey50
                                )
                            ),
                            leftDistance.indexOf(leftDistanceWord),
                            leftDistance.indexOf(leftDistanceWord) + leftDistanceWord.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        setSpan(
                            ForegroundColorSpan(
                                ContextCompat.getColor(
                                    view.context,
                                    R.color.colorGrey50
                                )
                            ),
                            leftDistance.indexOf(localizedDistanceUnits),
                            leftDistance.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        // Normal style over the whole string, with bold added for the number by
                        // the next span.
                        setSpan(
                            StyleSpan(Typeface.NORMAL),
                            0,
                            leftDistance.length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        // indexOf finds the first match of the number's text; for example with
                        // notifyId 12, if "12" also appears earlier in the format, that earlier
                        // occurrence is the one made bold.
                        setSpan(
                            StyleSpan(Typeface.BOLD),
                            leftDistance.indexOf(item.notifyId.toString()),
                            leftDistance.indexOf(item.notifyId.toString()) +
                                    item.notifyId.toString().length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )

                        // A factor of 1 keeps the number at the full text size.
                        setSpan(
                            RelativeSizeSpan(1F),
                            leftDistance.indexOf(item.notifyId.toString()),
                            leftDistance.indexOf(item.notifyId.toString()) +
                                    item.notifyId.toString().length,
                            Spannable.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }


                binding.estimateText.apply {
                    text = spannableDistanceString

                    // The subtitle needs its own view here because estimateText already holds the
                    // distance.
                    if (item.subtitle != null) {
                        binding.estimateDateTv.apply {
                            isVisible = true

                            text = item.subtitle
                        }
                    } else {
                        binding.estimateDateTv.isVisible = false
                    }
                }
            } else {
                // Without a distance, estimateText shows the subtitle instead and the date view
                // stays hidden.
                binding.apply {
                    estimateDateTv.isVisible = false

                    estimateText.text = item.subtitle
                }
            }
        }
    }
}
