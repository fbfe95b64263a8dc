/*
 * Binds a ConstraintLayout-rooted item of three TextViews and one ImageView, found by id in a
 * fixed order, and throws a NullPointerException that names the first id not found. Two views are
 * also published under second names, so the six public fields refer to four views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class StatInfoItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView unitText;

  /**
   * Same object as unitText; this name matches the stat_info_item_unit_tv id that view is found
   * under.
   */
  @NonNull
  public final TextView statInfoItemUnitTv;

  @NonNull
  public final TextView valueText;

  @NonNull
  public final ImageView warningIcon;

  /**
   * Same object as warningIcon, found under warning_iv.
   */
  @NonNull
  public final ImageView warningIv;

  private StatInfoItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView titleText,
      @NonNull TextView unitText, @NonNull TextView valueText, @NonNull ImageView warningIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.unitText = unitText;
    // Must stay after the unitText assignment, since the compiler rejects reading this.unitText
    // before it is set; the same holds for warningIv two lines below.
    this.statInfoItemUnitTv = this.unitText;
    this.valueText = valueText;
    this.warningIcon = warningIcon;
    this.warningIv = this.warningIcon;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StatInfoItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.stat_info_item_title_tv;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.stat_info_item_unit_tv;
      TextView unitText = ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      id = R.id.stat_info_item_value_tv;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.warning_iv;
      ImageView warningIcon = ViewBindings.findChildViewById(rootView, id);
      if (warningIcon == null) {
        break missingId;
      }

      // Only the four looked-up views are passed; the two alias fields are derived inside the
      // constructor.
      return new StatInfoItemBinding((ConstraintLayout) rootView, titleText, unitText, valueText,
          warningIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
