/*
 * Binds the detail screen for a single spending entry, inflated from
 * fragment_detail_spending_info. Its views include a toolbar with title and edit button, a
 * scrolling body with date and mileage, and an expenses container. Below those come rows of title,
 * value and divider views, price totals, a photo list and the repeat and delete actions. inflate
 * creates the tree and hands it to bind. bind resolves every view id in declaration order, nests a
 * CarHeaderOrangeBinding for the included header, and only then calls the private constructor. If
 * any id is absent, bind stops at that id and throws, so callers never receive a partially filled
 * binding.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_detail_spending_info, whose root is a
 * FrameLayout.
 */
public final class FragmentNorroVikBinding implements ViewBinding {
  /**
   * rootView and detailSpendingRootFl end up as the same object, because bind casts the root once
   * and passes it for both. getRoot returns this one.
   */
  private final FrameLayout rootView;

  public final FrameLayout detailSpendingRootFl;

  public final Toolbar toolbar;

  public final TextView infoToolbarTitle;

  public final ImageButton spendingEditButton;

  public final ScrollView norroVikSv;

  public final ConstraintLayout spendingRoot;

  /**
   * The included header is kept as its own binding rather than a plain View, so its children are
   * reached through include and not through fields of this class.
   */
  public final CarHeaderOrangeBinding include;

  public final TextView date;

  public final TextView mileage;

  public final TextView mileageUnit;

  public final LinearLayout expensesContainer;

  public final TextView serviceSectionTitle;

  public final TextView serviceSectionValue;

  /**
   * Dividers such as this one are typed as plain View, so any view class is accepted under their
   * ids.
   */
  public final View serviceSectionDivider;

  public final TextView whereChangedTitle;

  public final TextView whereChanged;

  public final View whereChangedDivider;

  public final TextView serviceNameTitle;

  public final TextView serviceName;

  public final View serviceNameDivider;

  public final TextView serviceLocationTitle;

  public final TextView serviceLocation;

  public final ImageButton serviceLocationButton;

  public final View serviceLocationDivider;

  public final TextView servicePriceTitle;

  public final TextView servicePrice;

  public final TextView servicePriceUnit;

  public final View servicePriceDivider;

  public final TextView serviceNoteTitle;

  public final TextView serviceNote;

  public final View serviceNoteDivider;

  public final TextView totalPrice;

  public final TextView totalPriceUnit;

  public final ImageButton photoButton;

  public final TextView photoTitle;

  public final RecyclerView photoRecycler;

  public final View buttonsTopAnchor;

  public final TextView spendingRepeat;

  public final TextView spendingDelete;

  /**
   * All arguments are positional and many share the type TextView or View. Swapping two of them in
   * bind compiles cleanly yet binds the wrong view, so keep the argument order in step with the
   * field order.
   */
  private FragmentNorroVikBinding(FrameLayout rootView, FrameLayout detailSpendingRootFl,
      Toolbar toolbar, TextView infoToolbarTitle, ImageButton spendingEditButton,
      ScrollView norroVikSv, ConstraintLayout spendingRoot, CarHeaderOrangeBinding include,
      TextView date, TextView mileage, TextView mileageUnit, LinearLayout expensesContainer,
      TextView serviceSectionTitle, TextView serviceSectionValue, View serviceSectionDivider,
      TextView whereChangedTitle, TextView whereChanged, View whereChangedDivider,
      TextView serviceNameTitle, TextView serviceName, View serviceNameDivider,
      TextView serviceLocationTitle, TextView serviceLocation, ImageButton serviceLocationButton,
      View serviceLocationDivider, TextView servicePriceTitle, TextView servicePrice,
      TextView servicePriceUnit, View servicePriceDivider, TextView serviceNoteTitle,
      TextView serviceNote, View serviceNoteDivider, TextView totalPrice, TextView totalPriceUnit,
      ImageButton photoButton, TextView photoTitle, RecyclerView photoRecycler,
      View buttonsTopAnchor, TextView spendingRepeat, TextView spendingDelete) {
    this.rootView = rootView;
    this.detailSpendingRootFl = detailSpendingRootFl;
    this.toolbar = toolbar;
    this.infoToolbarTitle = infoToolbarTitle;
    this.spendingEditButton = spendingEditButton;
    this.norroVikSv = norroVikSv;
    this.spendingRoot = spendingRoot;
    this.include = include;
    this.date = date;
    this.mileage = mileage;
    this.mileageUnit = mileageUnit;
    this.expensesContainer = expensesContainer;
    this.serviceSectionTitle = serviceSectionTitle;
    this.serviceSectionValue = serviceSectionValue;
    this.serviceSectionDivider = serviceSectionDivider;
    this.whereChangedTitle = whereChangedTitle;
    this.whereChanged = whereChanged;
    this.whereChangedDivider = whereChangedDivider;
    this.serviceNameTitle = serviceNameTitle;
    this.serviceName = serviceName;
    this.serviceNameDivider = serviceNameDivider;
    this.serviceLocationTitle = serviceLocationTitle;
    this.serviceLocation = serviceLocation;
    this.serviceLocationButton = serviceLocationButton;
    this.serviceLocationDivider = serviceLocationDivider;
    this.servicePriceTitle = servicePriceTitle;
    this.servicePrice = servicePrice;
    this.servicePriceUnit = servicePriceUnit;
    this.servicePriceDivider = servicePriceDivider;
    this.serviceNoteTitle = serviceNoteTitle;
    this.serviceNote = serviceNote;
    this.serviceNoteDivider = serviceNoteDivider;
    this.totalPrice = totalPrice;
    this.totalPriceUnit = totalPriceUnit;
    this.photoButton = photoButton;
    this.photoTitle = photoTitle;
    this.photoRecycler = photoRecycler;
    this.buttonsTopAnchor = buttonsTopAnchor;
    this.spendingRepeat = spendingRepeat;
    this.spendingDelete = spendingDelete;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNorroVikBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, since addView is called on it directly. The
   * one-argument overload passes null and false, which gives a detached root that gets no layout
   * params from a parent.
   */
  public static FragmentNorroVikBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater always receives false so the view is added to the parent at most once, by the
    // addView below.
    View root = inflater.inflate(R.layout.fragment_detail_spending_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNorroVikBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root of another type fails with ClassCastException
      // rather than the missing-view message.
      FrameLayout detailSpendingRootFl = (FrameLayout) rootView;

      // Each step stores the id in id before the lookup, so a break leaves the failing id behind
      // for the message below. Dropping one of these assignments would make a failure report the
      // previous view's id instead.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.info_toolbar_title;
      TextView infoToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (infoToolbarTitle == null) {
        break missingId;
      }

      id = R.id.spending_edit_button;
      ImageButton spendingEditButton = ViewBindings.findChildViewById(rootView, id);
      if (spendingEditButton == null) {
        break missingId;
      }

      id = R.id.norro_vik_sv;
      ScrollView norroVikSv = ViewBindings.findChildViewById(rootView, id);
      if (norroVikSv == null) {
        break missingId;
      }

      id = R.id.spending_root;
      ConstraintLayout spendingRoot = ViewBindings.findChildViewById(rootView, id);
      if (spendingRoot == null) {
        break missingId;
      }

      id = R.id.include;
      // The include tag's id is found as a plain View. The header's own child views are resolved
      // afterwards by CarHeaderOrangeBinding.bind on that subtree.
      View includeRoot = ViewBindings.findChildViewById(rootView, id);
      if (includeRoot == null) {
        break missingId;
      }
      CarHeaderOrangeBinding include = CarHeaderOrangeBinding.bind(includeRoot);

      // From here the lookups follow the field order. That order only decides which id is reported
      // when several are missing: with both date and photo_recycler absent, the message names
      // date.
      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.mileage;
      TextView mileage = ViewBindings.findChildViewById(rootView, id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.mileage_unit;
      TextView mileageUnit = ViewBindings.findChildViewById(rootView, id);
      if (mileageUnit == null) {
        break missingId;
      }

      // The generic lookup result is cast to the declared type on assignment. A view of another
      // class under expenses_container therefore throws ClassCastException here, not a
      // missing-view error.
      id = R.id.expenses_container;
      LinearLayout expensesContainer = ViewBindings.findChildViewById(rootView, id);
      if (expensesContainer == null) {
        break missingId;
      }

      // The service rows below each follow the pattern title, value, divider, and every part is
      // required.
      id = R.id.service_section_title;
      TextView serviceSectionTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceSectionTitle == null) {
        break missingId;
      }

      id = R.id.service_section_value;
      TextView serviceSectionValue = ViewBindings.findChildViewById(rootView, id);
      if (serviceSectionValue == null) {
        break missingId;
      }

      id = R.id.service_section_divider;
      View serviceSectionDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceSectionDivider == null) {
        break missingId;
      }

      id = R.id.where_changed_title;
      TextView whereChangedTitle = ViewBindings.findChildViewById(rootView, id);
      if (whereChangedTitle == null) {
        break missingId;
      }

      id = R.id.where_changed;
      TextView whereChanged = ViewBindings.findChildViewById(rootView, id);
      if (whereChanged == null) {
        break missingId;
      }

      id = R.id.where_changed_divider;
      View whereChangedDivider = ViewBindings.findChildViewById(rootView, id);
      if (whereChangedDivider == null) {
        break missingId;
      }

      id = R.id.service_name_title;
      TextView serviceNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameTitle == null) {
        break missingId;
      }

      id = R.id.service_name;
      TextView serviceName = ViewBindings.findChildViewById(rootView, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.service_name_divider;
      View serviceNameDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceNameDivider == null) {
        break missingId;
      }

      // The location row adds an ImageButton to that pattern.
      id = R.id.service_location_title;
      TextView serviceLocationTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceLocationTitle == null) {
        break missingId;
      }

      id = R.id.service_location;
      TextView serviceLocation = ViewBindings.findChildViewById(rootView, id);
      if (serviceLocation == null) {
        break missingId;
      }

      id = R.id.service_location_button;
      ImageButton serviceLocationButton = ViewBindings.findChildViewById(rootView, id);
      if (serviceLocationButton == null) {
        break missingId;
      }

      id = R.id.service_location_divider;
      View serviceLocationDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceLocationDivider == null) {
        break missingId;
      }

      id = R.id.service_price_title;
      TextView servicePriceTitle = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceTitle == null) {
        break missingId;
      }

      // The price row adds a unit TextView between value and divider.
      id = R.id.service_price;
      TextView servicePrice = ViewBindings.findChildViewById(rootView, id);
      if (servicePrice == null) {
        break missingId;
      }

      id = R.id.service_price_unit;
      TextView servicePriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceUnit == null) {
        break missingId;
      }

      id = R.id.service_price_divider;
      View servicePriceDivider = ViewBindings.findChildViewById(rootView, id);
      if (servicePriceDivider == null) {
        break missingId;
      }

      id = R.id.service_note_title;
      TextView serviceNoteTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoteTitle == null) {
        break missingId;
      }

      id = R.id.service_note;
      TextView serviceNote = ViewBindings.findChildViewById(rootView, id);
      if (serviceNote == null) {
        break missingId;
      }

      id = R.id.service_note_divider;
      View serviceNoteDivider = ViewBindings.findChildViewById(rootView, id);
      if (serviceNoteDivider == null) {
        break missingId;
      }

      // The total price and its unit stand apart from the rows and have no divider of their own.
      id = R.id.total_price;
      TextView totalPrice = ViewBindings.findChildViewById(rootView, id);
      if (totalPrice == null) {
        break missingId;
      }

      id = R.id.total_price_unit;
      TextView totalPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (totalPriceUnit == null) {
        break missingId;
      }

      id = R.id.photo_button;
      ImageButton photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.photo_title;
      TextView photoTitle = ViewBindings.findChildViewById(rootView, id);
      if (photoTitle == null) {
        break missingId;
      }

      // The photo list is bound only as a RecyclerView. Its adapter and layout manager are not set
      // here, so the caller has to attach them before any item shows.
      id = R.id.photo_recycler;
      RecyclerView photoRecycler = ViewBindings.findChildViewById(rootView, id);
      if (photoRecycler == null) {
        break missingId;
      }

      // buttons_top_anchor is exposed as a plain View like the dividers, so its class in the
      // layout may change without touching this code.
      id = R.id.buttons_top_anchor;
      View buttonsTopAnchor = ViewBindings.findChildViewById(rootView, id);
      if (buttonsTopAnchor == null) {
        break missingId;
      }

      // Repeat and delete are the last two lookups. With both missing, the message names
      // spending_repeat because it is checked first.
      id = R.id.spending_repeat;
      TextView spendingRepeat = ViewBindings.findChildViewById(rootView, id);
      if (spendingRepeat == null) {
        break missingId;
      }

      id = R.id.spending_delete;
      TextView spendingDelete = ViewBindings.findChildViewById(rootView, id);
      if (spendingDelete == null) {
        break missingId;
      }

      // Reached only when every lookup above returned non-null, so each argument passed here is
      // set.
      return new FragmentNorroVikBinding((FrameLayout) rootView, detailSpendingRootFl, toolbar,
          infoToolbarTitle, spendingEditButton, norroVikSv, spendingRoot, include, date, mileage,
          mileageUnit, expensesContainer, serviceSectionTitle, serviceSectionValue,
          serviceSectionDivider, whereChangedTitle, whereChanged, whereChangedDivider,
          serviceNameTitle, serviceName, serviceNameDivider, serviceLocationTitle, serviceLocation,
          serviceLocationButton, serviceLocationDivider, servicePriceTitle, servicePrice,
          servicePriceUnit, servicePriceDivider, serviceNoteTitle, serviceNote, serviceNoteDivider,
          totalPrice, totalPriceUnit, photoButton, photoTitle, photoRecycler, buttonsTopAnchor,
          spendingRepeat, spendingDelete);
    }
    // id names the first missing view, and the thrown NullPointerException carries a name of the
    // form package:id/where_changed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
