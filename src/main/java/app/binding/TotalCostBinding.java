/*
 * Gives typed access to the total_cost_tv and total_cost_unit_tv TextViews under the layout's
 * ConstraintLayout root. inflate creates the tree and defers to bind. bind requires both children
 * and throws a NullPointerException naming the first one it lacks.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.total_cost, whose root is a ConstraintLayout.
 */
public final class TotalCostBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView totalCostTv;

  public final TextView totalCostUnitTv;

  private TotalCostBinding(ConstraintLayout rootView, TextView totalCostTv,
      TextView totalCostUnitTv) {
    this.rootView = rootView;
    this.totalCostTv = totalCostTv;
    this.totalCostUnitTv = totalCostUnitTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static TotalCostBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static TotalCostBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflation never attaches. attachToParent true adds the root afterwards and then needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.total_cost, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TotalCostBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.total_cost_tv;
      TextView totalCostTv = ViewBindings.findChildViewById(rootView, id);
      if (totalCostTv == null) {
        break missingId;
      }

      // This is reached only when total_cost_tv was found. If this lookup fails too, id now holds
      // total_cost_unit_tv, so the message reports the second child.
      id = R.id.total_cost_unit_tv;
      TextView totalCostUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (totalCostUnitTv == null) {
        break missingId;
      }

      return new TotalCostBinding((ConstraintLayout) rootView, totalCostTv, totalCostUnitTv);
    }
    // getResourceName resolves id to its full resource name, and id is always assigned by the time
    // this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
