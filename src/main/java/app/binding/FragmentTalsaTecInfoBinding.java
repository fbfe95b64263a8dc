/*
 * Ties one oil spending detail layout to an object holding its toolbar, title and edit button, a
 * scroll view, five included sub-layouts, header texts for date, mileage, change type, price and
 * filled amount, and the repeat and delete texts. inflate loads the layout and passes its root to
 * bind. bind casts the root, looks up 23 ids in a fixed order, wraps the root of each include in
 * its own binding class, and either creates the instance or throws naming the first missing id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_oil_spending_info, whose root is a
 * FrameLayout.
 */
public final class FragmentTalsaTecInfoBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView; bind takes it from a cast of the root, not from a lookup.
   */
  public final FrameLayout talsaTecRootFl;

  public final Toolbar toolbar;

  public final TextView talsaTecInfoToolbarTitleTv;

  public final ImageButton talsaTecInfoEditIb;

  public final ScrollView talsaTecInfoSv;

  /**
   * A nested binding created from the include with id oil_top_orange_layout.
   */
  public final CarHeaderOrangeBinding oilTopOrangeLayout;

  public final ConstraintLayout oilHeaderInfoCl;

  public final TextView dateTv;

  public final TextView mileageTv;

  public final TextView mileageUnitTv;

  public final TextView oilChangeTypeTv;

  /**
   * Typed as a plain View, so any view class under oil_change_type_vertical_divider_v satisfies
   * the lookup.
   */
  public final View oilChangeTypeVerticalDividerV;

  public final TextView oilPriceTitleTv;

  public final TextView oilPriceTv;

  public final TextView oilPriceUnitTv;

  public final TextView oilLittersFillTitleTv;

  public final TextView oilLittersFillTv;

  public final TextView oilLittersFillUnitTv;

  /**
   * This and the next three fields are nested bindings, each built during bind from one include's
   * root, in this order.
   */
  public final OilInfoBinding oilInfoInclude;

  public final ReplacementInfoBinding replacementInfoInclude;

  public final TotalCostBinding totalCostInclude;

  public final CarPhotoBinding oilPhotosInclude;

  /**
   * Filled from oil_spending_repeat_tv, and the delete text below from oil_spending_delete_tv.
   */
  public final TextView talsaTecRepeatTv;

  public final TextView talsaTecDeleteTv;

  /**
   * Private; only bind calls it, passing 25 non-null references, with the root given as both
   * rootView and talsaTecRootFl.
   */
  private FragmentTalsaTecInfoBinding(FrameLayout rootView, FrameLayout talsaTecRootFl,
      Toolbar toolbar, TextView talsaTecInfoToolbarTitleTv, ImageButton talsaTecInfoEditIb,
      ScrollView talsaTecInfoSv, CarHeaderOrangeBinding oilTopOrangeLayout,
      ConstraintLayout oilHeaderInfoCl, TextView dateTv, TextView mileageTv, TextView mileageUnitTv,
      TextView oilChangeTypeTv, View oilChangeTypeVerticalDividerV, TextView oilPriceTitleTv,
      TextView oilPriceTv, TextView oilPriceUnitTv, TextView oilLittersFillTitleTv,
      TextView oilLittersFillTv, TextView oilLittersFillUnitTv, OilInfoBinding oilInfoInclude,
      ReplacementInfoBinding replacementInfoInclude, TotalCostBinding totalCostInclude,
      CarPhotoBinding oilPhotosInclude, TextView talsaTecRepeatTv, TextView talsaTecDeleteTv) {
    this.rootView = rootView;
    this.talsaTecRootFl = talsaTecRootFl;
    this.toolbar = toolbar;
    this.talsaTecInfoToolbarTitleTv = talsaTecInfoToolbarTitleTv;
    this.talsaTecInfoEditIb = talsaTecInfoEditIb;
    this.talsaTecInfoSv = talsaTecInfoSv;
    this.oilTopOrangeLayout = oilTopOrangeLayout;
    this.oilHeaderInfoCl = oilHeaderInfoCl;
    this.dateTv = dateTv;
    this.mileageTv = mileageTv;
    this.mileageUnitTv = mileageUnitTv;
    this.oilChangeTypeTv = oilChangeTypeTv;
    this.oilChangeTypeVerticalDividerV = oilChangeTypeVerticalDividerV;
    this.oilPriceTitleTv = oilPriceTitleTv;
    this.oilPriceTv = oilPriceTv;
    this.oilPriceUnitTv = oilPriceUnitTv;
    this.oilLittersFillTitleTv = oilLittersFillTitleTv;
    this.oilLittersFillTv = oilLittersFillTv;
    this.oilLittersFillUnitTv = oilLittersFillUnitTv;
    this.oilInfoInclude = oilInfoInclude;
    this.replacementInfoInclude = replacementInfoInclude;
    this.totalCostInclude = totalCostInclude;
    this.oilPhotosInclude = oilPhotosInclude;
    this.talsaTecRepeatTv = talsaTecRepeatTv;
    this.talsaTecDeleteTv = talsaTecDeleteTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root is neither attached nor given layout parameters from a container.
   */
  public static FragmentTalsaTecInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentTalsaTecInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout inflated here is fragment_oil_spending_info; false makes inflate return that
    // layout's root, which bind requires, rather than the parent.
    View root = inflater.inflate(R.layout.fragment_oil_spending_info, parent, false);
    // With a true flag, parent must be non-null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a FrameLayout with all 23 ids beneath it; otherwise this method throws a
   * ClassCastException or the NullPointerException at its end.
   */
  public static FragmentTalsaTecInfoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Casting first makes a wrong root type fail before any child id is checked.
      FrameLayout talsaTecRootFl = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // id is reassigned before every lookup, so after a break it names the view that was missing.
      id = R.id.talsatec_info_toolbar_title_tv;
      TextView talsaTecInfoToolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecInfoToolbarTitleTv == null) {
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

      id = R.id.oil_top_orange_layout;
      View oilTopOrangeLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (oilTopOrangeLayoutRoot == null) {
        break missingId;
      }
      // Created only after the include's root is found; an exception from
      // CarHeaderOrangeBinding.bind leaves this method before the header views are checked.
      CarHeaderOrangeBinding oilTopOrangeLayout = CarHeaderOrangeBinding.bind(oilTopOrangeLayoutRoot);

      id = R.id.oil_header_info_cl;
      ConstraintLayout oilHeaderInfoCl = ViewBindings.findChildViewById(rootView, id);
      if (oilHeaderInfoCl == null) {
        break missingId;
      }

      id = R.id.date_tv;
      TextView dateTv = ViewBindings.findChildViewById(rootView, id);
      if (dateTv == null) {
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

      id = R.id.oil_change_type_tv;
      TextView oilChangeTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeTypeTv == null) {
        break missingId;
      }

      id = R.id.oil_change_type_vertical_divider_v;
      // Because the target type is View, only the absence of this id can stop bind here, never its
      // class.
      View oilChangeTypeVerticalDividerV = ViewBindings.findChildViewById(rootView, id);
      if (oilChangeTypeVerticalDividerV == null) {
        break missingId;
      }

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

      // Four includes follow in a row, each found by its id and then wrapped by its own binding's
      // bind before the next lookup.
      id = R.id.oil_info_include;
      View oilInfoIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (oilInfoIncludeRoot == null) {
        break missingId;
      }
      OilInfoBinding oilInfoInclude = OilInfoBinding.bind(oilInfoIncludeRoot);

      id = R.id.replacement_info_include;
      View replacementInfoIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (replacementInfoIncludeRoot == null) {
        break missingId;
      }
      ReplacementInfoBinding replacementInfoInclude = ReplacementInfoBinding.bind(replacementInfoIncludeRoot);

      id = R.id.total_cost_include;
      View totalCostIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (totalCostIncludeRoot == null) {
        break missingId;
      }
      TotalCostBinding totalCostInclude = TotalCostBinding.bind(totalCostIncludeRoot);

      id = R.id.oil_photos_include;
      View oilPhotosIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (oilPhotosIncludeRoot == null) {
        break missingId;
      }
      CarPhotoBinding oilPhotosInclude = CarPhotoBinding.bind(oilPhotosIncludeRoot);

      id = R.id.oil_spending_repeat_tv;
      TextView talsaTecRepeatTv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecRepeatTv == null) {
        break missingId;
      }

      id = R.id.oil_spending_delete_tv;
      TextView talsaTecDeleteTv = ViewBindings.findChildViewById(rootView, id);
      if (talsaTecDeleteTv == null) {
        break missingId;
      }

      // Every lookup and nested bind has succeeded by this point, so the instance is complete.
      return new FragmentTalsaTecInfoBinding((FrameLayout) rootView, talsaTecRootFl, toolbar,
          talsaTecInfoToolbarTitleTv, talsaTecInfoEditIb, talsaTecInfoSv, oilTopOrangeLayout,
          oilHeaderInfoCl, dateTv, mileageTv, mileageUnitTv, oilChangeTypeTv,
          oilChangeTypeVerticalDividerV, oilPriceTitleTv, oilPriceTv, oilPriceUnitTv,
          oilLittersFillTitleTv, oilLittersFillTv, oilLittersFillUnitTv, oilInfoInclude,
          replacementInfoInclude, totalCostInclude, oilPhotosInclude, talsaTecRepeatTv,
          talsaTecDeleteTv);
    }
    // If oil_photos_include were missing, the message would end in ":id/oil_photos_include", and
    // the repeat and delete texts would never be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
