/*
 * Gives callers typed access to a layout with a ConstraintLayout root. The fields cover two
 * RecyclerViews, texts for month, period, week, total, unit and viewAll, a close image, an alert
 * image, two plain border views and a zeroSpendingWarn layout. bind resolves sixteen children by
 * id in a fixed order, reuses the root as container and returns the filled binding. If any id is
 * missing, it throws NullPointerException naming the first missing one, and the binding exposes
 * the root through getRoot().
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class StatisticsDetailBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageView alertImage;

  /**
   * Not looked up: bind assigns the root itself here, so container and getRoot() are the same
   * ConstraintLayout.
   */
  public final ConstraintLayout container;

  public final ImageView closeCross;

  public final LinearLayout controlWrapper;

  public final RecyclerView detailChart;

  public final TextView month;

  public final TextView period;

  /**
   * Typed as plain View, so bind applies no cast to this field or to recyclerBorderTop; a view of
   * any class with the id is accepted, and only the null check applies.
   */
  public final View recyclerBorderBottom;

  public final View recyclerBorderTop;

  public final RecyclerView statisticInfo;

  public final TextView statisticInfoText;

  public final LinearLayout statisticParticularTotal;

  public final TextView total;

  public final TextView totalUnit;

  public final TextView viewAll;

  public final TextView week;

  public final ConstraintLayout zeroSpendingWarn;

  private StatisticsDetailBinding(ConstraintLayout rootView, ImageView alertImage,
      ConstraintLayout container, ImageView closeCross, LinearLayout controlWrapper,
      RecyclerView detailChart, TextView month, TextView period, View recyclerBorderBottom,
      View recyclerBorderTop, RecyclerView statisticInfo, TextView statisticInfoText,
      LinearLayout statisticParticularTotal, TextView total, TextView totalUnit, TextView viewAll,
      TextView week, ConstraintLayout zeroSpendingWarn) {
    this.rootView = rootView;
    this.alertImage = alertImage;
    this.container = container;
    this.closeCross = closeCross;
    this.controlWrapper = controlWrapper;
    this.detailChart = detailChart;
    this.month = month;
    this.period = period;
    this.recyclerBorderBottom = recyclerBorderBottom;
    this.recyclerBorderTop = recyclerBorderTop;
    this.statisticInfo = statisticInfo;
    this.statisticInfoText = statisticInfoText;
    this.statisticParticularTotal = statisticParticularTotal;
    this.total = total;
    this.totalUnit = totalUnit;
    this.viewAll = viewAll;
    this.week = week;
    this.zeroSpendingWarn = zeroSpendingWarn;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookups run in alphabetical order of the id names, and that order decides which missing id
   * is reported. On the first null, break missingId skips the return and reaches the throw, so a
   * call reports at most one missing id.
   */
  public static StatisticsDetailBinding bind(View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.alert_iv;
      ImageView alertImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (alertImage == null) {
        break missingId;
      }

      // The root cast comes right after the first lookup. A root that is not a ConstraintLayout
      // throws ClassCastException as soon as alert_iv is found, before any other id is checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.close_cross_iv;
      ImageView closeCross = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (closeCross == null) {
        break missingId;
      }

      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlWrapper == null) {
        break missingId;
      }

      id = R.id.detail_chart_rv;
      RecyclerView detailChart = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (detailChart == null) {
        break missingId;
      }

      id = R.id.month_tv;
      TextView month = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (month == null) {
        break missingId;
      }

      id = R.id.period_tv;
      TextView period = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (period == null) {
        break missingId;
      }

      id = R.id.recycler_border_bottom_v;
      View recyclerBorderBottom = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBorderBottom == null) {
        break missingId;
      }

      id = R.id.recycler_border_top_v;
      View recyclerBorderTop = ViewBindings.findChildViewById(rootView, id);
      if (recyclerBorderTop == null) {
        break missingId;
      }

      id = R.id.statistic_info_rv;
      RecyclerView statisticInfo = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (statisticInfo == null) {
        break missingId;
      }

      id = R.id.statistic_info_tv;
      TextView statisticInfoText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (statisticInfoText == null) {
        break missingId;
      }

      id = R.id.statistic_particular_total_ll;
      LinearLayout statisticParticularTotal = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (statisticParticularTotal == null) {
        break missingId;
      }

      id = R.id.total_tv;
      TextView total = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_unit_tv;
      TextView totalUnit = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (totalUnit == null) {
        break missingId;
      }

      id = R.id.view_all_tv;
      TextView viewAll = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (viewAll == null) {
        break missingId;
      }

      id = R.id.week_tv;
      TextView week = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      id = R.id.zero_spending_warn_cl;
      ConstraintLayout zeroSpendingWarn = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (zeroSpendingWarn == null) {
        break missingId;
      }

      // Reached only after all sixteen checks pass; the first argument and container are both the
      // root.
      return new StatisticsDetailBinding((ConstraintLayout) rootView, alertImage, container,
          closeCross, controlWrapper, detailChart, month, period, recyclerBorderBottom,
          recyclerBorderTop, statisticInfo, statisticInfoText, statisticParticularTotal, total,
          totalUnit, viewAll, week, zeroSpendingWarn);
    }
    // Example: with statistic_info_tv absent, the nine lookups before it pass, id holds
    // R.id.statistic_info_tv, and getResourceName appends that id's full resource name to the
    // fixed message prefix.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
