/*
 * Gives typed handles on the ConstraintLayout root of mileage_history_history_list_item, a
 * RecyclerView and a ConstraintLayout Group. inflate ends in bind, which requires drave_fen_rv and
 * then empty_mileage_group and throws naming whichever is missing first.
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
 * Typed references to the views of R.layout.mileage_history_history_list_item, whose root is a
 * ConstraintLayout.
 */
public final class MileageHistoryHistoryListItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final RecyclerView draveFenRv;

  /**
   * A ConstraintLayout Group draws nothing itself; the visibility set on it is applied to every
   * view it references, so one call shows or hides that whole set together.
   */
  public final Group emptyMileageGroup;

  private MileageHistoryHistoryListItemBinding(ConstraintLayout rootView, RecyclerView draveFenRv,
      Group emptyMileageGroup) {
    this.rootView = rootView;
    this.draveFenRv = draveFenRv;
    this.emptyMileageGroup = emptyMileageGroup;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MileageHistoryHistoryListItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static MileageHistoryHistoryListItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mileage_history_history_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MileageHistoryHistoryListItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.drave_fen_rv;
      RecyclerView draveFenRv = ViewBindings.findChildViewById(rootView, id);
      if (draveFenRv == null) {
        break missingId;
      }

      // The Group is a view in the tree, so findChildViewById finds it like any other. If it is
      // missing, the message names empty_mileage_group even though the list was found.
      id = R.id.empty_mileage_group;
      Group emptyMileageGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyMileageGroup == null) {
        break missingId;
      }

      return new MileageHistoryHistoryListItemBinding((ConstraintLayout) rootView, draveFenRv,
          emptyMileageGroup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
