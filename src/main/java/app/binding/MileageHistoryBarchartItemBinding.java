/*
 * Gives typed handles on the ConstraintLayout root of mileage_history_barchart_item, its three
 * text views and its RecyclerView. inflate builds the tree and calls bind, which looks up title,
 * total, period_label and chart_rv in that order. bind throws on the first that is absent, so a
 * built binding always holds all four.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.mileage_history_barchart_item, whose root is a
 * ConstraintLayout.
 */
public final class MileageHistoryBarchartItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView title;

  public final TextView total;

  public final TextView periodLabel;

  public final RecyclerView chartRv;

  private MileageHistoryBarchartItemBinding(ConstraintLayout rootView, TextView title,
      TextView total, TextView periodLabel, RecyclerView chartRv) {
    this.rootView = rootView;
    this.title = title;
    this.total = total;
    this.periodLabel = periodLabel;
    this.chartRv = chartRv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static MileageHistoryBarchartItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing a parent with attachToParent false gives the root layout params from that parent
   * without adding it, which suits a RecyclerView adapter, since the list adds item views itself.
   */
  public static MileageHistoryBarchartItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.mileage_history_barchart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static MileageHistoryBarchartItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.period_label;
      TextView periodLabel = ViewBindings.findChildViewById(rootView, id);
      if (periodLabel == null) {
        break missingId;
      }

      // chart_rv is the last check, so a layout missing only the list gets past all three text
      // views before throwing with chart_rv's name.
      id = R.id.chart_rv;
      RecyclerView chartRv = ViewBindings.findChildViewById(rootView, id);
      if (chartRv == null) {
        break missingId;
      }

      // A root that holds all four children but is not a ConstraintLayout fails on this cast with
      // ClassCastException.
      return new MileageHistoryBarchartItemBinding((ConstraintLayout) rootView, title, total,
          periodLabel, chartRv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
