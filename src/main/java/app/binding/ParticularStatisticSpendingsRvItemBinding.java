/*
 * Gives typed access to the two required children of the spendings list item layout, a
 * RecyclerView and a ConstraintLayout Group. inflate creates the layout and passes its root to
 * bind. bind checks spendings_rv before empty_list_group and throws, naming the first id it cannot
 * find.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.particular_statistic_spendings_rv_item, whose root is
 * a ConstraintLayout.
 */
public final class ParticularStatisticSpendingsRvItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView spendingsRv;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so one call on
   * this field shows or hides all of them together.
   */
  public final Group emptyListGroup;

  private ParticularStatisticSpendingsRvItemBinding(ConstraintLayout rootView,
      RecyclerView spendingsRv, Group emptyListGroup) {
    this.rootView = rootView;
    this.spendingsRv = spendingsRv;
    this.emptyListGroup = emptyListGroup;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ParticularStatisticSpendingsRvItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParticularStatisticSpendingsRvItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.particular_statistic_spendings_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParticularStatisticSpendingsRvItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If both ids are absent, only spendings_rv is reported, because the search stops at the first
    // null.
    missingId: {
      id = R.id.spendings_rv;
      RecyclerView spendingsRv = ViewBindings.findChildViewById(rootView, id);
      if (spendingsRv == null) {
        break missingId;
      }

      id = R.id.empty_list_group;
      Group emptyListGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyListGroup == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout, even though both children
      // were found.
      return new ParticularStatisticSpendingsRvItemBinding((ConstraintLayout) rootView, spendingsRv,
          emptyListGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
