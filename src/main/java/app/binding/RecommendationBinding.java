/*
 * Binds a ConstraintLayout block with full, mileage and time recommendation texts, an info image,
 * an image button, a general text and a divider. bind resolves seven children by ID. The
 * constructor then stores four of them under two names each, so callers may use either name for
 * the same view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class RecommendationBinding implements ViewBinding {
  private final ConstraintLayout root;

  public final TextView fullRecommendation;

  /**
   * Alias of fullRecommendation: the constructor assigns the same reference, so both fields point
   * to one TextView. The same pairing holds for infoIv, mileageRecommendationTv and
   * timeRecommendationTv.
   */
  public final TextView fullRecommendationTv;

  public final ImageView info;

  public final ImageView infoIv;

  public final TextView mileageRecommendation;

  public final TextView mileageRecommendationTv;

  public final ImageButton recommendationButton;

  public final TextView recommendationText;

  public final TextView timeRecommendation;

  public final TextView timeRecommendationTv;

  /**
   * Found under the generic ID view and kept as a plain View.
   */
  public final View divider;

  /**
   * The four alias fields have no parameters of their own; each is assigned from the field set on
   * the line just above it.
   */
  private RecommendationBinding(ConstraintLayout root,
      TextView fullRecommendation, ImageView info,
      TextView mileageRecommendation, ImageButton recommendationButton,
      TextView recommendationText, TextView timeRecommendation,
      View divider) {
    this.root = root;
    this.fullRecommendation = fullRecommendation;
    this.fullRecommendationTv = this.fullRecommendation;
    this.info = info;
    this.infoIv = this.info;
    this.mileageRecommendation = mileageRecommendation;
    this.mileageRecommendationTv = this.mileageRecommendation;
    this.recommendationButton = recommendationButton;
    this.recommendationText = recommendationText;
    this.timeRecommendation = timeRecommendation;
    this.timeRecommendationTv = this.timeRecommendation;
    this.divider = divider;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Each lookup first writes its ID to id, so a missing view leaves id naming it when the break
   * jumps to the exception. For example, if recommendation_ib is absent, the message carries that
   * name, and recommendation_tv onward are never searched.
   */
  public static RecommendationBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.full_recommendation_tv;
      TextView fullRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (fullRecommendation == null) {
        break missingId;
      }

      id = R.id.info_iv;
      ImageView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.mileage_recommendation_tv;
      TextView mileageRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (mileageRecommendation == null) {
        break missingId;
      }

      id = R.id.recommendation_ib;
      ImageButton recommendationButton = ViewBindings.findChildViewById(rootView, id);
      if (recommendationButton == null) {
        break missingId;
      }

      id = R.id.recommendation_tv;
      TextView recommendationText = ViewBindings.findChildViewById(rootView, id);
      if (recommendationText == null) {
        break missingId;
      }

      id = R.id.time_recommendation_tv;
      TextView timeRecommendation = ViewBindings.findChildViewById(rootView, id);
      if (timeRecommendation == null) {
        break missingId;
      }

      id = R.id.view;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven children were found.
      return new RecommendationBinding((ConstraintLayout) rootView, fullRecommendation, info,
          mileageRecommendation, recommendationButton, recommendationText, timeRecommendation,
          divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
