/*
 * Binds a layout with a LinearLayout root that holds an image and two text views, and fails fast
 * when any of these children is absent. bind finds each child by id, casts the root, and builds
 * the holder. getRoot then returns that same root for callers to attach.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class AddCarPhotoBinding implements ViewBinding {
  /**
   * Same object as rootLl; getRoot exposes it under its LinearLayout type.
   */
  private final LinearLayout rootLayout;

  public final ImageView addCarPhotoIv;

  public final LinearLayout rootLl;

  public final TextView addCarPhotoTv;

  public final TextView formatsTv;

  private AddCarPhotoBinding(LinearLayout rootLayout, ImageView addCarPhotoIv, LinearLayout rootLl,
      TextView addCarPhotoTv, TextView formatsTv) {
    this.rootLayout = rootLayout;
    this.addCarPhotoIv = addCarPhotoIv;
    this.rootLl = rootLl;
    this.addCarPhotoTv = addCarPhotoTv;
    this.formatsTv = formatsTv;
  }

  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  public static AddCarPhotoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.add_car_photo_iv;
      ImageView addCarPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (addCarPhotoIv == null) {
        break missingId;
      }

      // The root is cast rather than searched by id. A root of another type throws
      // ClassCastException here, before addd_car_photo_tv is looked up.
      LinearLayout rootLl = (LinearLayout) rootView;

      // The id is addd_car_photo_tv as written, so the layout must declare exactly this id.
      id = R.id.addd_car_photo_tv;
      TextView addCarPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (addCarPhotoTv == null) {
        break missingId;
      }

      id = R.id.formats_tv;
      TextView formatsTv = ViewBindings.findChildViewById(rootView, id);
      if (formatsTv == null) {
        break missingId;
      }

      return new AddCarPhotoBinding((LinearLayout) rootView, addCarPhotoIv, rootLl, addCarPhotoTv,
          formatsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
