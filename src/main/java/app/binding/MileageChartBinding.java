/*
 * Binds a mileage summary layout with a ConstraintLayout root: a RecyclerView for the chart plus
 * text views for the total, the distance units and the period. bind finds the four children by ID,
 * stops at the first absent one, and constructs the binding only when all are present.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MileageChartBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView distanceUnits;

  public final RecyclerView mileageChart;

  public final TextView mileageSum;

  public final TextView period;

  private MileageChartBinding(ConstraintLayout rootView, TextView distanceUnits,
      RecyclerView mileageChart, TextView mileageSum, TextView period) {
    this.rootView = rootView;
    this.distanceUnits = distanceUnits;
    this.mileageChart = mileageChart;
    this.mileageSum = mileageSum;
    this.period = period;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Every find result is cast to its field's type. The view under mileage_history_chart_rv must be
   * a RecyclerView, or the cast fails with a ClassCastException before the later views are looked
   * up.
   */
  public static MileageChartBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.distance_units_tv;
      TextView distanceUnits = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceUnits == null) {
        break missingId;
      }

      id = R.id.mileage_history_chart_rv;
      RecyclerView mileageChart = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (mileageChart == null) {
        break missingId;
      }

      id = R.id.mileage_sum_tv;
      TextView mileageSum = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (mileageSum == null) {
        break missingId;
      }

      id = R.id.period_tv;
      TextView period = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      return new MileageChartBinding((ConstraintLayout) rootView, distanceUnits, mileageChart,
          mileageSum, period);
    }
    // Reached only by a break; id still holds the ID whose lookup returned null, and its resource
    // name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
