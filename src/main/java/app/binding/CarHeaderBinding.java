/*
 * Holds typed references to the views of a car header layout whose root is a CarHeaderOrange, so
 * callers can reach them without repeated ID lookups. Since the constructor is private, the static
 * bind method is the only way to build an instance. It resolves each child by resource ID in a
 * fixed order, stops at the first one that is absent, and hands the found views to the
 * constructor. Two pairs of public fields point at the same view objects, so a change made through
 * either name affects one view.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.CarHeaderOrange;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CarHeaderBinding implements ViewBinding {
  private final CarHeaderOrange rootView;

  public final TextView manufacturerName;

  public final TextView nameText;

  public final ImageView makerLogo;

  public final ImageView carImage;

  public final LinearLayout controlWrapper;

  public final Guideline guideline;

  public final TextView listLabel;

  public final CarHeaderOrange headerView;

  public final TextView scheduleLabel;

  public final ImageButton selectButton;

  /**
   * Takes nine views; nameText and carImage get no parameters of their own and are filled from
   * manufacturerName and makerLogo.
   */
  private CarHeaderBinding(CarHeaderOrange rootView, TextView manufacturerName,
      ImageView makerLogo, LinearLayout controlWrapper, Guideline guideline, TextView listLabel,
      CarHeaderOrange headerView, TextView scheduleLabel, ImageButton selectButton) {
    this.rootView = rootView;
    this.manufacturerName = manufacturerName;
    // nameText is the very same TextView object as manufacturerName, not a second view.
    this.nameText = this.manufacturerName;
    this.makerLogo = makerLogo;
    // carImage likewise refers to the same ImageView object as makerLogo.
    this.carImage = this.makerLogo;
    this.controlWrapper = controlWrapper;
    this.guideline = guideline;
    this.listLabel = listLabel;
    this.headerView = headerView;
    this.scheduleLabel = scheduleLabel;
    this.selectButton = selectButton;
  }

  public CarHeaderOrange getRoot() {
    return rootView;
  }

  /**
   * Each lookup first stores its ID in id, so when a lookup returns null the break leaves the
   * labeled block with id still naming that view, and the code after the block turns it into the
   * exception. A view of the wrong type under any ID, or a root that is not a CarHeaderOrange,
   * ends in a ClassCastException instead.
   */
  public static CarHeaderBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.car_full_manufacture_name_tv;
      TextView manufacturerName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (manufacturerName == null) {
        break missingId;
      }

      id = R.id.car_maker_logo_iv;
      ImageView makerLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (makerLogo == null) {
        break missingId;
      }

      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlWrapper == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = (Guideline) ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.list_tv;
      TextView listLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (listLabel == null) {
        break missingId;
      }

      // No lookup here: the header view is the root itself, so headerView and getRoot() return one
      // object.
      CarHeaderOrange headerView = (CarHeaderOrange) rootView;

      id = R.id.schedule_tv;
      TextView scheduleLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (scheduleLabel == null) {
        break missingId;
      }

      id = R.id.select_car_ib;
      ImageButton selectButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (selectButton == null) {
        break missingId;
      }

      return new CarHeaderBinding((CarHeaderOrange) rootView, manufacturerName, makerLogo,
          controlWrapper, guideline, listLabel, headerView, scheduleLabel, selectButton);
    }
    // Reached only through a break; getResourceName gives the full name of the first missing ID,
    // e.g. one ending in id/select_car_ib, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
