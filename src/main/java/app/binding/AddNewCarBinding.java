/*
 * Holds direct references to the views of an add-new-car layout whose root is a CoordinatorLayout.
 * The constructor is private, so the static bind method is the only way to get an instance. bind
 * finds each required child under the given root, casts the root, and passes everything to the
 * constructor. Callers then read the public final fields instead of searching the hierarchy again,
 * and getRoot returns that same root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class AddNewCarBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button addNewCarB;

  @NonNull
  public final ImageView addNewCarLogoIv;

  @NonNull
  public final View addNewCarPodiumV;

  @NonNull
  public final ConstraintLayout addNewCarRootCl;

  @NonNull
  public final TextView descriptionAddNewCarTv;

  /**
   * Same object as rootView under a second name: bind fills both from the one root view, so the
   * two can never differ.
   */
  @NonNull
  public final CoordinatorLayout coordinatorLayout;

  @NonNull
  public final TextView titleAddNewCarTv;

  private AddNewCarBinding(@NonNull CoordinatorLayout rootView, @NonNull Button addNewCarB,
      @NonNull ImageView addNewCarLogoIv, @NonNull View addNewCarPodiumV,
      @NonNull ConstraintLayout addNewCarRootCl, @NonNull TextView descriptionAddNewCarTv,
      @NonNull CoordinatorLayout coordinatorLayout, @NonNull TextView titleAddNewCarTv) {
    this.rootView = rootView;
    this.addNewCarB = addNewCarB;
    this.addNewCarLogoIv = addNewCarLogoIv;
    this.addNewCarPodiumV = addNewCarPodiumV;
    this.addNewCarRootCl = addNewCarRootCl;
    this.descriptionAddNewCarTv = descriptionAddNewCarTv;
    this.coordinatorLayout = coordinatorLayout;
    this.titleAddNewCarTv = titleAddNewCarTv;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddNewCarBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the ID just tried.
    // For example, if the button is found but add_new_car_logo_iv is absent, the message names the
    // logo resource. The label and the later local variable share a name, which Java allows
    // because labels have their own namespace.
    missingId: {
      id = R.id.add_new_car_b;
      Button addNewCarB = ViewBindings.findChildViewById(rootView, id);
      if (addNewCarB == null) {
        break missingId;
      }

      id = R.id.add_new_car_logo_iv;
      ImageView addNewCarLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (addNewCarLogoIv == null) {
        break missingId;
      }

      id = R.id.add_new_car_podium_v;
      View addNewCarPodiumV = ViewBindings.findChildViewById(rootView, id);
      if (addNewCarPodiumV == null) {
        break missingId;
      }

      id = R.id.add_new_car_root_cl;
      ConstraintLayout addNewCarRootCl = ViewBindings.findChildViewById(rootView, id);
      if (addNewCarRootCl == null) {
        break missingId;
      }

      id = R.id.description_add_new_car_tv;
      TextView descriptionAddNewCarTv = ViewBindings.findChildViewById(rootView, id);
      if (descriptionAddNewCarTv == null) {
        break missingId;
      }

      // This cast runs only after the first five lookups succeed. A root that is not a
      // CoordinatorLayout then throws ClassCastException here, before the title is checked, even
      // if the title is also missing.
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = R.id.title_add_new_car_tv;
      TextView titleAddNewCarTv = ViewBindings.findChildViewById(rootView, id);
      if (titleAddNewCarTv == null) {
        break missingId;
      }

      return new AddNewCarBinding((CoordinatorLayout) rootView, addNewCarB, addNewCarLogoIv,
          addNewCarPodiumV, addNewCarRootCl, descriptionAddNewCarTv, coordinatorLayout,
          titleAddNewCarTv);
    }
    // getResourceName gives the full package:id/entry form, so the error shows a readable name
    // instead of a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
