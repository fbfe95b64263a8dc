/*
 * Holds the views of a car entry under a ConstraintLayout root: name text, maker logo, placeholder
 * image, divider, a no-mileage icon and a select button. bind fills all six child references or
 * throws for the first one that is absent. getRoot returns the root the entry was bound from.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;

public final class CarItemBinding implements ViewBinding {
  private final ConstraintLayout rootLayout;

  /**
   * Filled from the id car_full_manufacture_name_tv, which differs from the field name, so a
   * change in the layout must target that id.
   */
  public final TextView carManufactureNameTv;

  public final ImageView carMakerLogoIv;

  public final ShapeableImageView carPlaceholderIv;

  /**
   * Typed as plain View, so any view class under divider_v is accepted.
   */
  public final View dividerV;

  public final ImageView icNoMileageIv;

  public final ImageButton selectCbIb;

  private CarItemBinding(ConstraintLayout rootLayout, TextView carManufactureNameTv,
                         ImageView carMakerLogoIv, ShapeableImageView carPlaceholderIv, View dividerV,
                         ImageView icNoMileageIv, ImageButton selectCbIb) {
    this.rootLayout = rootLayout;
    this.carManufactureNameTv = carManufactureNameTv;
    this.carMakerLogoIv = carMakerLogoIv;
    this.carPlaceholderIv = carPlaceholderIv;
    this.dividerV = dividerV;
    this.icNoMileageIv = icNoMileageIv;
    this.selectCbIb = selectCbIb;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  /**
   * Children are checked in a fixed order, so when several are absent the message names only the
   * first; for example, car_maker_logo_iv is reported before divider_v. The root is cast only at
   * the end, after all six lookups succeed.
   */
  public static CarItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.car_full_manufacture_name_tv;
      TextView carManufactureNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carManufactureNameTv == null) {
        break missingId;
      }

      id = R.id.car_maker_logo_iv;
      ImageView carMakerLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (carMakerLogoIv == null) {
        break missingId;
      }

      id = R.id.car_placeholder_iv;
      ShapeableImageView carPlaceholderIv = ViewBindings.findChildViewById(rootView, id);
      if (carPlaceholderIv == null) {
        break missingId;
      }

      id = R.id.divider_v;
      View dividerV = ViewBindings.findChildViewById(rootView, id);
      if (dividerV == null) {
        break missingId;
      }

      id = R.id.ic_no_mileage_iv;
      ImageView icNoMileageIv = ViewBindings.findChildViewById(rootView, id);
      if (icNoMileageIv == null) {
        break missingId;
      }

      id = R.id.select_cb_ib;
      ImageButton selectCbIb = ViewBindings.findChildViewById(rootView, id);
      if (selectCbIb == null) {
        break missingId;
      }

      return new CarItemBinding((ConstraintLayout) rootView, carManufactureNameTv, carMakerLogoIv,
          carPlaceholderIv, dividerV, icNoMileageIv, selectCbIb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
