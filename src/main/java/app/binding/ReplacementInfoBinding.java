/*
 * Gives typed access to the 17 required child views of the replacement info layout: 11 TextViews
 * and 6 plain Views. The two inflate overloads create the layout and pass its root to bind, which
 * checks the ids one by one in a fixed order and throws on the first one missing. A returned
 * binding therefore never has an empty field. Only references are collected; no text, visibility
 * or listeners are set.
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
 * Typed references to the views of R.layout.replacement_info, whose root is a ConstraintLayout.
 */
public final class ReplacementInfoBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final TextView replacementTypeTitleTv;

  public final TextView replacementTypeTv;

  public final View replacementTypeDividerV;

  public final TextView serviceNameTitleTv;

  public final TextView serviceNameTv;

  public final View serviceNameDividerV;

  public final TextView serviceAddressTitleTv;

  public final TextView serviceAddressTv;

  /**
   * Only the service address row has an icon view next to its title, value and divider, so that
   * row needs four lookups.
   */
  public final View serviceAddressIconV;

  public final View serviceAddressDividerV;

  public final TextView servicePriceTitleTv;

  public final TextView servicePriceTv;

  /**
   * The price row holds a separate text view for the unit, alongside the price value.
   */
  public final TextView servicePriceUnitTv;

  public final View servicePriceDividerV;

  public final TextView notesTitleTv;

  public final TextView notesTv;

  public final View notesDividerV;

  /**
   * Private, so bind is the only place an instance is made. The 18 arguments are positional and 11
   * of them are TextViews, so swapping two at the call in bind compiles yet wires fields to the
   * wrong views.
   */
  private ReplacementInfoBinding(ConstraintLayout rootView, TextView replacementTypeTitleTv,
      TextView replacementTypeTv, View replacementTypeDividerV, TextView serviceNameTitleTv,
      TextView serviceNameTv, View serviceNameDividerV, TextView serviceAddressTitleTv,
      TextView serviceAddressTv, View serviceAddressIconV, View serviceAddressDividerV,
      TextView servicePriceTitleTv, TextView servicePriceTv, TextView servicePriceUnitTv,
      View servicePriceDividerV, TextView notesTitleTv, TextView notesTv, View notesDividerV) {
    this.rootView = rootView;
    this.replacementTypeTitleTv = replacementTypeTitleTv;
    this.replacementTypeTv = replacementTypeTv;
    this.replacementTypeDividerV = replacementTypeDividerV;
    this.serviceNameTitleTv = serviceNameTitleTv;
    this.serviceNameTv = serviceNameTv;
    this.serviceNameDividerV = serviceNameDividerV;
    this.serviceAddressTitleTv = serviceAddressTitleTv;
    this.serviceAddressTv = serviceAddressTv;
    this.serviceAddressIconV = serviceAddressIconV;
    this.serviceAddressDividerV = serviceAddressDividerV;
    this.servicePriceTitleTv = servicePriceTitleTv;
    this.servicePriceTv = servicePriceTv;
    this.servicePriceUnitTv = servicePriceUnitTv;
    this.servicePriceDividerV = servicePriceDividerV;
    this.notesTitleTv = notesTitleTv;
    this.notesTv = notesTv;
    this.notesDividerV = notesDividerV;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ReplacementInfoBinding inflate(LayoutInflater inflater) {
    // With a null parent, the root is inflated detached, and its layout_ attributes have no parent
    // to form layout params from.
    return inflate(inflater, null, false);
  }

  public static ReplacementInfoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is always false here. Attaching is done by addView below, which needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.replacement_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ReplacementInfoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Example: with only service_price_unit_tv absent, the twelve earlier lookups pass and id
    // stays at R.id.service_price_unit_tv when the break runs, so that is the name in the message.
    missingId: {
      id = R.id.replacement_type_title_tv;
      TextView replacementTypeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (replacementTypeTitleTv == null) {
        break missingId;
      }

      id = R.id.replacement_type_tv;
      TextView replacementTypeTv = ViewBindings.findChildViewById(rootView, id);
      if (replacementTypeTv == null) {
        break missingId;
      }

      id = R.id.replacement_type_divider_v;
      View replacementTypeDividerV = ViewBindings.findChildViewById(rootView, id);
      if (replacementTypeDividerV == null) {
        break missingId;
      }

      id = R.id.service_name_title_tv;
      TextView serviceNameTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTitleTv == null) {
        break missingId;
      }

      id = R.id.service_name_tv;
      TextView serviceNameTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTv == null) {
        break missingId;
      }

      id = R.id.service_name_divider_v;
      View serviceNameDividerV = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameDividerV == null) {
        break missingId;
      }

      id = R.id.service_address_title_tv;
      TextView serviceAddressTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceAddressTitleTv == null) {
        break missingId;
      }

      id = R.id.service_address_tv;
      TextView serviceAddressTv = ViewBindings.findChildViewById(rootView, id);
      if (serviceAddressTv == null) {
        break missingId;
      }

      id = R.id.service_address_icon_v;
      // Typed as View, so any view class under this id passes; only its absence fails the bind.
      View serviceAddressIconV = ViewBindings.findChildViewById(rootView, id);
      if (serviceAddressIconV == null) {
        break missingId;
      }

      id = R.id.service_address_divider_v;
      View serviceAddressDividerV = ViewBindings.findChildViewById(rootView, id);
      if (serviceAddressDividerV == null) {
        break missingId;
      }

      id = R.id.service_price_title_tv;
      TextView servicePriceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceTitleTv == null) {
        break missingId;
      }

      id = R.id.service_price_tv;
      TextView servicePriceTv = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceTv == null) {
        break missingId;
      }

      id = R.id.service_price_unit_tv;
      TextView servicePriceUnitTv = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceUnitTv == null) {
        break missingId;
      }

      id = R.id.service_price_divider_v;
      View servicePriceDividerV = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceDividerV == null) {
        break missingId;
      }

      id = R.id.notes_title_tv;
      TextView notesTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (notesTitleTv == null) {
        break missingId;
      }

      id = R.id.notes_tv;
      TextView notesTv = ViewBindings.findChildViewById(rootView, id);
      if (notesTv == null) {
        break missingId;
      }

      // Last check; getting past it means all 17 lookups found a view.
      id = R.id.notes_divider_v;
      View notesDividerV = ViewBindings.findChildViewById(rootView, id);
      if (notesDividerV == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs only here, so a root of another class throws
      // ClassCastException after all children were found, not the missing-view exception.
      return new ReplacementInfoBinding((ConstraintLayout) rootView, replacementTypeTitleTv,
          replacementTypeTv, replacementTypeDividerV, serviceNameTitleTv, serviceNameTv,
          serviceNameDividerV, serviceAddressTitleTv, serviceAddressTv, serviceAddressIconV,
          serviceAddressDividerV, servicePriceTitleTv, servicePriceTv, servicePriceUnitTv,
          servicePriceDividerV, notesTitleTv, notesTv, notesDividerV);
    }
    // Reached only through a break. getResourceName gives package:type/entry, so the message ends
    // in id/ and the missing entry name. An id unknown to the resources would throw
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
