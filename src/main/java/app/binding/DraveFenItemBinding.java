/*
 * Binds one ConstraintLayout-rooted row of seven views, found by id in a fixed order, and throws a
 * NullPointerException naming the first id that is absent. Two views are also exposed under a
 * second field name: dashLineV is the same object as dashLine and draveFenPointIv the same as
 * pointIcon, so the nine public fields cover only seven distinct views.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class DraveFenItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View dashLine;

  /**
   * Alias of dashLine, assigned from it inside the constructor instead of being passed in, so it
   * can never hold a different view.
   */
  @NonNull
  public final View dashLineV;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final ImageButton deleteButton;

  @NonNull
  public final TextView mileageDiffText;

  @NonNull
  public final ImageView pointIcon;

  /**
   * Alias of pointIcon, the view found under the mileage_history_point_iv id.
   */
  @NonNull
  public final ImageView draveFenPointIv;

  @NonNull
  public final TextView unitsText;

  @NonNull
  public final TextView valueText;

  private DraveFenItemBinding(@NonNull ConstraintLayout rootView, @NonNull View dashLine,
      @NonNull TextView dateText, @NonNull ImageButton deleteButton,
      @NonNull TextView mileageDiffText, @NonNull ImageView pointIcon, @NonNull TextView unitsText,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.dashLine = dashLine;
    // Must stay after the dashLine assignment, since the compiler rejects reading a final field
    // through this before it is assigned; the same holds for draveFenPointIv below.
    this.dashLineV = this.dashLine;
    this.dateText = dateText;
    this.deleteButton = deleteButton;
    this.mileageDiffText = mileageDiffText;
    this.pointIcon = pointIcon;
    this.draveFenPointIv = this.pointIcon;
    this.unitsText = unitsText;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * No thread annotation here, but it reads the view tree and, on failure, the resources of
   * rootView just as the annotated bind methods do.
   */
  @NonNull
  public static DraveFenItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.dash_line_v;
      View dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.delete_mileage_ib;
      ImageButton deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.mileage_diff_tv;
      TextView mileageDiffText = ViewBindings.findChildViewById(rootView, id);
      if (mileageDiffText == null) {
        break missingId;
      }

      id = R.id.mileage_history_point_iv;
      ImageView pointIcon = ViewBindings.findChildViewById(rootView, id);
      if (pointIcon == null) {
        break missingId;
      }

      id = R.id.mileage_units_tv;
      TextView unitsText = ViewBindings.findChildViewById(rootView, id);
      if (unitsText == null) {
        break missingId;
      }

      id = R.id.mileage_value_tv;
      TextView valueText = ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      // The constructor takes only the seven looked-up views; the two alias fields are filled
      // inside it.
      return new DraveFenItemBinding((ConstraintLayout) rootView, dashLine, dateText,
          deleteButton, mileageDiffText, pointIcon, unitsText, valueText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
