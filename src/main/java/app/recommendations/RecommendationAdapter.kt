/*
 * Shows recommendations grouped by category as a list of collapsible rows, followed by one footer
 * card. Each map key becomes a row, and the row's position indexes both the key order and the
 * shared expands array. An expanded row shows a nested RecommendationDetailAdapter list of that
 * key's recommendations. Tapping a row sends a category analytics event chosen by the kind, flips
 * its flag in expands, animates the toggle button's tint and icon, and then hands the whole array
 * to onViewChanged. The footer sits at the position just past the last category and shows the
 * given text and icon.
 */
package app.recommendations

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.core.AnalyticsManager
import analytics.events.RecommReplacementCatEvent
import analytics.events.RecommServiceCatEvent
import analytics.events.RecommendInspectionCategory as RecommendationInspectionCategory
import app.binding.RecommendationCategoryBinding
import app.binding.InfoCardBinding
import app.model.Car
import app.model.Recommendation
import app.model.RecommendationKind
import app.util.inflateView
import app.util.restartAnimation
import de.lanvivex.club.R

/**
 * expands must hold at least one flag per map key, since rows read and write it by adapter
 * position; the adapter flips its entries in place, so the caller's array changes as well.
 */
class RecommendationAdapter(
    private val items: Map<String, List<Recommendation>>,
    private val expands: BooleanArray,
    private val footerIconRes: Int,
    private val infoText: String,
    private val kindRecommendation: RecommendationKind,
    private val analytics: AnalyticsManager,
    private val selection: Car?,
    private val onViewChanged: (BooleanArray) -> Unit,
    private val onClick: (List<*>, String, Boolean, RecommendationKind, Car?) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * View type codes returned by getItemViewType and switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    companion object{
        const val ITEM_BODY_VIEW_TYPE = 0
        const val FOOTER_VIEW_TYPE = 1
    }

    /**
     * The footer takes the one position equal to the category count; every lower position is a
     * category row.
     */
    override fun getItemViewType(position: Int): Int = when (position){
        items.size -> FOOTER_VIEW_TYPE
        else -> ITEM_BODY_VIEW_TYPE
    }

    /**
     * One row per category plus the footer: three categories give a count of 4, with positions 0
     * to 2 as rows and 3 as the footer.
     */
    override fun getItemCount() = items.size + 1

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)){
            ITEM_BODY_VIEW_TYPE -> {
               // Rows follow the map's key iteration order, so position 1 binds the second key;
               // the key comes from the map itself, so the lookup on the next line finds its list.
               val category = items.keys.toList()[position]
               (holder as ItemViewHolder).bind(category, items[category]!!)
            }
            FOOTER_VIEW_TYPE -> {
                (holder as FooterViewHolder).bind(infoText,footerIconRes)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Unknown view types fall back to a category row.
        return when(viewType){
            ITEM_BODY_VIEW_TYPE -> ItemViewHolder(parent.inflateView(R.layout.recommendation_item))
            FOOTER_VIEW_TYPE -> FooterViewHolder(parent.inflateView(R.layout.recommendation_footer_item))
            else -> ItemViewHolder(parent.inflateView(R.layout.recommendation_item))
        }

    }

    inner class FooterViewHolder(private val view: View): RecyclerView.ViewHolder(view) {
        fun bind(text: String, @DrawableRes icon: Int) {
            // Inside apply, icon and infoText resolve to the binding's views rather than the
            // adapter's infoText property, which arrives here as the text parameter.
            InfoCardBinding.bind(view).apply {
                this.icon.setImageResource(icon)
                infoText.text = text
            }
        }
    }

    inner class ItemViewHolder(private val view: View): RecyclerView.ViewHolder(view) {
        /**
         * Both toggle icons are loaded once per holder; getDrawable may return null, which is why
         * later uses go through safe calls.
         */
        private val closeIcon = ContextCompat.getDrawable(view.context, R.drawable.small_cross_anim_close)
        private val openIcon = ContextCompat.getDrawable(view.context, R.drawable.small_cross_anim_open)

        /**
         * Runs a 500 ms animation from fraction 0 to 1 and on every frame tints the view's
         * background with a colour blended between the two inputs, so the tint fades instead of
         * jumping.
         */
        private fun animateBackground(view: View, fromColor: Int, toColor: Int) {
            val valueAnimator = ValueAnimator.ofFloat(0f, 1f)
            val argbEvaluator = ArgbEvaluator()
            valueAnimator.addUpdateListener {
                updateColorFilter(argbEvaluator,fromColor,toColor,view,it)
            }
            valueAnimator.duration = 500
            valueAnimator.start()
        }

        /**
         * ArgbEvaluator blends each ARGB channel linearly by the animated fraction, so at 0.5 the
         * colour sits halfway between the two inputs in every channel; SRC_ATOP paints that colour
         * over the background's existing shape.
         */
        private fun updateColorFilter(argbEvaluator: ArgbEvaluator, fromColor: Int, toColor: Int, view: View, it: ValueAnimator){
            argbEvaluator.evaluate(it.animatedFraction, fromColor, toColor)
                .let { color -> view.background.colorFilter =
                    BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color as Int, BlendModeCompat.SRC_ATOP) }
        }


        /**
         * Restores a row from expands without animation: orange tint and close icon when open,
         * grey tint and open icon when collapsed; the tints match the end colours onCategoryClick
         * fades toward.
         */
        fun bind(title: String, listRecommendations: List<Recommendation>) {
            with(RecommendationCategoryBinding.bind(view)) {
                recommendationCategoryTv.text = title
                detailRecommendationRv.isVisible = expands[bindingAdapterPosition]
                if (expands[bindingAdapterPosition]) {
                    recommendationCategoryIb.background.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(view.context,R.color.colorOrangeSecondary), BlendModeCompat.SRC_ATOP)
                    recommendationCategoryIb.setImageResource(R.drawable.small_cross_anim_close)
                } else {
                    recommendationCategoryIb.background.colorFilter =
                        BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(view.context,R.color.colorGrey530), BlendModeCompat.SRC_ATOP)
                    recommendationCategoryIb.setImageResource(R.drawable.small_cross_anim_open)
                }
                // A category with no recommendations gets no nested adapter and no click handler
                // in this bind.
                if (listRecommendations.isNotEmpty()){
                    detailRecommendationRv.layoutManager = LinearLayoutManager(view.context)
                    // The nested list receives the same kind, analytics, car and onClick, so item
                    // taps inside it report through the same callback.
                    detailRecommendationRv.adapter = RecommendationDetailAdapter(listRecommendations, kindRecommendation, analytics, selection,onClick)
                    view.setOnClickListener {
                        onCategoryClick(this@RecommendationAdapter, this@ItemViewHolder, this, it)
                    }
                }
            }
        }

        /**
         * Reads state through the adapter and holder arguments, which bind passes as this holder
         * and its enclosing adapter.
         */
        private fun onCategoryClick(
            adapter: RecommendationAdapter,
            holder: ItemViewHolder,
            binding: RecommendationCategoryBinding,
            view: View
        ) {
            // With no selected car, the event carries engine id 0.
            val engineId = adapter.selection?.engineId ?: 0L
            // Kinds other than these three send no event but still toggle the row.
            when (adapter.kindRecommendation) {
                RecommendationKind.RECOMMENDATIONS -> adapter.analytics.sendEvent(
                    RecommReplacementCatEvent(
                        engineId
                    )
                )
                RecommendationKind.DIAGNOSTICS -> adapter.analytics.sendEvent(
                    RecommServiceCatEvent(
                        engineId
                    )
                )
                RecommendationKind.INSPECTIONS -> adapter.analytics.sendEvent(
                    RecommendationInspectionCategory(
                        engineId
                    )
                )
                else -> {}
            }
            // The branch is picked from the flag before it is flipped: an expanded row hides its
            // list and fades orange to grey, while a collapsed row shows the list and fades grey
            // to orange.
            if (adapter.expands[holder.bindingAdapterPosition]) {
                binding.detailRecommendationRv.visibility = View.GONE
                holder.animateBackground(
                    binding.recommendationCategoryIb,
                    ContextCompat.getColor(holder.view.context,R.color.colorOrangeSecondary),
                    ContextCompat.getColor(holder.view.context,R.color.colorGrey530))
                // mutate gives this holder's drawable its own state, and restartAnimation replays
                // its animation from the start on each tap.
                binding.recommendationCategoryIb.setImageDrawable(holder.closeIcon?.mutate())
                binding.recommendationCategoryIb.drawable.restartAnimation()
            } else {
                binding.detailRecommendationRv.visibility = View.VISIBLE
                holder.animateBackground(
                    binding.recommendationCategoryIb,
                    ContextCompat.getColor(holder.view.context,R.color.colorGrey530),
                    ContextCompat.getColor(holder.view.context,R.color.colorOrangeSecondary))
                binding.recommendationCategoryIb.setImageDrawable(holder.openIcon?.mutate())
                binding.recommendationCategoryIb.drawable.restartAnimation()
            }
            // The flip comes after the visuals, and onViewChanged receives the whole shared array,
            // not just this position.
            adapter.expands[holder.bindingAdapterPosition] = !adapter.expands[holder.bindingAdapterPosition]
            adapter.onViewChanged(adapter.expands)
        }
    }

}
