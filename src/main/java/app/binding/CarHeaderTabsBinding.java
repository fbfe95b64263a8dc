/*
 * Binds a header variant with a maker logo, a maker title, a wrapper and two tab texts, all under
 * a CarHeaderOrange root. bind finds the five children one by one in a fixed order and stops at
 * the first one absent, whose name the thrown message carries. inflate only produces the view and
 * delegates to bind.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.CarHeaderOrange;

/**
 * Typed references to the views of R.layout.car_header_tabs, whose root is a CarHeaderOrange.
 */
public final class CarHeaderTabsBinding implements ViewBinding {
  private final CarHeaderOrange rootView;

  public final ImageView carMakerLogoIv;

  public final TextView makerTitleTv;

  /**
   * findChildViewById searches the whole subtree below the root, so detailTv and otherTv are found
   * whether or not they sit inside this wrapper.
   */
  public final LinearLayout controlWrapperLl;

  public final TextView detailTv;

  public final TextView otherTv;

  private CarHeaderTabsBinding(CarHeaderOrange rootView, ImageView carMakerLogoIv,
      TextView makerTitleTv, LinearLayout controlWrapperLl, TextView detailTv, TextView otherTv) {
    this.rootView = rootView;
    this.carMakerLogoIv = carMakerLogoIv;
    this.makerTitleTv = makerTitleTv;
    this.controlWrapperLl = controlWrapperLl;
    this.detailTv = detailTv;
    this.otherTv = otherTv;
  }

  @Override
  public CarHeaderOrange getRoot() {
    return rootView;
  }

  public static CarHeaderTabsBinding inflate(LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes from the XML are not applied, and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  public static CarHeaderTabsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is forced to false and done by addView instead. attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.car_header_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static CarHeaderTabsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.car_maker_logo_iv;
      ImageView carMakerLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (carMakerLogoIv == null) {
        break missingId;
      }

      id = R.id.maker_title_tv;
      TextView makerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (makerTitleTv == null) {
        break missingId;
      }

      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapperLl = ViewBindings.findChildViewById(rootView, id);
      if (controlWrapperLl == null) {
        break missingId;
      }

      // If both detail_tv and other_tv are absent, id holds detail_tv when the break happens, so
      // only that name reaches the message.
      id = R.id.detail_tv;
      TextView detailTv = ViewBindings.findChildViewById(rootView, id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.other_tv;
      TextView otherTv = ViewBindings.findChildViewById(rootView, id);
      if (otherTv == null) {
        break missingId;
      }

      // The CarHeaderOrange cast runs only after all five lookups succeed.
      return new CarHeaderTabsBinding((CarHeaderOrange) rootView, carMakerLogoIv, makerTitleTv,
          controlWrapperLl, detailTv, otherTv);
    }
    // Reached only through a break, so id always holds the id that was just looked up and found
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
