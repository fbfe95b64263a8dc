/*
 * Binds an item with a LinearLayout root holding an info icon and a name text, and returns the
 * typed holder or throws on the first absent child.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class RecommendationItemBinding implements ViewBinding {
  private final LinearLayout rootLayout;

  public final ImageView infoIv;

  public final TextView recommendationNameTv;

  private RecommendationItemBinding(LinearLayout rootLayout, ImageView infoIv,
      TextView recommendationNameTv) {
    this.rootLayout = rootLayout;
    this.infoIv = infoIv;
    this.recommendationNameTv = recommendationNameTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  /**
   * There are two lookups, info_iv then recommendation_name_tv. id is reassigned before each, so
   * the error path after the block always reports the one that failed.
   */
  public static RecommendationItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.info_iv;
      ImageView infoIv = ViewBindings.findChildViewById(rootView, id);
      if (infoIv == null) {
        break missingId;
      }

      id = R.id.recommendation_name_tv;
      TextView recommendationNameTv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationNameTv == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after both children were
      // found.
      return new RecommendationItemBinding((LinearLayout) rootView, infoIv, recommendationNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
