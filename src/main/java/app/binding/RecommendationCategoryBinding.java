/*
 * Binds a layout whose root is a ConstraintLayout, holding a RecyclerView, an image button, a text
 * view and a divider view. The static bind method looks up each child by id in a fixed order and
 * hands them to a private constructor that stores them in public fields. The first id with no view
 * stops the lookups, and its resource name is reported in a NullPointerException.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RecommendationCategoryBinding implements ViewBinding {

    @NonNull private final ConstraintLayout rootView;

    @NonNull public final RecyclerView detailRecommendationRv;

    @NonNull public final ImageButton recommendationCategoryIb;

    @NonNull public final TextView recommendationCategoryTv;

    /**
     * The field name and the resource id differ: this view is found under R.id.view.
     */
    public final View divider;

    /**
     * Only bind calls this constructor, and it passes the root as rootView. There is no separate
     * public field for the root here, so getRoot is the only way to reach it.
     */
    private RecommendationCategoryBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView detailRecommendationRv, @NonNull ImageButton recommendationCategoryIb,
                                          @NonNull TextView recommendationCategoryTv, @NonNull View divider) {
        this.rootView = rootView;
        this.detailRecommendationRv = detailRecommendationRv;
        this.recommendationCategoryIb = recommendationCategoryIb;
        this.recommendationCategoryTv = recommendationCategoryTv;
        this.divider = divider;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Binds the child views of the given root view.
     * @param rootView The root view of the layout.
     * @throws NullPointerException if a required child view is missing.
     * */
    @NonNull
    public static RecommendationCategoryBinding bind(@NonNull View rootView) {
        // id holds the last looked-up id, so a missing view can be reported by name.
        int id;
        // A failed lookup breaks out of this labeled block, skipping the return. The statements
        // after the block run only on that path.
        missingId: {
            id = R.id.detail_recommendation_rv;
            RecyclerView detailRecommendationRv = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
            if (detailRecommendationRv == null) {
                break missingId;
            }

            id = R.id.recommendation_category_ib;
            ImageButton recommendationCategoryIb = (ImageButton) ViewBindings.findChildViewById(rootView, id);
            if (recommendationCategoryIb == null) {
                break missingId;
            }

            id = R.id.recommendation_category_tv;
            TextView recommendationCategoryTv = (TextView) ViewBindings.findChildViewById(rootView, id);
            if (recommendationCategoryTv == null) {
                break missingId;
            }

            id = R.id.view;
            // No cast is applied, so any View type under R.id.view is accepted as the divider.
            View divider = ViewBindings.findChildViewById(rootView, id);
            if (divider == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only here, after all four lookups succeed. A
            // root of another type throws ClassCastException at this point.
            return new RecommendationCategoryBinding((ConstraintLayout) rootView, detailRecommendationRv,
                    recommendationCategoryIb, recommendationCategoryTv, divider);
        }
        // Reached only after a break, with id set to the missing view's id. Example: if
        // R.id.recommendation_category_tv finds nothing, the message ends with a name in the form
        // package:id/recommendation_category_tv.
        String missingId = rootView.getResources()
                .getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
