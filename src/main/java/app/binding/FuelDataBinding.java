/*
 * Wraps an already inflated screen whose root is a ConstraintLayout, giving typed handles to its
 * list, toolbar and toolbar title. The constructor is private, so bind is the only factory. bind
 * looks up each child by resource id in a fixed order and throws a NullPointerException naming the
 * first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FuelDataBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView fuelDataList;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private FuelDataBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView fuelDataList,
      @NonNull ConstraintLayout rootLayout, @NonNull Toolbar toolbar,
      @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.fuelDataList = fuelDataList;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FuelDataBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still holding the resource that was
    // not found, so the error message names exactly that view.
    missingId: {
      id = R.id.fuel_data_rv;
      RecyclerView fuelDataList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (fuelDataList == null) {
        break missingId;
      }

      // rootLayout is the root itself, not a child, so it is the same object getRoot() returns. A
      // root of another class throws ClassCastException here, but only after fuel_data_rv has been
      // found.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new FuelDataBinding((ConstraintLayout) rootView, fuelDataList, rootLayout, toolbar,
          toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
