/*
 * Gives typed access to thirteen required child views of the particular statistic bar chart item
 * layout, including two RecyclerViews and a nested ConstraintLayout. The inflate overloads create
 * the layout and hand its root to bind, which finds each child by id in a fixed order and throws
 * on the first one absent. Every field of a returned binding therefore holds a view. Binding only
 * collects references; adapters, layout managers and listeners are left to the caller.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.particular_statistic_barchart_item, whose root is a
 * ConstraintLayout.
 */
public final class ParticularStatisticBarchartItemBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView periodTv;

  public final TextView rangeTv;

  public final TextView monthTab;

  public final TextView weekTab;

  public final TextView valueTv;

  public final RecyclerView chartRv;

  /**
   * A ConstraintLayout below the root and distinct from rootView. Views nested inside it are still
   * reachable by bind, because each lookup searches the whole subtree under the root.
   */
  public final ConstraintLayout zeroSpendingWarnCl;

  public final ImageButton dismissBtn;

  public final View recyclerBorderTopV;

  public final TextView statisticInfoTv;

  public final RecyclerView statisticInfoRv;

  public final View recyclerBorderBottomV;

  public final TextView viewAllTv;

  /**
   * The fourteen constructor arguments are positional and several share the TextView or
   * RecyclerView type, so the order at the call in bind must match this list.
   */
  private ParticularStatisticBarchartItemBinding(ConstraintLayout rootView, TextView periodTv,
      TextView rangeTv, TextView monthTab, TextView weekTab, TextView valueTv, RecyclerView chartRv,
      ConstraintLayout zeroSpendingWarnCl, ImageButton dismissBtn, View recyclerBorderTopV,
      TextView statisticInfoTv, RecyclerView statisticInfoRv, View recyclerBorderBottomV,
      TextView viewAllTv) {
    this.rootView = rootView;
    this.periodTv = periodTv;
    this.rangeTv = rangeTv;
    this.monthTab = monthTab;
    this.weekTab = weekTab;
    this.valueTv = valueTv;
    this.chartRv = chartRv;
    this.zeroSpendingWarnCl = zeroSpendingWarnCl;
    this.dismissBtn = dismissBtn;
    this.recyclerBorderTopV = recyclerBorderTopV;
    this.statisticInfoTv = statisticInfoTv;
    this.statisticInfoRv = statisticInfoRv;
    this.recyclerBorderBottomV = recyclerBorderBottomV;
    this.viewAllTv = viewAllTv;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ParticularStatisticBarchartItemBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ParticularStatisticBarchartItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false gives the root layout params from parent. With
    // attachToParent true and a null parent, addView below throws after inflation has already
    // happened.
    View root = inflater.inflate(R.layout.particular_statistic_barchart_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ParticularStatisticBarchartItemBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // If, say, chart_rv is missing, the five text lookups before it succeed and the break leaves
    // id at R.id.chart_rv, which is the name reported. Ids after it are not checked.
    missingId: {
      id = R.id.period_tv;
      TextView periodTv = ViewBindings.findChildViewById(rootView, id);
      if (periodTv == null) {
        break missingId;
      }

      id = R.id.range_tv;
      TextView rangeTv = ViewBindings.findChildViewById(rootView, id);
      if (rangeTv == null) {
        break missingId;
      }

      id = R.id.month_tab;
      TextView monthTab = ViewBindings.findChildViewById(rootView, id);
      if (monthTab == null) {
        break missingId;
      }

      id = R.id.week_tab;
      TextView weekTab = ViewBindings.findChildViewById(rootView, id);
      if (weekTab == null) {
        break missingId;
      }

      id = R.id.value_tv;
      TextView valueTv = ViewBindings.findChildViewById(rootView, id);
      if (valueTv == null) {
        break missingId;
      }

      id = R.id.chart_rv;
      // A view with this id that is not a RecyclerView fails with ClassCastException at this
      // assignment, since the generic result is cast to the declared type.
      RecyclerView chartRv = ViewBindings.findChildViewById(rootView, id);
      if (chartRv == null) {
        break missingId;
      }

      id = R.id.zero_spending_warn_cl;
      ConstraintLayout zeroSpendingWarnCl = ViewBindings.findChildViewById(rootView, id);
      if (zeroSpendingWarnCl == null) {
        break missingId;
      }

      id = R.id.dismiss_btn;
      ImageButton dismissBtn = ViewBindings.findChildViewById(rootView, id);
      if (dismissBtn == null) {
        break missingId;
      }

      id = R.id.recycler_border_top_v;
      View recyclerBorderTopV = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBorderTopV == null) {
        break missingId;
      }

      id = R.id.statistic_info_tv;
      TextView statisticInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (statisticInfoTv == null) {
        break missingId;
      }

      id = R.id.statistic_info_rv;
      RecyclerView statisticInfoRv = ViewBindings.findChildViewById(rootView, id);
      if (statisticInfoRv == null) {
        break missingId;
      }

      id = R.id.recycler_border_bottom_v;
      View recyclerBorderBottomV = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBorderBottomV == null) {
        break missingId;
      }

      id = R.id.view_all_tv;
      TextView viewAllTv = ViewBindings.findChildViewById(rootView, id);
      if (viewAllTv == null) {
        break missingId;
      }

      // The root cast happens only after all thirteen children were found, so a root of another
      // class throws ClassCastException here rather than the missing-view exception.
      return new ParticularStatisticBarchartItemBinding((ConstraintLayout) rootView, periodTv,
          rangeTv, monthTab, weekTab, valueTv, chartRv, zeroSpendingWarnCl, dismissBtn,
          recyclerBorderTopV, statisticInfoTv, statisticInfoRv, recyclerBorderBottomV, viewAllTv);
    }
    // getResourceName turns the stored id into package:type/entry form, for example ending in
    // id/chart_rv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
