/*
 * Gives typed access to the 42 required child views of the oil info layout: 27 TextViews and 15
 * plain Views. Both inflate overloads create the layout and pass its root to bind, which checks
 * the children one id at a time in a fixed order and throws on the first one it cannot find. A
 * binding is therefore only built with every field set. Nothing here writes text, sets listeners
 * or keeps any state besides the view references, which point at the live views in the inflated
 * tree.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.oil_info, whose root is a ConstraintLayout.
 */
public final class OilInfoBinding implements ViewBinding {
  /**
   * Held as ConstraintLayout because bind casts the root to that type; getRoot returns this same
   * instance on every call.
   */
  private final ConstraintLayout rootView;

  public final TextView packagingTitleTv;

  public final TextView packagingTv;

  /**
   * Divider and icon fields are typed as plain View, so callers get only View methods on them,
   * such as visibility, and bind accepts any view class under those ids.
   */
  public final View packagingDividerV;

  public final TextView packingPriceTitleTv;

  public final TextView packingPriceTv;

  public final TextView packingPriceUnitTv;

  public final View packingPriceDividerV;

  public final TextView articleTitleTv;

  public final TextView articleTv;

  public final View articleNameDividerV;

  public final TextView oilNameTitleTv;

  public final TextView oilNameTv;

  public final View articleRowDividerV;

  public final TextView brandTitleTv;

  public final TextView brandTv;

  public final View brandTypeDividerV;

  public final TextView typeTitleTv;

  public final TextView typeTv;

  public final View brandRowDividerV;

  public final TextView specificationTitleTv;

  public final TextView specificationTv;

  public final View specificationViscosityDividerV;

  public final TextView viscosityTitleTv;

  public final TextView viscosityTv;

  public final View specificationRowDividerV;

  public final TextView purchaseModeTitleTv;

  public final TextView purchaseModeTv;

  public final View purchaseModeDividerV;

  public final TextView storeNameTitleTv;

  public final TextView storeNameTv;

  public final View storeNameDividerV;

  public final TextView storeAddressTitleTv;

  public final TextView storeAddressTv;

  /**
   * Only the store address and store URL rows carry an icon view in addition to their title, value
   * and divider.
   */
  public final View storeAddressIconV;

  public final View storeAddressDividerV;

  public final TextView storeUrlTitleTv;

  public final TextView storeUrlTv;

  public final View storeUrlIconV;

  public final View storeUrlDividerV;

  public final TextView storeNoteTitleTv;

  public final TextView storeNoteTv;

  public final View storeNoteDividerV;

  /**
   * Private, so bind is the only way to get an instance. The 43 parameters are positional and 27
   * of them share the type TextView, so swapping two arguments at the call in bind still compiles
   * and silently wires a field to the wrong view. The order here and at that call must stay the
   * same.
   */
  private OilInfoBinding(ConstraintLayout rootView, TextView packagingTitleTv, TextView packagingTv,
      View packagingDividerV, TextView packingPriceTitleTv, TextView packingPriceTv,
      TextView packingPriceUnitTv, View packingPriceDividerV, TextView articleTitleTv,
      TextView articleTv, View articleNameDividerV, TextView oilNameTitleTv, TextView oilNameTv,
      View articleRowDividerV, TextView brandTitleTv, TextView brandTv, View brandTypeDividerV,
      TextView typeTitleTv, TextView typeTv, View brandRowDividerV, TextView specificationTitleTv,
      TextView specificationTv, View specificationViscosityDividerV, TextView viscosityTitleTv,
      TextView viscosityTv, View specificationRowDividerV, TextView purchaseModeTitleTv,
      TextView purchaseModeTv, View purchaseModeDividerV, TextView storeNameTitleTv,
      TextView storeNameTv, View storeNameDividerV, TextView storeAddressTitleTv,
      TextView storeAddressTv, View storeAddressIconV, View storeAddressDividerV,
      TextView storeUrlTitleTv, TextView storeUrlTv, View storeUrlIconV, View storeUrlDividerV,
      TextView storeNoteTitleTv, TextView storeNoteTv, View storeNoteDividerV) {
    // Each final field takes the argument of the same name, so a binding's references never change
    // after bind returns.
    this.rootView = rootView;
    this.packagingTitleTv = packagingTitleTv;
    this.packagingTv = packagingTv;
    this.packagingDividerV = packagingDividerV;
    this.packingPriceTitleTv = packingPriceTitleTv;
    this.packingPriceTv = packingPriceTv;
    this.packingPriceUnitTv = packingPriceUnitTv;
    this.packingPriceDividerV = packingPriceDividerV;
    this.articleTitleTv = articleTitleTv;
    this.articleTv = articleTv;
    this.articleNameDividerV = articleNameDividerV;
    this.oilNameTitleTv = oilNameTitleTv;
    this.oilNameTv = oilNameTv;
    this.articleRowDividerV = articleRowDividerV;
    this.brandTitleTv = brandTitleTv;
    this.brandTv = brandTv;
    this.brandTypeDividerV = brandTypeDividerV;
    this.typeTitleTv = typeTitleTv;
    this.typeTv = typeTv;
    this.brandRowDividerV = brandRowDividerV;
    this.specificationTitleTv = specificationTitleTv;
    this.specificationTv = specificationTv;
    this.specificationViscosityDividerV = specificationViscosityDividerV;
    this.viscosityTitleTv = viscosityTitleTv;
    this.viscosityTv = viscosityTv;
    this.specificationRowDividerV = specificationRowDividerV;
    this.purchaseModeTitleTv = purchaseModeTitleTv;
    this.purchaseModeTv = purchaseModeTv;
    this.purchaseModeDividerV = purchaseModeDividerV;
    this.storeNameTitleTv = storeNameTitleTv;
    this.storeNameTv = storeNameTv;
    this.storeNameDividerV = storeNameDividerV;
    this.storeAddressTitleTv = storeAddressTitleTv;
    this.storeAddressTv = storeAddressTv;
    this.storeAddressIconV = storeAddressIconV;
    this.storeAddressDividerV = storeAddressDividerV;
    this.storeUrlTitleTv = storeUrlTitleTv;
    this.storeUrlTv = storeUrlTv;
    this.storeUrlIconV = storeUrlIconV;
    this.storeUrlDividerV = storeUrlDividerV;
    this.storeNoteTitleTv = storeNoteTitleTv;
    this.storeNoteTv = storeNoteTv;
    this.storeNoteDividerV = storeNoteDividerV;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Overrides ViewBinding.getRoot with the narrower ConstraintLayout return type, so callers
    // need no cast.
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no parent to turn into layout
   * params, and the view stays detached until the caller adds it somewhere.
   */
  public static OilInfoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static OilInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attaching is left
    // to addView below. inflate with attachToParent true and a null parent throws
    // NullPointerException there, while a null parent with false is allowed.
    View root = inflater.inflate(R.layout.oil_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing view throws with the root already attached to the
    // parent.
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the ids, such as a root a caller inflated itself. The
   * lookups search the views below rootView, not rootView itself.
   */
  public static OilInfoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // For example, if the layout lacks only brand_tv, the fourteen lookups before it succeed and
    // id is left at R.id.brand_tv when the break happens, so that name is reported. If
    // store_note_tv were missing too, it would go unmentioned because checking stops at the first
    // gap.
    missingId: {
      id = R.id.packaging_title_tv;
      // findChildViewById returns a generic T, so the assignment to TextView adds a checked cast.
      // A view of another class under this id throws ClassCastException here instead of reaching
      // the null check.
      TextView packagingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (packagingTitleTv == null) {
        break missingId;
      }

      id = R.id.packaging_tv;
      TextView packagingTv = ViewBindings.findChildViewById(rootView, id);
      if (packagingTv == null) {
        break missingId;
      }

      id = R.id.packaging_divider_v;
      View packagingDividerV = ViewBindings.findChildViewById(rootView, id);
      if (packagingDividerV == null) {
        break missingId;
      }

      id = R.id.packing_price_title_tv;
      TextView packingPriceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (packingPriceTitleTv == null) {
        break missingId;
      }

      id = R.id.packing_price_tv;
      TextView packingPriceTv = ViewBindings.findChildViewById(rootView, id);
      if (packingPriceTv == null) {
        break missingId;
      }

      id = R.id.packing_price_unit_tv;
      // The price row has a third text view for the unit, so it takes four lookups before the
      // article row begins rather than three.
      TextView packingPriceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (packingPriceUnitTv == null) {
        break missingId;
      }

      id = R.id.packing_price_divider_v;
      View packingPriceDividerV = ViewBindings.findChildViewById(rootView, id);
      if (packingPriceDividerV == null) {
        break missingId;
      }

      id = R.id.article_title_tv;
      TextView articleTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (articleTitleTv == null) {
        break missingId;
      }

      id = R.id.article_tv;
      TextView articleTv = ViewBindings.findChildViewById(rootView, id);
      if (articleTv == null) {
        break missingId;
      }

      id = R.id.article_name_divider_v;
      View articleNameDividerV = ViewBindings.findChildViewById(rootView, id);
      if (articleNameDividerV == null) {
        break missingId;
      }

      id = R.id.oil_name_title_tv;
      TextView oilNameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (oilNameTitleTv == null) {
        break missingId;
      }

      id = R.id.oil_name_tv;
      TextView oilNameTv = ViewBindings.findChildViewById(rootView, id);
      if (oilNameTv == null) {
        break missingId;
      }

      id = R.id.article_row_divider_v;
      View articleRowDividerV = ViewBindings.findChildViewById(rootView, id);
      if (articleRowDividerV == null) {
        break missingId;
      }

      id = R.id.brand_title_tv;
      TextView brandTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (brandTitleTv == null) {
        break missingId;
      }

      id = R.id.brand_tv;
      TextView brandTv = ViewBindings.findChildViewById(rootView, id);
      if (brandTv == null) {
        break missingId;
      }

      id = R.id.brand_type_divider_v;
      View brandTypeDividerV = ViewBindings.findChildViewById(rootView, id);
      if (brandTypeDividerV == null) {
        break missingId;
      }

      id = R.id.type_title_tv;
      TextView typeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTitleTv == null) {
        break missingId;
      }

      id = R.id.type_tv;
      TextView typeTv = ViewBindings.findChildViewById(rootView, id);
      if (typeTv == null) {
        break missingId;
      }

      id = R.id.brand_row_divider_v;
      View brandRowDividerV = ViewBindings.findChildViewById(rootView, id);
      if (brandRowDividerV == null) {
        break missingId;
      }

      id = R.id.specification_title_tv;
      TextView specificationTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (specificationTitleTv == null) {
        break missingId;
      }

      id = R.id.specification_tv;
      TextView specificationTv = ViewBindings.findChildViewById(rootView, id);
      if (specificationTv == null) {
        break missingId;
      }

      id = R.id.specification_viscosity_divider_v;
      View specificationViscosityDividerV = ViewBindings.findChildViewById(rootView, id);
      if (specificationViscosityDividerV == null) {
        break missingId;
      }

      id = R.id.viscosity_title_tv;
      TextView viscosityTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (viscosityTitleTv == null) {
        break missingId;
      }

      id = R.id.viscosity_tv;
      TextView viscosityTv = ViewBindings.findChildViewById(rootView, id);
      if (viscosityTv == null) {
        break missingId;
      }

      id = R.id.specification_row_divider_v;
      View specificationRowDividerV = ViewBindings.findChildViewById(rootView, id);
      if (specificationRowDividerV == null) {
        break missingId;
      }

      id = R.id.purchase_mode_title_tv;
      TextView purchaseModeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseModeTitleTv == null) {
        break missingId;
      }

      id = R.id.purchase_mode_tv;
      TextView purchaseModeTv = ViewBindings.findChildViewById(rootView, id);
      if (purchaseModeTv == null) {
        break missingId;
      }

      id = R.id.purchase_mode_divider_v;
      View purchaseModeDividerV = ViewBindings.findChildViewById(rootView, id);
      if (purchaseModeDividerV == null) {
        break missingId;
      }

      id = R.id.store_name_title_tv;
      TextView storeNameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (storeNameTitleTv == null) {
        break missingId;
      }

      id = R.id.store_name_tv;
      TextView storeNameTv = ViewBindings.findChildViewById(rootView, id);
      if (storeNameTv == null) {
        break missingId;
      }

      id = R.id.store_name_divider_v;
      View storeNameDividerV = ViewBindings.findChildViewById(rootView, id);
      if (storeNameDividerV == null) {
        break missingId;
      }

      id = R.id.store_address_title_tv;
      TextView storeAddressTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressTitleTv == null) {
        break missingId;
      }

      id = R.id.store_address_tv;
      TextView storeAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressTv == null) {
        break missingId;
      }

      // Icon lookups are checked like every other id, so a layout without the address icon fails
      // the whole bind even though the icon carries no text.
      id = R.id.store_address_icon_v;
      View storeAddressIconV = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressIconV == null) {
        break missingId;
      }

      id = R.id.store_address_divider_v;
      View storeAddressDividerV = ViewBindings.findChildViewById(rootView, id);
      if (storeAddressDividerV == null) {
        break missingId;
      }

      id = R.id.store_url_title_tv;
      TextView storeUrlTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (storeUrlTitleTv == null) {
        break missingId;
      }

      // The URL value is bound as a plain TextView; nothing in this class makes it clickable or
      // inspects its text.
      id = R.id.store_url_tv;
      TextView storeUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (storeUrlTv == null) {
        break missingId;
      }

      id = R.id.store_url_icon_v;
      View storeUrlIconV = ViewBindings.findChildViewById(rootView, id);
      if (storeUrlIconV == null) {
        break missingId;
      }

      id = R.id.store_url_divider_v;
      View storeUrlDividerV = ViewBindings.findChildViewById(rootView, id);
      if (storeUrlDividerV == null) {
        break missingId;
      }

      id = R.id.store_note_title_tv;
      TextView storeNoteTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (storeNoteTitleTv == null) {
        break missingId;
      }

      id = R.id.store_note_tv;
      TextView storeNoteTv = ViewBindings.findChildViewById(rootView, id);
      if (storeNoteTv == null) {
        break missingId;
      }

      // Getting past this check means all 42 lookups returned a view; any earlier null has already
      // left the block through a break.
      id = R.id.store_note_divider_v;
      View storeNoteDividerV = ViewBindings.findChildViewById(rootView, id);
      if (storeNoteDividerV == null) {
        break missingId;
      }

      // The cast to ConstraintLayout is checked only here, after every child was found. A root of
      // another class therefore fails with ClassCastException, not with the missing-view message.
      return new OilInfoBinding((ConstraintLayout) rootView, packagingTitleTv, packagingTv,
          packagingDividerV, packingPriceTitleTv, packingPriceTv, packingPriceUnitTv,
          packingPriceDividerV, articleTitleTv, articleTv, articleNameDividerV, oilNameTitleTv,
          oilNameTv, articleRowDividerV, brandTitleTv, brandTv, brandTypeDividerV, typeTitleTv,
          typeTv, brandRowDividerV, specificationTitleTv, specificationTv,
          specificationViscosityDividerV, viscosityTitleTv, viscosityTv, specificationRowDividerV,
          purchaseModeTitleTv, purchaseModeTv, purchaseModeDividerV, storeNameTitleTv, storeNameTv,
          storeNameDividerV, storeAddressTitleTv, storeAddressTv, storeAddressIconV,
          storeAddressDividerV, storeUrlTitleTv, storeUrlTv, storeUrlIconV, storeUrlDividerV,
          storeNoteTitleTv, storeNoteTv, storeNoteDividerV);
    }
    // Reached only through a break, with id still holding the id that was searched last.
    // getResourceName returns the name as package:type/entry, for example ending in id/brand_tv,
    // and throws Resources.NotFoundException if the id is not in the resources.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is raised before any binding object exists, so no partly filled binding ever
    // reaches a caller.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
