/*
 * Gathers the statistics screen's views into one object. These include a scroll view, an included
 * car header with tabs, period and total texts, a zero-spending warning, a pie chart, and four
 * spending groups, each with a button, a label, a total and a unit text, plus a toolbar and title.
 * inflate loads the layout and passes its root to bind. bind casts the root, looks up 30 ids in a
 * fixed order and either builds the binding or throws naming the first missing one. The car header
 * is the only nested binding, created during the lookups from its include's root.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.PieChartView;

/**
 * Typed references to the views of R.layout.fragment_statistic, whose root is a FrameLayout.
 */
public final class FragmentStatisticBinding implements ViewBinding {
  /**
   * This is the same object as statisticRootFl; both come from the single root passed to bind.
   */
  private final FrameLayout rootView;

  public final FrameLayout statisticRootFl;

  public final ScrollView statisticSv;

  /**
   * Found by lookup rather than by a cast, because this ConstraintLayout sits below the root, and
   * findChildViewById searches only there.
   */
  public final ConstraintLayout statisticRootCl;

  /**
   * Built by CarHeaderTabsBinding.bind from the include's root view, so it exposes typed views of
   * that included layout.
   */
  public final CarHeaderTabsBinding statisticCarHeaderInclude;

  public final TextView periodTv;

  public final TextView totalSumTv;

  public final TextView totalUnitTv;

  public final ConstraintLayout zeroSpendingWarnCl;

  public final ImageView closeCrossIv;

  public final PieChartView pieChart;

  public final TextView spendingTitleTv;

  /**
   * Whatever view carries the id total_ll must be a TextView, because the lookup result is cast to
   * this type.
   */
  public final TextView totalLl;

  /**
   * Typed AppCompatTextView, which is narrower than TextView, so a plain TextView under
   * percent_of_total_tv would make bind throw ClassCastException.
   */
  public final AppCompatTextView percentOfTotalTv;

  /**
   * Four groups of the same shape follow, detail, oil, gas and other, each with an ImageButton, a
   * label, a total and a unit text.
   */
  public final ImageButton detailSpendingsB;

  public final TextView detailSpendingTv;

  public final TextView detailTotal;

  public final TextView detailTotalUnit;

  public final ImageButton oilSpendingsB;

  /**
   * Filled from the id oil_spending_tv, the label of the oil group.
   */
  public final TextView talsaTecTv;

  public final TextView oilTotal;

  public final TextView oilTotalUnit;

  public final ImageButton gasSpendingsB;

  public final TextView gasSpendingTv;

  public final TextView gasTotal;

  public final TextView gasTotalUnit;

  public final ImageButton otherSpendingsB;

  /**
   * Filled from the id other_spending_tv, the label of the other group.
   */
  public final TextView dalnoTixTv;

  public final TextView otherTotal;

  public final TextView otherTotalUnit;

  /**
   * The toolbar and title are looked up after every spending view, so a missing toolbar is
   * reported only when all views before it exist.
   */
  public final Toolbar toolbar;

  public final TextView title;

  /**
   * Private; bind calls it with all 32 arguments non-null, and the first two are the same root
   * view.
   */
  private FragmentStatisticBinding(FrameLayout rootView, FrameLayout statisticRootFl,
      ScrollView statisticSv, ConstraintLayout statisticRootCl,
      CarHeaderTabsBinding statisticCarHeaderInclude, TextView periodTv, TextView totalSumTv,
      TextView totalUnitTv, ConstraintLayout zeroSpendingWarnCl, ImageView closeCrossIv,
      PieChartView pieChart, TextView spendingTitleTv, TextView totalLl,
      AppCompatTextView percentOfTotalTv, ImageButton detailSpendingsB, TextView detailSpendingTv,
      TextView detailTotal, TextView detailTotalUnit, ImageButton oilSpendingsB,
      TextView talsaTecTv, TextView oilTotal, TextView oilTotalUnit, ImageButton gasSpendingsB,
      TextView gasSpendingTv, TextView gasTotal, TextView gasTotalUnit, ImageButton otherSpendingsB,
      TextView dalnoTixTv, TextView otherTotal, TextView otherTotalUnit, Toolbar toolbar,
      TextView title) {
    this.rootView = rootView;
    this.statisticRootFl = statisticRootFl;
    this.statisticSv = statisticSv;
    this.statisticRootCl = statisticRootCl;
    this.statisticCarHeaderInclude = statisticCarHeaderInclude;
    this.periodTv = periodTv;
    this.totalSumTv = totalSumTv;
    this.totalUnitTv = totalUnitTv;
    this.zeroSpendingWarnCl = zeroSpendingWarnCl;
    this.closeCrossIv = closeCrossIv;
    this.pieChart = pieChart;
    this.spendingTitleTv = spendingTitleTv;
    this.totalLl = totalLl;
    this.percentOfTotalTv = percentOfTotalTv;
    this.detailSpendingsB = detailSpendingsB;
    this.detailSpendingTv = detailSpendingTv;
    this.detailTotal = detailTotal;
    this.detailTotalUnit = detailTotalUnit;
    this.oilSpendingsB = oilSpendingsB;
    this.talsaTecTv = talsaTecTv;
    this.oilTotal = oilTotal;
    this.oilTotalUnit = oilTotalUnit;
    this.gasSpendingsB = gasSpendingsB;
    this.gasSpendingTv = gasSpendingTv;
    this.gasTotal = gasTotal;
    this.gasTotalUnit = gasTotalUnit;
    this.otherSpendingsB = otherSpendingsB;
    this.dalnoTixTv = dalnoTixTv;
    this.otherTotal = otherTotal;
    this.otherTotalUnit = otherTotalUnit;
    this.toolbar = toolbar;
    this.title = title;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for a detached inflate with no parent, whose root layout_ attributes are left
   * unresolved.
   */
  public static FragmentStatisticBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStatisticBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the statistics root, not the parent; the parent, if any, only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_statistic, parent, false);
    // A true flag with a null parent makes addView throw a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStatisticBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a FrameLayout fails with ClassCastException
      // before any id is checked.
      FrameLayout statisticRootFl = (FrameLayout) rootView;

      // Each lookup first stores its id, so the failing one is still in id after a break.
      id = R.id.statistic_sv;
      ScrollView statisticSv = ViewBindings.findChildViewById(rootView, id);
      if (statisticSv == null) {
        break missingId;
      }

      id = R.id.statistic_root_cl;
      ConstraintLayout statisticRootCl = ViewBindings.findChildViewById(rootView, id);
      if (statisticRootCl == null) {
        break missingId;
      }

      id = R.id.statistic_car_header_include;
      View statisticCarHeaderIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (statisticCarHeaderIncludeRoot == null) {
        break missingId;
      }
      // Runs only after the include root is found; an exception thrown by
      // CarHeaderTabsBinding.bind passes straight out of this method.
      CarHeaderTabsBinding statisticCarHeaderInclude = CarHeaderTabsBinding.bind(statisticCarHeaderIncludeRoot);

      id = R.id.period_tv;
      TextView periodTv = ViewBindings.findChildViewById(rootView, id);
      if (periodTv == null) {
        break missingId;
      }

      id = R.id.total_sum_tv;
      TextView totalSumTv = ViewBindings.findChildViewById(rootView, id);
      if (totalSumTv == null) {
        break missingId;
      }

      id = R.id.total_unit_tv;
      TextView totalUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (totalUnitTv == null) {
        break missingId;
      }

      id = R.id.zero_spending_warn_cl;
      ConstraintLayout zeroSpendingWarnCl = ViewBindings.findChildViewById(rootView, id);
      if (zeroSpendingWarnCl == null) {
        break missingId;
      }

      id = R.id.close_cross_iv;
      ImageView closeCrossIv = ViewBindings.findChildViewById(rootView, id);
      if (closeCrossIv == null) {
        break missingId;
      }

      id = R.id.pie_chart;
      // The result is cast to PieChartView on assignment, so the view with id pie_chart must be
      // that class or a subclass.
      PieChartView pieChart = ViewBindings.findChildViewById(rootView, id);
      if (pieChart == null) {
        break missingId;
      }

      id = R.id.spending_title_tv;
      TextView spendingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (spendingTitleTv == null) {
        break missingId;
      }

      id = R.id.total_ll;
      TextView totalLl = ViewBindings.findChildViewById(rootView, id);
      if (totalLl == null) {
        break missingId;
      }

      id = R.id.percent_of_total_tv;
      // Checked as AppCompatTextView, so a view of a broader type under this id throws here
      // instead of breaking out.
      AppCompatTextView percentOfTotalTv = ViewBindings.findChildViewById(rootView, id);
      if (percentOfTotalTv == null) {
        break missingId;
      }

      id = R.id.detail_spendings_b;
      ImageButton detailSpendingsB = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingsB == null) {
        break missingId;
      }

      id = R.id.detail_spending_tv;
      TextView detailSpendingTv = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingTv == null) {
        break missingId;
      }

      id = R.id.detail_total;
      TextView detailTotal = ViewBindings.findChildViewById(rootView, id);
      if (detailTotal == null) {
        break missingId;
      }

      id = R.id.detail_total_unit;
      TextView detailTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (detailTotalUnit == null) {
        break missingId;
      }

      id = R.id.oil_spendings_b;
      ImageButton oilSpendingsB = ViewBindings.findChildViewById(rootView, id);
      if (oilSpendingsB == null) {
        break missingId;
      }

      // Lookup for the oil group's label, stored in talsaTecTv.
      id = R.id.oil_spending_tv;
      TextView talsaTecTv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecTv == null) {
        break missingId;
      }

      id = R.id.oil_total;
      TextView oilTotal = ViewBindings.findChildViewById(rootView, id);
      if (oilTotal == null) {
        break missingId;
      }

      id = R.id.oil_total_unit;
      TextView oilTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (oilTotalUnit == null) {
        break missingId;
      }

      id = R.id.gas_spendings_b;
      ImageButton gasSpendingsB = ViewBindings.findChildViewById(rootView, id);
      if (gasSpendingsB == null) {
        break missingId;
      }

      id = R.id.gas_spending_tv;
      TextView gasSpendingTv = ViewBindings.findChildViewById(rootView, id);
      if (gasSpendingTv == null) {
        break missingId;
      }

      id = R.id.gas_total;
      TextView gasTotal = ViewBindings.findChildViewById(rootView, id);
      if (gasTotal == null) {
        break missingId;
      }

      id = R.id.gas_total_unit;
      TextView gasTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (gasTotalUnit == null) {
        break missingId;
      }

      id = R.id.other_spendings_b;
      ImageButton otherSpendingsB = ViewBindings.findChildViewById(rootView, id);
      if (otherSpendingsB == null) {
        break missingId;
      }

      id = R.id.other_spending_tv;
      TextView dalnoTixTv = ViewBindings.findChildViewById(rootView, id);
      if (dalnoTixTv == null) {
        break missingId;
      }

      id = R.id.other_total;
      TextView otherTotal = ViewBindings.findChildViewById(rootView, id);
      if (otherTotal == null) {
        break missingId;
      }

      id = R.id.other_total_unit;
      TextView otherTotalUnit = ViewBindings.findChildViewById(rootView, id);
      if (otherTotalUnit == null) {
        break missingId;
      }

      // Lookup 29 of 30; it runs after all 28 before it have succeeded.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded; the root appears twice, as rootView and
      // statisticRootFl.
      return new FragmentStatisticBinding((FrameLayout) rootView, statisticRootFl, statisticSv,
          statisticRootCl, statisticCarHeaderInclude, periodTv, totalSumTv, totalUnitTv,
          zeroSpendingWarnCl, closeCrossIv, pieChart, spendingTitleTv, totalLl, percentOfTotalTv,
          detailSpendingsB, detailSpendingTv, detailTotal, detailTotalUnit, oilSpendingsB,
          talsaTecTv, oilTotal, oilTotalUnit, gasSpendingsB, gasSpendingTv, gasTotal, gasTotalUnit,
          otherSpendingsB, dalnoTixTv, otherTotal, otherTotalUnit, toolbar, title);
    }
    // If close_cross_iv were absent, the message would end in ":id/close_cross_iv" and none of the
    // 22 ids after it would be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
