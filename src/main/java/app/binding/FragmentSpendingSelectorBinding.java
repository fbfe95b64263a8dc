/*
 * Holds the spending selector layout's root, toolbar, toolbar title and RecyclerView. bind builds
 * it after inflate loads the layout, and throws a NullPointerException naming the first child id
 * it cannot find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_spending_selector, whose root is a
 * ConstraintLayout.
 */
public final class FragmentSpendingSelectorBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * This is the same view as rootView under a second name; bind fills both from the one root it is
   * given.
   */
  public final ConstraintLayout rootCl;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  public final RecyclerView fuelDataList;

  private FragmentSpendingSelectorBinding(ConstraintLayout rootView, ConstraintLayout rootCl,
      Toolbar toolbar, TextView toolbarTitle, RecyclerView fuelDataList) {
    this.rootView = rootView;
    this.rootCl = rootCl;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.fuelDataList = fuelDataList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentSpendingSelectorBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * If attachToParent is true, parent must not be null, because addView is called on it.
   */
  public static FragmentSpendingSelectorBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the returned view as the layout's own root, which bind expects, rather than the
    // parent.
    View root = inflater.inflate(R.layout.fragment_spending_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * After casting the root, checks three ids in order: toolbar, toolbar_title_tv, fuel_data_rv.
   */
  public static FragmentSpendingSelectorBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Runs before any lookup, so a root that is not a ConstraintLayout fails here with
      // ClassCastException rather than with a missing-id message.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // If this view is absent, the message names fuel_data_rv, which is the resource id, not the
      // field name fuelDataList.
      id = R.id.fuel_data_rv;
      RecyclerView fuelDataList = ViewBindings.findChildViewById(rootView, id);
      if (fuelDataList == null) {
        break missingId;
      }

      return new FragmentSpendingSelectorBinding((ConstraintLayout) rootView, rootCl, toolbar,
          toolbarTitle, fuelDataList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
