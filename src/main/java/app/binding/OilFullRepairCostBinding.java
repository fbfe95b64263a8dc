/*
 * Binds the views of a cost panel rooted in a ConstraintLayout: a repair-cost description, value
 * and image button, a total-price title, value and unit, and two dividers. bind checks all eight
 * children under the root and only then casts the root for the private constructor. A root of the
 * wrong type therefore shows up only after every child has been found. The resulting fields are
 * final references that callers read directly instead of searching the views again.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class OilFullRepairCostBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView oilFullRepairCostDescriptionTv;

  /**
   * Both dividers are typed as plain View, so any view class with this ID satisfies the lookup.
   * Only the more specific fields can fail with ClassCastException on a mismatched view.
   */
  @NonNull
  public final View oilFullRepairCostDividerV;

  @NonNull
  public final ImageButton oilFullRepairCostIb;

  @NonNull
  public final TextView oilFullRepairCostTv;

  @NonNull
  public final View oilTotalPriceDividerV;

  @NonNull
  public final TextView oilTotalPriceTitleTv;

  @NonNull
  public final TextView oilTotalPriceTv;

  @NonNull
  public final TextView oilTotalPriceUnitTv;

  private OilFullRepairCostBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView oilFullRepairCostDescriptionTv, @NonNull View oilFullRepairCostDividerV,
      @NonNull ImageButton oilFullRepairCostIb, @NonNull TextView oilFullRepairCostTv,
      @NonNull View oilTotalPriceDividerV, @NonNull TextView oilTotalPriceTitleTv,
      @NonNull TextView oilTotalPriceTv, @NonNull TextView oilTotalPriceUnitTv) {
    this.rootView = rootView;
    this.oilFullRepairCostDescriptionTv = oilFullRepairCostDescriptionTv;
    this.oilFullRepairCostDividerV = oilFullRepairCostDividerV;
    this.oilFullRepairCostIb = oilFullRepairCostIb;
    this.oilFullRepairCostTv = oilFullRepairCostTv;
    this.oilTotalPriceDividerV = oilTotalPriceDividerV;
    this.oilTotalPriceTitleTv = oilTotalPriceTitleTv;
    this.oilTotalPriceTv = oilTotalPriceTv;
    this.oilTotalPriceUnitTv = oilTotalPriceUnitTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OilFullRepairCostBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    // A break leaves id set to the lookup that failed. With oil_total_price_tv missing, the six
    // lookups before it succeed and the message names oil_total_price_tv, never the unit view
    // checked after it.
    missingId: {
      id = R.id.oil_full_repair_cost_description_tv;
      TextView oilFullRepairCostDescriptionTv = ViewBindings.findChildViewById(rootView, id);
      if (oilFullRepairCostDescriptionTv == null) {
        break missingId;
      }

      id = R.id.oil_full_repair_cost_divider_v;
      View oilFullRepairCostDividerV = ViewBindings.findChildViewById(rootView, id);
      if (oilFullRepairCostDividerV == null) {
        break missingId;
      }

      id = R.id.oil_full_repair_cost_ib;
      ImageButton oilFullRepairCostIb = ViewBindings.findChildViewById(rootView, id);
      if (oilFullRepairCostIb == null) {
        break missingId;
      }

      id = R.id.oil_full_repair_cost_tv;
      TextView oilFullRepairCostTv = ViewBindings.findChildViewById(rootView, id);
      if (oilFullRepairCostTv == null) {
        break missingId;
      }

      id = R.id.oil_total_price_divider_v;
      View oilTotalPriceDividerV = ViewBindings.findChildViewById(rootView, id);
      if (oilTotalPriceDividerV == null) {
        break missingId;
      }

      id = R.id.oil_total_price_title_tv;
      TextView oilTotalPriceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (oilTotalPriceTitleTv == null) {
        break missingId;
      }

      id = R.id.oil_total_price_tv;
      TextView oilTotalPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (oilTotalPriceTv == null) {
        break missingId;
      }

      id = R.id.oil_total_price_unit_tv;
      TextView oilTotalPriceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (oilTotalPriceUnitTv == null) {
        break missingId;
      }

      // Unlike AddNewCarBinding and NewPassBinding, there is no alias field for the root. The root
      // is cast only here, after all eight lookups, and a root of another type throws
      // ClassCastException.
      return new OilFullRepairCostBinding((ConstraintLayout) rootView,
          oilFullRepairCostDescriptionTv, oilFullRepairCostDividerV, oilFullRepairCostIb,
          oilFullRepairCostTv, oilTotalPriceDividerV, oilTotalPriceTitleTv, oilTotalPriceTv,
          oilTotalPriceUnitTv);
    }
    // This line is reached only through a break, so id always holds the ID whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
