/*
 * Lists the recommendations of one category, one row each, showing the name, an optional repeat
 * interval by time and mileage or a full text, and a service-only info icon. Tapping a row sends a
 * subcategory analytics event chosen by the kind, then passes the recommendation's generics, name,
 * service-only flag, kind and car to onClick. Tapping the info icon opens a tooltip above it,
 * which closes on an outside touch or after a delay. The holder is a nested class, so every value
 * it needs is passed through bind.
 */
package app.recommendations

import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import analytics.core.AnalyticsManager
import analytics.events.RecommInspectionSubcatEvent
import analytics.events.RecommReplacementSubcatEvent
import analytics.events.RecommServiceSubcatEvent
import app.binding.RecommendationBinding
import app.model.Car
import app.model.Recommendation
import app.model.RecommendationKind
import app.util.inflateView
import de.lanvivex.club.R

class RecommendationDetailAdapter(
    private val items: List<Recommendation>,
    private val kindRecommendation: RecommendationKind,
    private val analytics: AnalyticsManager,
    private val selection: Car?,
    private val onClick: (List<*>, String, Boolean, RecommendationKind, Car?) -> Unit
) : RecyclerView.Adapter<RecommendationDetailAdapter.DetailViewHolder>(){

    override fun getItemCount() = items.size



    override fun onBindViewHolder(holder: DetailViewHolder, position: Int) {
        // Every row gets the adapter's shared kind, analytics, car and callback; only the
        // recommendation changes with the position.
        holder.bind(
            items[position],
            kindRecommendation,
            analytics,
            selection,
            onClick
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DetailViewHolder {
        return DetailViewHolder(parent.inflateView(R.layout.recommendation_detail_item))
    }

    class DetailViewHolder(private val view: View): RecyclerView.ViewHolder(view) {

        fun bind(
            recommendation: Recommendation,
            kindRecommendation: RecommendationKind,
            analytics: AnalyticsManager,
            selection: Car?,
            onClick: (List<*>, String, Boolean, RecommendationKind, Car?) -> Unit
        ) {
            // The listener captures this bind's recommendation, so a recycled holder reports the
            // item it was last bound to.
            view.setOnClickListener{
                onItemClick(kindRecommendation, analytics, selection, onClick, recommendation, it)
            }
            RecommendationBinding.bind(view).apply {
                // The info icon is shown only for service-only recommendations.
                infoIv.isVisible = recommendation.isServiceOnly
                infoIv.setOnClickListener {
                    onInfoClick(this@DetailViewHolder, it)
                }
                recommendationText.text = recommendation.name
                if(recommendation.isTimeEnabled) {
                    timeRecommendationTv.isVisible = true
                    // Any timeType other than month, null or year sets no text here.
                    when {
                        // A null timeType counts as months. A time of "1" picks the plain monthly
                        // string, and any other value, say "6", fills the every-N pattern; a null
                        // time compares as an empty string and so takes the pattern branch.
                        recommendation.timeType == "month" || recommendation.timeType == null -> {
                            val string = if (recommendation.time ?: "" == "1")  view.resources.getString(R.string.recommendations_monthly)
                            else String.format(view.resources.getString(R.string.recommendations_every_month_pattern),  recommendation.time)
                            timeRecommendationTv.text = string
                        }
                        recommendation.timeType == "year" -> {
                            val string = if (recommendation.time ?: "" == "1") view.resources.getString(R.string.recommendations_yearly)
                            else String.format(view.resources.getString(R.string.recommendations_every_year_pattern),  recommendation.time)
                            timeRecommendationTv.text = string
                        }
                    }
                } else timeRecommendationTv.isVisible = false
                if(recommendation.isMileageEnabled)  {
                    mileageRecommendationTv.isVisible = true
                    // String.format formats the mileage with the device's default locale.
                    val string = String.format(view.resources.getString(R.string.recommendations_every_mileage_pattern), recommendation.mileage)
                    mileageRecommendationTv.text = string
                } else mileageRecommendationTv.isVisible = false
                // A full text wins over the interval lines: it is shown, and both the time and
                // mileage views are hidden again whatever the flags set above.
                if(recommendation.text != null) {
                    fullRecommendationTv.isVisible = true
                    fullRecommendationTv.text = recommendation.text
                    timeRecommendationTv.isVisible = false
                    mileageRecommendationTv.isVisible = false
                }
            }
        }

        private fun onItemClick(
            kindRecommendation: RecommendationKind,
            analytics: AnalyticsManager,
            selection: Car?,
            onClick: (List<*>, String, Boolean, RecommendationKind, Car?) -> Unit,
            recommendation: Recommendation,
            view: View
        ) {
            // Without a car the event carries engine id 0; kinds other than the three listed send
            // no event, yet onClick still runs.
            val engineId = selection?.engineId ?: 0L
            when (kindRecommendation) {
                RecommendationKind.RECOMMENDATIONS -> analytics.sendEvent(
                    RecommReplacementSubcatEvent(
                        engineId
                    )
                )
                RecommendationKind.DIAGNOSTICS -> analytics.sendEvent(
                    RecommServiceSubcatEvent(
                        engineId
                    )
                )
                RecommendationKind.INSPECTIONS -> analytics.sendEvent(
                    RecommInspectionSubcatEvent(
                        engineId
                    )
                )
                else -> {}
            }
            // A null name is passed on as an empty string.
            onClick.invoke(
                recommendation.generics,
                recommendation.name.orEmpty(),
                recommendation.isServiceOnly,
                kindRecommendation,
                selection
            )
        }

        private fun onInfoClick(holder: DetailViewHolder, view: View) {
            holder.showTooltip(view)
        }

        /**
         * Builds a new PopupWindow from the tooltip layout on every tap, sized to wrap its
         * content.
         */
        private fun showTooltip(view: View) {
            val tutorialPopup = PopupWindow(view.context)
            tutorialPopup.apply {
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                val viewF = LayoutInflater.from(view.context).inflate(R.layout.recommendation_tooltip, null)
                viewF?.let {
                    contentView = it
                    // Measuring with UNSPECIFIED gives the tooltip its natural size before it is
                    // shown, which the y offset needs: with an anchor 48 px tall and a tooltip 100
                    // px tall the offset is -148, lifting the tooltip from below the anchor to
                    // just above it.
                    it.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
                    // Outside-touchable and focusable let a touch outside the tooltip close it.
                    isOutsideTouchable = true
                    isFocusable = true
                    setBackgroundDrawable(BitmapDrawable(view.resources, null as Bitmap?))
                    // Place the tooltip above the anchor, shifted left by half its width
                    showAsDropDown(view, -view.measuredWidth / 2, -(it.measuredHeight + view.measuredHeight))
                }
            }
            // The tooltip closes itself after seven seconds
            Handler(Looper.getMainLooper()).postDelayed( {
                // The delayed call holds this popup and runs on the main looper whether or not the
                // popup is still showing.
                dismissPopup(tutorialPopup)
            }, 7000)
        }

        private fun dismissPopup(popupWindow: PopupWindow){
            popupWindow.dismiss()
        }

    }

}

// The flags under the names this adapter reads them by
private val Recommendation.isTimeEnabled: Boolean
    get() = isTime

/**
 * These are private top-level properties, visible only within this file.
 */
private val Recommendation.isMileageEnabled: Boolean
    get() = isMileage
