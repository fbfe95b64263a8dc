/*
 * Binds the orange car header: a CarHeaderOrange root holding a constraint block, a logo image, a
 * name text and a select button. bind resolves four ids and fills the remaining fields by
 * aliasing, so the eleven public fields point at only four distinct child views. The header is
 * used both on its own through inflate and as a nested binding that FragmentAddRemindBinding
 * builds from an include.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.CarHeaderOrange;

/**
 * Typed references to the views of R.layout.car_header_orange, whose root is a CarHeaderOrange.
 * The screens that include this header name its image and title differently, so each of those
 * names is a field holding the same view.
 */
public final class CarHeaderOrangeBinding implements ViewBinding {
  private final CarHeaderOrange rootView;

  public final ConstraintLayout carCl;

  /**
   * Setting an image through carIv, carPhotoIv, carImage or carPhoto changes what carLogoIv shows,
   * because all five fields refer to one ImageView.
   */
  public final ImageView carLogoIv;

  public final ImageView carIv;

  public final ImageView carPhotoIv;

  public final ImageView carImage;

  public final ImageView carPhoto;

  /**
   * carTitleTv, carName and carTitle all refer to this view, so text set under any of those names
   * replaces the text set under the others.
   */
  public final TextView carNameTv;

  public final TextView carTitleTv;

  public final TextView carName;

  public final TextView carTitle;

  public final ImageButton selectCarIb;

  /**
   * Only bind calls this private constructor, so the alias relations rest on bind passing one
   * object for several parameters.
   */
  private CarHeaderOrangeBinding(CarHeaderOrange rootView, ConstraintLayout carCl,
      ImageView carLogoIv, ImageView carIv, ImageView carPhotoIv, ImageView carImage,
      ImageView carPhoto, TextView carNameTv, TextView carTitleTv, TextView carName,
      TextView carTitle, ImageButton selectCarIb) {
    this.rootView = rootView;
    this.carCl = carCl;
    this.carLogoIv = carLogoIv;
    this.carIv = carIv;
    this.carPhotoIv = carPhotoIv;
    this.carImage = carImage;
    this.carPhoto = carPhoto;
    this.carNameTv = carNameTv;
    this.carTitleTv = carTitleTv;
    this.carName = carName;
    this.carTitle = carTitle;
    this.selectCarIb = selectCarIb;
  }

  @Override
  public CarHeaderOrange getRoot() {
    return rootView;
  }

  public static CarHeaderOrangeBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static CarHeaderOrangeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached so that the parent supplies LayoutParams, then attached below only on
    // request. That request requires a non-null parent.
    View root = inflater.inflate(R.layout.car_header_orange, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CarHeaderOrangeBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Four ids are looked up in this order: car_cl, car_logo_iv, car_name_tv, select_car_ib. An
      // alias adds no lookup, so it can never be the id reported as missing.
      id = R.id.car_cl;
      ConstraintLayout carCl = ViewBindings.findChildViewById(rootView, id);
      if (carCl == null) {
        break missingId;
      }

      id = R.id.car_logo_iv;
      ImageView carLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (carLogoIv == null) {
        break missingId;
      }
      // carIv, carPhotoIv, carImage and carPhoto name the same view as carLogoIv.
      ImageView carIv = carLogoIv;
      ImageView carPhotoIv = carLogoIv;
      ImageView carImage = carLogoIv;
      ImageView carPhoto = carLogoIv;

      id = R.id.car_name_tv;
      TextView carNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carNameTv == null) {
        break missingId;
      }
      // carTitleTv, carName and carTitle name the same view as carNameTv.
      TextView carTitleTv = carNameTv;
      TextView carName = carNameTv;
      TextView carTitle = carNameTv;

      id = R.id.select_car_ib;
      ImageButton selectCarIb = ViewBindings.findChildViewById(rootView, id);
      if (selectCarIb == null) {
        break missingId;
      }

      // The root is cast last, so a missing child is reported before a wrong root type would be
      // detected.
      return new CarHeaderOrangeBinding((CarHeaderOrange) rootView, carCl, carLogoIv, carIv,
          carPhotoIv, carImage, carPhoto, carNameTv, carTitleTv, carName, carTitle, selectCarIb);
    }
    // When the header was reached through an include, this message names the header's child id,
    // not the include's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
