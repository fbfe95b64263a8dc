/*
 * Shows categories in a RecyclerView in one of two modes fixed at construction: top-level rows
 * that expand to reveal a nested list, or subcategory rows with an image, a title and a manuals
 * count. In category mode, each row with children builds its own CategoryAdapter in subcategory
 * mode for its nested RecyclerView. That nested adapter gets the same analytics manager and a
 * listener that forwards its taps to this adapter's subcategoryClick. The expanded flag lives on
 * each Category and is flipped by the row's click handler, so binding restores it. Expand,
 * collapse and subcategory taps each send an analytics event before acting.
 */
package app.category

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.core.AnalyticsManager
import analytics.events.TutorialCategoryCollapseEvent
import analytics.events.TutorialCategoryExpandEvent
import analytics.events.TutorialSubcategoryClickEvent
import app.binding.CategoryItemBinding
import app.binding.SubcategoryItemBinding
import app.model.Category
import app.util.ViewAnimator
import app.util.inflateView
import app.util.restartAnimation
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import de.lanvivex.club.R

/**
 * categoryMode picks both the layout and the holder class, so one adapter never mixes the two row
 * kinds and getItemViewType is left at its default.
 */
class CategoryAdapter(private val categories: List<Category>,
                      private val categoryMode: Boolean = true,
                      private val analytics: AnalyticsManager,
                      private val subcategoryClick: (Category) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** The top-level list of the manuals tab: a tap on a subcategory opens it. */
    constructor(
        categories: List<Category>,
        analyticsManager: AnalyticsManager,
        onCategoryClick: (Category) -> Unit
    ) : this(categories, true, analyticsManager, onCategoryClick)

    override fun getItemCount() = categories.size

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast holds only because onCreateViewHolder reads the same categoryMode
        // flag.
        if (categoryMode)
            (holder as CategoryViewHolder).bind(categories[position])
        else
            (holder as SubcategoryViewHolder).bind(categories[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (categoryMode)
            CategoryViewHolder(parent.inflateView(R.layout.manual_category_item))
        else
            SubcategoryViewHolder(parent.inflateView(R.layout.manual_subcategory_item))
    }

    inner class CategoryViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        fun bind(category: Category) {
            // The binding is rebuilt from the recycled view on each bind, so it always points at
            // this holder's own child views.
            val binding = CategoryItemBinding.bind(rootView)

            binding.categoryName.text = category.title
            // Visibility, tint and icon are all reset from isExpanded on every bind, so a recycled
            // row never keeps the previous category's look.
            binding.subcategoriesRv.visibility = if (category.isExpanded) View.VISIBLE else View.GONE
            if (category.isExpanded) {
                binding.categoryIb.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(rootView.context, R.color.colorOrangeSecondary), BlendModeCompat.SRC_ATOP))
                // mutate() keeps changes to this drawable's state from being shared with other
                // drawables loaded from the same resource.
                binding.categoryIb.setImageDrawable(closeIcon?.mutate())
            } else {
                binding.categoryIb.background.setColorFilter(BlendModeColorFilterCompat.createBlendModeColorFilterCompat(ContextCompat.getColor(rootView.context, R.color.colorGrey530), BlendModeCompat.SRC_ATOP))
                binding.categoryIb.setImageDrawable(openIcon?.mutate())
            }

            // A local class that wraps the outer adapter, so a tap in the nested list ends up in
            // this adapter's subcategoryClick.
            class CategoryClickListener(private val adapter: CategoryAdapter) : (Category) -> Unit {
                override fun invoke(category: Category) {
                    adapter.subcategoryClick(category)
                }
            }

            // Only categories with children get a subcategory list and toggle it on click
            rootView.setOnClickListener(null)
            // run binds this to the children list; when children is null the row is left with no
            // click listener and cannot be toggled.
            category.children?.run {
                binding.subcategoriesRv.layoutManager = LinearLayoutManager(rootView.context)
                // Here this is the children list, so the nested adapter shows them as subcategory
                // rows.
                binding.subcategoriesRv.adapter = CategoryAdapter(this, false, analytics, CategoryClickListener(this@CategoryAdapter))

                rootView.setOnClickListener {
                    // The branch reads the state before it is flipped below, so a tap on an
                    // expanded row plays the collapse.
                    if (category.isExpanded){
                        analytics.sendEvent(TutorialCategoryCollapseEvent(category.id.toString()))
                        // On collapse the tint fades from orange to grey; expand runs the same
                        // fade in reverse.
                        animateColor(binding.categoryIb, ContextCompat.getColor(rootView.context, R.color.colorOrangeSecondary), ContextCompat.getColor(rootView.context, R.color.colorGrey530))
                        binding.categoryIb.setImageDrawable(closeIcon?.mutate())
                        binding.categoryIb.drawable.restartAnimation()
                        ViewAnimator.animateCollapse(binding.subcategoriesRv)
                    } else {
                        analytics.sendEvent(TutorialCategoryExpandEvent(category.id.toString()))
                        animateColor(binding.categoryIb, ContextCompat.getColor(rootView.context, R.color.colorGrey530), ContextCompat.getColor(rootView.context, R.color.colorOrangeSecondary))
                        binding.categoryIb.setImageDrawable(openIcon?.mutate())
                        binding.categoryIb.drawable.restartAnimation()
                        ViewAnimator.expand(binding.subcategoriesRv)
                    }

                    // The flag is stored on the Category object rather than the holder, so it
                    // survives recycling and later binds.
                    category.isExpanded = !category.isExpanded
                }
            }
        }

        /**
         * A 0-to-1 animator drives ArgbEvaluator over 500 ms, so each frame blends the two colors
         * by the animated fraction. For example, at fraction 0.5 every ARGB channel sits halfway
         * between from and to.
         */
        private fun animateColor(view: View, from: Int, to: Int) {
            val animator = ValueAnimator.ofFloat(0f, 1f)
            val evaluator = ArgbEvaluator()
            animator.addUpdateListener { animation -> applyColorFilter(evaluator, from, to, view, animation) }
            animator.duration = 500
            animator.start()
        }

        private fun applyColorFilter(evaluator: ArgbEvaluator, from: Int, to: Int, view: View, animation: ValueAnimator) {
            // The evaluator returns Object, so the blended color is cast back to Int before it
            // becomes a SRC_ATOP filter on the view's background.
            val color: Int = evaluator.evaluate(animation.animatedFraction, from, to) as Int
            view.background.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(color, BlendModeCompat.SRC_ATOP)
        }

        /**
         * Both icons are loaded once per holder when it is created, and may be null, which the ?.
         * calls in bind allow for.
         */
        private val closeIcon = ContextCompat.getDrawable(rootView.context, R.drawable.small_cross_anim_close)
        private val openIcon = ContextCompat.getDrawable(rootView.context, R.drawable.small_cross_anim_open)
    }

    inner class SubcategoryViewHolder(private val rootView: View) : RecyclerView.ViewHolder(rootView) {
        /**
         * Keeps the Glide target from the last bind, so the next bind can cancel it before a
         * recycled row starts loading another image.
         */
        private var imageTarget: SubcategoryImageTarget? = null

        fun bind(category: Category) {
            val binding = SubcategoryItemBinding.bind(rootView)

            binding.subcategoryNameText.text = category.title
            binding.manualsCountText.text = category.manualsCount.toString()
            // Clearing the old request stops a slow load for an earlier category from landing in
            // this row; onLoadCleared then resets the image.
            Glide.with(rootView).clear(imageTarget)
            imageTarget = Glide.with(rootView).asDrawable().load(category.image).into(
                SubcategoryImageTarget(
                    binding
                )
            )

            rootView.setOnClickListener {
                // Sends the parent and own id, then calls subcategoryClick. In a nested adapter
                // that callback is the CategoryClickListener that hands the tap to the outer
                // adapter.
                analytics.sendEvent(TutorialSubcategoryClickEvent(category.parentId.toString(), category.id.toString()))

                subcategoryClick(category)
            }
        }

        /**
         * Puts the loaded drawable straight into subcategoryButton; the transition argument is
         * passed along but not applied.
         */
        inner class SubcategoryImageTarget(private val binding: SubcategoryItemBinding) : CustomTarget<Drawable>() {
            override fun onLoadCleared(placeholder: Drawable?) {
                binding.subcategoryButton.setImageDrawable(placeholder)
            }

            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                showResource(resource, transition)
            }

            private fun showResource(resource: Drawable, transition: Transition<in Drawable>?) {
                binding.subcategoryButton.setImageDrawable(resource)
            }
        }
    }
}
