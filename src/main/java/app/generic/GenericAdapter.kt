/*
 * Shows a header row followed by a list of Generic items, where position 0 is the header and
 * position n shows generics[n - 1]. Tapping an item sends a shop-recommendation analytics event
 * and then passes the item's mobileLink to onGenericClick. The event's action class follows
 * kindRecommendation and carries the target car's engine id and the mobileLink. The header's
 * optional info icon opens a tooltip popup above itself that closes on an outside touch or after
 * seven seconds.
 */
package app.generic

import analytics.core.AnalyticsManager
import analytics.events.GoShopRecommendationEvent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import app.binding.ArrowCartBinding
import app.binding.RecommendationItemBinding
import app.model.Car
import app.model.Generic
import app.model.RecommendationKind
import app.util.inflateView
import de.lanvivex.club.R
import analytics.actions.DiagnosticsAction
import analytics.actions.InspectionsAction
import analytics.actions.RecommendationsAction

class GenericAdapter(
    private val generics: List<Generic>,
    private val headerTitle: String,
    private val showInfoIcon: Boolean,
    private val kindRecommendation: RecommendationKind,
    private val analytics: AnalyticsManager,
    private val target: Car?,
    private val onGenericClick: (String) -> Unit
    ): RecyclerView.Adapter<ViewHolder>() {
    enum class ItemType {
        HEADER,
        GENERIC
    }

    /**
     * The view type is the enum ordinal chosen by position alone. For example, with three generics
     * the count is 4 and positions 1 to 3 are GENERIC rows.
     */
    override fun getItemViewType(position: Int): Int =
        when (position) {
            0 -> ItemType.HEADER
            else -> ItemType.GENERIC
        }.ordinal

    // One extra item for the header at position 0
    override fun getItemCount() = generics.size + 1

    /**
     * The type is recomputed from the position, so it matches what onCreateViewHolder built for
     * that slot.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val viewType = getItemViewType(position)
        when {
            viewType == ItemType.HEADER.ordinal -> {
                (holder as HeaderViewHolder).bind(headerTitle, showInfoIcon)
            }
            viewType == ItemType.GENERIC.ordinal -> {
                // A local class that only forwards the clicked link to the adapter's
                // onGenericClick.
                class GenericClickListener : (String) -> Unit {

                    override fun invoke(mobileLink: String) {
                        onGenericClick(mobileLink)
                    }
                }

                (holder as GenericViewHolder).bind(
                    generic = generics[position - 1],
                    kindRecommendation = kindRecommendation,
                    analytics = analytics,
                    target = target,
                    onGenericClick = GenericClickListener()
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder = when {
        viewType == ItemType.HEADER.ordinal -> HeaderViewHolder(parent.inflateView(R.layout.generic_header_item))
        viewType == ItemType.GENERIC.ordinal -> GenericViewHolder(parent.inflateView(R.layout.generic_list_item))
        else -> GenericViewHolder(parent.inflateView(R.layout.generic_list_item))
    }

    /**
     * A nested class rather than an inner one, so it takes everything it shows through bind.
     */
    class HeaderViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        companion object

        fun bind(title: String, showInfo: Boolean) {
            val binding = RecommendationItemBinding.bind(rootView)

            // There is no else branch, so when showInfo is false the icon keeps whatever
            // visibility the layout gives it.
            if (showInfo) {
                binding.infoIv.visibility = View.VISIBLE

                binding.infoIv.setOnClickListener { view: View -> onInfoClick(view) }
            }

            binding.recommendationNameTv.text = title
        }

        private fun onInfoClick(view: View) {
            showTooltip(view)
        }

        private fun showTooltip(view: View) {
            val popup = PopupWindow(view.context)
            val layout =
                LayoutInflater.from(view.context).inflate(R.layout.recommendation_tooltip, null)

            popup.width = ViewGroup.LayoutParams.WRAP_CONTENT
            popup.height = ViewGroup.LayoutParams.WRAP_CONTENT
            if (layout != null) {
                popup.contentView = layout

                // Measuring with two zero specs (UNSPECIFIED) gives the tooltip its natural size,
                // which the vertical offset below needs before it is shown.
                layout.measure(0, 0)

                popup.isOutsideTouchable = true
                popup.isFocusable = true
                // A BitmapDrawable with no bitmap gives the popup a background that draws nothing,
                // alongside the outside-touch and focus settings above.
                popup.setBackgroundDrawable(BitmapDrawable(view.resources, null as Bitmap?))

                // Show the tooltip above the anchor, centered on its left edge
                popup.showAsDropDown(
                    view,
                    -(view.measuredWidth / 2),
                    -(layout.measuredHeight + view.measuredHeight)
                )
            }

            // The dismiss is posted on the main looper 7000 ms later whether or not the layout was
            // shown, and whether or not the user already closed it.
            Handler(Looper.getMainLooper()).postDelayed({ dismissPopup(popup) }, 7000)
        }

        private fun dismissPopup(popup: PopupWindow) {
            popup.dismiss()
        }
    }

    class GenericViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(
            generic: Generic,
            kindRecommendation: RecommendationKind,
            analytics: AnalyticsManager,
            target: Car?,
            onGenericClick: (String) -> Unit
        ) {
            // The binding uses ArrowCartBinding for the item row, built fresh on each bind.
            val binding = ArrowCartBinding.bind(rootView)

            binding.genericText.text = generic.name

            rootView.setOnClickListener {
                analytics.sendEvent(
                    GoShopRecommendationEvent(
                        when (kindRecommendation) {
                            RecommendationKind.RECOMMENDATIONS -> {
                                // Without a target car the engine id is sent as 0.
                                RecommendationsAction(target?.engineId ?: 0, generic.mobileLink)
                            }
                            RecommendationKind.DIAGNOSTICS -> {
                                DiagnosticsAction(target?.engineId ?: 0, generic.mobileLink)
                            }
                            RecommendationKind.INSPECTIONS -> {
                                InspectionsAction(target?.engineId ?: 0, generic.mobileLink)
                            }
                        }
                    )
                )

                // The callback runs only after the analytics event has been sent.
                onGenericClick(generic.mobileLink)
            }
        }
    }
}
