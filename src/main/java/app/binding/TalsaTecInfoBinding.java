/*
 * Binds a detail screen with a FrameLayout root. The root holds date, mileage, oil change type,
 * oil litters fill and price texts with their titles and units, plus dividers, a toolbar with
 * title and edit views, delete and repeat texts, and five included sub-layouts. bind walks the
 * children in a fixed order, wraps each included view in its own binding class, and throws for the
 * first absent id. The private constructor only stores references, so a binding returned by bind
 * has every field set. Both getRoot and talsaTecRootFl return the view passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Each field is public and final and set once by the constructor. The five binding-typed fields
 * give nested access, for example through oilInfoInclude's own fields for views inside that
 * included layout.
 */
public final class TalsaTecInfoBinding implements ViewBinding {
  /**
   * This is the same view as talsaTecRootFl. It is kept private and exposed through getRoot.
   */
  private final FrameLayout rootLayout;

  public final TextView dateTitleTv;

  public final TextView dateTv;

  public final View dividerBottomV;

  public final TextView expenseDetailsTv;

  public final TextView mileageTitleTv;

  public final TextView mileageTv;

  public final TextView mileageUnitTv;

  public final View oilChangeTypeDividerV;

  public final TextView oilChangeTypeTitleTv;

  public final TextView oilChangeTypeTv;

  public final View oilChangeTypeVerticalDividerV;

  /**
   * A layout helper that is still required here like any visible child.
   */
  public final Guideline oilHeadInfoGuideline;

  public final ConstraintLayout oilHeaderInfoCl;

  /**
   * Stores the OilInfoBinding that bind built from the view with id oil_info_include, not that
   * view itself.
   */
  public final OilInfoBinding oilInfoInclude;

  public final View oilLittersFillDividerV;

  public final TextView oilLittersFillTitleTv;

  public final TextView oilLittersFillTv;

  public final TextView oilLittersFillUnitTv;

  /**
   * Wraps the view found under oil_photos_include in a CarPhotoBinding.
   */
  public final CarPhotoBinding oilPhotosInclude;

  public final TextView oilPriceTitleTv;

  public final TextView oilPriceTv;

  public final TextView oilPriceUnitTv;

  /**
   * Looked up with id oil_spending_delete_tv. This field and the next five talsaTec fields all use
   * oil_spending ids, so searching the layout by field name will not find them.
   */
  public final TextView talsaTecDeleteTv;

  public final ImageButton talsaTecInfoEditIb;

  public final ScrollView talsaTecInfoSv;

  public final ConstraintLayout talsaTecInfoToolbarCl;

  public final TextView talsaTecRepeatTv;

  /**
   * A descendant found by id oil_spending_root_cl, distinct from the FrameLayout root held in
   * talsaTecRootFl.
   */
  public final ConstraintLayout talsaTecRootCl;

  public final FrameLayout talsaTecRootFl;

  /**
   * Stores a CarHeaderBinding made from the view with id oil_top_orange_layout.
   */
  public final CarHeaderBinding oilTopOrangeLayout;

  public final TextView talsaTecInfoToolbarTitleTv;

  public final OilServiceInfoBinding replacementInfoInclude;

  public final View requiredSecondDividerV;

  public final View requiredTopDividerV;

  public final View requiredVerticalDividerV;

  public final Toolbar toolbar;

  /**
   * Holds the OilFullRepairCostBinding made from total_cost_include, the last child that bind
   * checks.
   */
  public final OilFullRepairCostBinding totalCostInclude;

  /**
   * Private, so bind is the only way to build an instance. Several adjacent parameters share the
   * TextView or View type, so a swapped argument still compiles.
   */
  private TalsaTecInfoBinding(FrameLayout rootLayout, TextView dateTitleTv, TextView dateTv,
                                 View dividerBottomV, TextView expenseDetailsTv, TextView mileageTitleTv,
                                 TextView mileageTv, TextView mileageUnitTv, View oilChangeTypeDividerV,
                                 TextView oilChangeTypeTitleTv, TextView oilChangeTypeTv,
                                 View oilChangeTypeVerticalDividerV, Guideline oilHeadInfoGuideline,
                                 ConstraintLayout oilHeaderInfoCl, OilInfoBinding oilInfoInclude,
                                 View oilLittersFillDividerV, TextView oilLittersFillTitleTv,
                                 TextView oilLittersFillTv, TextView oilLittersFillUnitTv,
                                 CarPhotoBinding oilPhotosInclude, TextView oilPriceTitleTv, TextView oilPriceTv,
                                 TextView oilPriceUnitTv, TextView talsaTecDeleteTv,
                                 ImageButton talsaTecInfoEditIb, ScrollView talsaTecInfoSv,
                                 ConstraintLayout talsaTecInfoToolbarCl, TextView talsaTecRepeatTv,
                                 ConstraintLayout talsaTecRootCl, FrameLayout talsaTecRootFl,
                                 CarHeaderBinding oilTopOrangeLayout, TextView talsaTecInfoToolbarTitleTv,
                                 OilServiceInfoBinding replacementInfoInclude, View requiredSecondDividerV,
                                 View requiredTopDividerV, View requiredVerticalDividerV, Toolbar toolbar,
                                 OilFullRepairCostBinding totalCostInclude) {
    this.rootLayout = rootLayout;
    this.dateTitleTv = dateTitleTv;
    this.dateTv = dateTv;
    this.dividerBottomV = dividerBottomV;
    this.expenseDetailsTv = expenseDetailsTv;
    this.mileageTitleTv = mileageTitleTv;
    this.mileageTv = mileageTv;
    this.mileageUnitTv = mileageUnitTv;
    this.oilChangeTypeDividerV = oilChangeTypeDividerV;
    this.oilChangeTypeTitleTv = oilChangeTypeTitleTv;
    this.oilChangeTypeTv = oilChangeTypeTv;
    this.oilChangeTypeVerticalDividerV = oilChangeTypeVerticalDividerV;
    this.oilHeadInfoGuideline = oilHeadInfoGuideline;
    this.oilHeaderInfoCl = oilHeaderInfoCl;
    this.oilInfoInclude = oilInfoInclude;
    this.oilLittersFillDividerV = oilLittersFillDividerV;
    this.oilLittersFillTitleTv = oilLittersFillTitleTv;
    this.oilLittersFillTv = oilLittersFillTv;
    this.oilLittersFillUnitTv = oilLittersFillUnitTv;
    this.oilPhotosInclude = oilPhotosInclude;
    this.oilPriceTitleTv = oilPriceTitleTv;
    this.oilPriceTv = oilPriceTv;
    this.oilPriceUnitTv = oilPriceUnitTv;
    this.talsaTecDeleteTv = talsaTecDeleteTv;
    this.talsaTecInfoEditIb = talsaTecInfoEditIb;
    this.talsaTecInfoSv = talsaTecInfoSv;
    this.talsaTecInfoToolbarCl = talsaTecInfoToolbarCl;
    this.talsaTecRepeatTv = talsaTecRepeatTv;
    this.talsaTecRootCl = talsaTecRootCl;
    this.talsaTecRootFl = talsaTecRootFl;
    this.oilTopOrangeLayout = oilTopOrangeLayout;
    this.talsaTecInfoToolbarTitleTv = talsaTecInfoToolbarTitleTv;
    this.replacementInfoInclude = replacementInfoInclude;
    this.requiredSecondDividerV = requiredSecondDividerV;
    this.requiredTopDividerV = requiredTopDividerV;
    this.requiredVerticalDividerV = requiredVerticalDividerV;
    this.toolbar = toolbar;
    this.totalCostInclude = totalCostInclude;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  /**
   * rootView must be a FrameLayout that holds every listed id somewhere below it. On success, the
   * result's root and talsaTecRootFl are rootView itself.
   */
  public static TalsaTecInfoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // date_title_tv is the first check, so a view from another layout that lacks this id throws
      // naming date_title_tv, whatever else it contains.
      id = R.id.date_title_tv;
      TextView dateTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTitleTv == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
        break missingId;
      }

      id = R.id.divider_bottom_v;
      View dividerBottomV = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomV == null) {
        break missingId;
      }

      id = R.id.expense_details_tv;
      TextView expenseDetailsTv = ViewBindings.findChildViewById(rootView, id);
      if (expenseDetailsTv == null) {
        break missingId;
      }

      id = R.id.mileage_title_tv;
      TextView mileageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (mileageTitleTv == null) {
        break missingId;
      }

      id = R.id.mileage_tv;
      TextView mileageTv = ViewBindings.findChildViewById(rootView, id);
      if (mileageTv == null) {
        break missingId;
      }

      id = R.id.mileage_unit_tv;
      TextView mileageUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (mileageUnitTv == null) {
        break missingId;
      }

      id = R.id.oil_change_type_divider_v;
      View oilChangeTypeDividerV = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeTypeDividerV == null) {
        break missingId;
      }

      id = R.id.oil_change_type_title_tv;
      TextView oilChangeTypeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeTypeTitleTv == null) {
        break missingId;
      }

      id = R.id.oil_change_type_tv;
      TextView oilChangeTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeTypeTv == null) {
        break missingId;
      }

      id = R.id.oil_change_type_vertical_divider_v;
      View oilChangeTypeVerticalDividerV = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeTypeVerticalDividerV == null) {
        break missingId;
      }

      id = R.id.oil_head_info_guideline;
      // The assignment casts the lookup result, so a different class under this id throws
      // ClassCastException instead of breaking out.
      Guideline oilHeadInfoGuideline = ViewBindings.findChildViewById(rootView, id);
      if (oilHeadInfoGuideline == null) {
        break missingId;
      }

      id = R.id.oil_header_info_cl;
      ConstraintLayout oilHeaderInfoCl = ViewBindings.findChildViewById(rootView, id);
      if (oilHeaderInfoCl == null) {
        break missingId;
      }

      id = R.id.oil_info_include;
      // Included layouts are fetched as plain View and then bound; the include id identifies the
      // included layout's root.
      View oilInfoInclude = ViewBindings.findChildViewById(rootView, id);
      if (oilInfoInclude == null) {
        break missingId;
      }
      // This runs at once, before the later lookups. Anything OilInfoBinding.bind throws leaves
      // this method uncaught, so a broken included layout is reported even when later outer ids
      // are also missing.
      OilInfoBinding binding_oilInfoInclude = OilInfoBinding.bind(oilInfoInclude);

      id = R.id.oil_litters_fill_divider_v;
      View oilLittersFillDividerV = ViewBindings.findChildViewById(rootView, id);
      if (oilLittersFillDividerV == null) {
        break missingId;
      }

      id = R.id.oil_litters_fill_title_tv;
      TextView oilLittersFillTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (oilLittersFillTitleTv == null) {
        break missingId;
      }

      id = R.id.oil_litters_fill_tv;
      TextView oilLittersFillTv = ViewBindings.findChildViewById(rootView, id);
      if (oilLittersFillTv == null) {
        break missingId;
      }

      id = R.id.oil_litters_fill_unit_tv;
      TextView oilLittersFillUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (oilLittersFillUnitTv == null) {
        break missingId;
      }

      id = R.id.oil_photos_include;
      View oilPhotosInclude = ViewBindings.findChildViewById(rootView, id);
      if (oilPhotosInclude == null) {
        break missingId;
      }
      // The found view is passed to CarPhotoBinding.bind, and only the returned binding is kept
      // for the constructor.
      CarPhotoBinding binding_oilPhotosInclude = CarPhotoBinding.bind(oilPhotosInclude);

      id = R.id.oil_price_title_tv;
      TextView oilPriceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (oilPriceTitleTv == null) {
        break missingId;
      }

      id = R.id.oil_price_tv;
      TextView oilPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (oilPriceTv == null) {
        break missingId;
      }

      id = R.id.oil_price_unit_tv;
      TextView oilPriceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (oilPriceUnitTv == null) {
        break missingId;
      }

      id = R.id.oil_spending_delete_tv;
      TextView talsaTecDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecDeleteTv == null) {
        break missingId;
      }

      id = R.id.oil_spending_info_edit_ib;
      ImageButton talsaTecInfoEditIb = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecInfoEditIb == null) {
        break missingId;
      }

      id = R.id.oil_spending_info_sv;
      ScrollView talsaTecInfoSv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecInfoSv == null) {
        break missingId;
      }

      id = R.id.oil_spending_info_toolbar_cl;
      ConstraintLayout talsaTecInfoToolbarCl = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecInfoToolbarCl == null) {
        break missingId;
      }

      id = R.id.oil_spending_repeat_tv;
      TextView talsaTecRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecRepeatTv == null) {
        break missingId;
      }

      id = R.id.oil_spending_root_cl;
      ConstraintLayout talsaTecRootCl = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecRootCl == null) {
        break missingId;
      }

      // The cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException only after every lookup above succeeds.
      FrameLayout talsaTecRootFl = (FrameLayout) rootView;

      id = R.id.oil_top_orange_layout;
      View oilTopOrangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (oilTopOrangeLayout == null) {
        break missingId;
      }
      // The constructor receives this binding, not the header view, for oilTopOrangeLayout.
      CarHeaderBinding binding_oilTopOrangeLayout = CarHeaderBinding.bind(oilTopOrangeLayout);

      // The id is talsatec_info_toolbar_title_tv, without the underscore the field name has.
      // The layout must keep exactly this id.
      id = R.id.talsatec_info_toolbar_title_tv;
      TextView talsaTecInfoToolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecInfoToolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.replacement_info_include;
      View replacementInfoInclude = ViewBindings.findChildViewById(rootView, id);
      if (replacementInfoInclude == null) {
        break missingId;
      }
      // The binding_ prefix keeps the found View replacementInfoInclude and its binding apart
      // within one scope.
      OilServiceInfoBinding binding_replacementInfoInclude = OilServiceInfoBinding.bind(replacementInfoInclude);

      id = R.id.required_second_divider_v;
      View requiredSecondDividerV = ViewBindings.findChildViewById(rootView, id);
      if (requiredSecondDividerV == null) {
        break missingId;
      }

      id = R.id.required_top_divider_v;
      View requiredTopDividerV = ViewBindings.findChildViewById(rootView, id);
      if (requiredTopDividerV == null) {
        break missingId;
      }

      id = R.id.required_vertical_divider_v;
      View requiredVerticalDividerV = ViewBindings.findChildViewById(rootView, id);
      if (requiredVerticalDividerV == null) {
        break missingId;
      }

      // R.id.toolbar is one app-wide constant also used by CarDataBinding. The search is limited
      // to this rootView, so a toolbar elsewhere is never matched.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.total_cost_include;
      View totalCostInclude = ViewBindings.findChildViewById(rootView, id);
      if (totalCostInclude == null) {
        break missingId;
      }
      // This is the last lookup; if it and its nested bind succeed, no break can happen and the
      // method returns.
      OilFullRepairCostBinding binding_totalCostInclude = OilFullRepairCostBinding.bind(totalCostInclude);

      // Arguments must mirror the constructor's order, with binding_ variables where binding
      // fields are expected. rootView is passed cast as FrameLayout, while talsaTecRootFl holds
      // the same object.
      return new TalsaTecInfoBinding((FrameLayout) rootView, dateTitleTv, dateTv, dividerBottomV,
          expenseDetailsTv, mileageTitleTv, mileageTv, mileageUnitTv, oilChangeTypeDividerV,
          oilChangeTypeTitleTv, oilChangeTypeTv, oilChangeTypeVerticalDividerV, oilHeadInfoGuideline,
          oilHeaderInfoCl, binding_oilInfoInclude, oilLittersFillDividerV, oilLittersFillTitleTv,
          oilLittersFillTv, oilLittersFillUnitTv, binding_oilPhotosInclude, oilPriceTitleTv, oilPriceTv,
          oilPriceUnitTv, talsaTecDeleteTv, talsaTecInfoEditIb, talsaTecInfoSv,
          talsaTecInfoToolbarCl, talsaTecRepeatTv, talsaTecRootCl, talsaTecRootFl,
          binding_oilTopOrangeLayout, talsaTecInfoToolbarTitleTv, binding_replacementInfoInclude,
          requiredSecondDividerV, requiredTopDividerV, requiredVerticalDividerV, toolbar,
          binding_totalCostInclude);
    }
    // Reached only through a break, with id naming the first missing view in the order above; for
    // example, a missing date_tv is reported even when toolbar is also missing. getResourceName
    // throws Resources.NotFoundException for an id unknown to the resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
