/*
 * Gives typed access to the views of the gas spending form in R.layout.fragment_gas_spending.
 * inflate builds the tree and calls bind, and bind can also be called on a tree inflated
 * elsewhere. bind first casts the root to FrameLayout, then resolves thirty-three child ids in a
 * fixed order and finally builds the binding from thirty-five references. One of those children is
 * an included layout: its root is found by id and wrapped in a CarHeaderOrangeBinding, so its
 * views are reached through that nested binding and not through fields here. A missing child stops
 * the chain and raises a NullPointerException naming its id.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.fragment_gas_spending, whose root is a FrameLayout.
 */
public final class FragmentGasSpendingBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as gasspendingRootFl, because bind passes the
   * cast root for both parameters.
   */
  private final FrameLayout rootView;

  /**
   * Not looked up by id: it is the root itself, and findChildViewById searches only the root's
   * descendants, so it could never return this view.
   */
  public final FrameLayout gasspendingRootFl;

  public final ScrollView gasspendingSv;

  public final ConstraintLayout gasspendingRootCl;

  /**
   * A nested binding object rather than a view; the included header's own views are reached
   * through its fields.
   */
  public final CarHeaderOrangeBinding gasspendingIncludeOrangeLayout;

  public final TextView gasspendingCopyDataTv;

  /**
   * Each input has a TextInputLayout field and a TextInputEditText field with separate ids, so a
   * caller uses the layout for features such as setError and the edit text for reading or setting
   * the text.
   */
  public final TextInputLayout gasspendingDateTil;

  public final TextInputEditText gasspendingDateTiet;

  /**
   * Typed as the app's SuffixTextInputLayout, like the filled, price and total layouts, while the
   * date, station name, location and note layouts are plain TextInputLayout.
   */
  public final SuffixTextInputLayout gasspendingMileageTil;

  public final TextInputEditText gasspendingMileageTiet;

  public final SuffixTextInputLayout gasspendingFilledTil;

  public final TextInputEditText gasspendingFilledTiet;

  public final SuffixTextInputLayout gasspendingPriceTil;

  public final TextInputEditText gasspendingPriceTiet;

  public final SuffixTextInputLayout gasspendingTotalTil;

  public final TextInputEditText gasspendingTotalTiet;

  public final TextView gasspendingShowMoreTv;

  public final ImageView gasspendingPlusIv;

  /**
   * Declared as plain View, like the station info divider and the separator, so any view class at
   * its id is accepted and only View methods are available without a cast.
   */
  public final View gasspendingMoreDivider;

  public final TextView gasspendingStationInfoTitleTv;

  public final View gasspendingStationInfoDivider;

  public final TextInputLayout gasspendingStationNameTil;

  public final TextInputEditText gasspendingStationNameTiet;

  public final TextInputLayout gasspendingLocationTil;

  public final TextInputEditText gasspendingLocationTiet;

  public final TextInputLayout gasspendingNoteTil;

  public final TextInputEditText gasspendingNoteTiet;

  public final View gasspendingSeparatorView;

  public final TextView gasspendingAddPhotoTitleTv;

  public final ImageView gasspendingAddPhotoIv;

  public final TextView gasspendingAddPhotoTv;

  public final RecyclerView gasspendingPhotosRv;

  public final Button gasspendingSaveBtn;

  public final Toolbar gasspendingToolbar;

  public final TextView gasspendingTitleTv;

  /**
   * Called only from bind, by which point every view argument has passed a null check.
   */
  private FragmentGasSpendingBinding(FrameLayout rootView, FrameLayout gasspendingRootFl,
      ScrollView gasspendingSv, ConstraintLayout gasspendingRootCl,
      CarHeaderOrangeBinding gasspendingIncludeOrangeLayout, TextView gasspendingCopyDataTv,
      TextInputLayout gasspendingDateTil, TextInputEditText gasspendingDateTiet,
      SuffixTextInputLayout gasspendingMileageTil, TextInputEditText gasspendingMileageTiet,
      SuffixTextInputLayout gasspendingFilledTil, TextInputEditText gasspendingFilledTiet,
      SuffixTextInputLayout gasspendingPriceTil, TextInputEditText gasspendingPriceTiet,
      SuffixTextInputLayout gasspendingTotalTil, TextInputEditText gasspendingTotalTiet,
      TextView gasspendingShowMoreTv, ImageView gasspendingPlusIv, View gasspendingMoreDivider,
      TextView gasspendingStationInfoTitleTv, View gasspendingStationInfoDivider,
      TextInputLayout gasspendingStationNameTil, TextInputEditText gasspendingStationNameTiet,
      TextInputLayout gasspendingLocationTil, TextInputEditText gasspendingLocationTiet,
      TextInputLayout gasspendingNoteTil, TextInputEditText gasspendingNoteTiet,
      View gasspendingSeparatorView, TextView gasspendingAddPhotoTitleTv,
      ImageView gasspendingAddPhotoIv, TextView gasspendingAddPhotoTv,
      RecyclerView gasspendingPhotosRv, Button gasspendingSaveBtn, Toolbar gasspendingToolbar,
      TextView gasspendingTitleTv) {
    this.rootView = rootView;
    this.gasspendingRootFl = gasspendingRootFl;
    this.gasspendingSv = gasspendingSv;
    this.gasspendingRootCl = gasspendingRootCl;
    this.gasspendingIncludeOrangeLayout = gasspendingIncludeOrangeLayout;
    this.gasspendingCopyDataTv = gasspendingCopyDataTv;
    this.gasspendingDateTil = gasspendingDateTil;
    this.gasspendingDateTiet = gasspendingDateTiet;
    this.gasspendingMileageTil = gasspendingMileageTil;
    this.gasspendingMileageTiet = gasspendingMileageTiet;
    this.gasspendingFilledTil = gasspendingFilledTil;
    this.gasspendingFilledTiet = gasspendingFilledTiet;
    this.gasspendingPriceTil = gasspendingPriceTil;
    this.gasspendingPriceTiet = gasspendingPriceTiet;
    this.gasspendingTotalTil = gasspendingTotalTil;
    this.gasspendingTotalTiet = gasspendingTotalTiet;
    this.gasspendingShowMoreTv = gasspendingShowMoreTv;
    this.gasspendingPlusIv = gasspendingPlusIv;
    this.gasspendingMoreDivider = gasspendingMoreDivider;
    this.gasspendingStationInfoTitleTv = gasspendingStationInfoTitleTv;
    this.gasspendingStationInfoDivider = gasspendingStationInfoDivider;
    this.gasspendingStationNameTil = gasspendingStationNameTil;
    this.gasspendingStationNameTiet = gasspendingStationNameTiet;
    this.gasspendingLocationTil = gasspendingLocationTil;
    this.gasspendingLocationTiet = gasspendingLocationTiet;
    this.gasspendingNoteTil = gasspendingNoteTil;
    this.gasspendingNoteTiet = gasspendingNoteTiet;
    this.gasspendingSeparatorView = gasspendingSeparatorView;
    this.gasspendingAddPhotoTitleTv = gasspendingAddPhotoTitleTv;
    this.gasspendingAddPhotoIv = gasspendingAddPhotoIv;
    this.gasspendingAddPhotoTv = gasspendingAddPhotoTv;
    this.gasspendingPhotosRv = gasspendingPhotosRv;
    this.gasspendingSaveBtn = gasspendingSaveBtn;
    this.gasspendingToolbar = gasspendingToolbar;
    this.gasspendingTitleTv = gasspendingTitleTv;
  }

  /**
   * The covariant return type gives callers a FrameLayout without casting the ViewBinding root.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached anywhere.
   */
  public static FragmentGasSpendingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentGasSpendingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false still lets the inflater build layout params for the
    // root from parent, but leaves attaching to the next step.
    View root = inflater.inflate(R.layout.fragment_gas_spending, parent, false);
    if (attachToParent) {
      // Runs only when attachToParent is true; parent must then be non-null or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts the root of a fragment_gas_spending tree; every child is searched for below that root.
   */
  public static FragmentGasSpendingBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block is a single failure exit: a break leaves with id naming the view that was
    // absent, and the code after the block reports it.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any missing id is checked; no break can happen before id is
      // first assigned below.
      FrameLayout gasspendingRootFl = (FrameLayout) rootView;

      // Each step assigns id before searching, and the order of steps decides which id is reported
      // when several views are missing: with both the sv and the toolbar absent, only
      // gasspending_sv is named.
      id = R.id.gasspending_sv;
      // findChildViewById is generic, so the assignment casts the result to the declared type; a
      // view of another class at this id throws ClassCastException instead of being reported as
      // missing.
      ScrollView gasspendingSv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingSv == null) {
        break missingId;
      }

      id = R.id.gasspending_root_cl;
      ConstraintLayout gasspendingRootCl = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingRootCl == null) {
        break missingId;
      }

      id = R.id.gasspending_include_orange_layout;
      // Found as a plain View, because only the presence of the include root is checked at this
      // step.
      View gasspendingIncludeOrangeLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingIncludeOrangeLayoutRoot == null) {
        break missingId;
      }
      // Wraps the include root in its own binding; any exception thrown inside
      // CarHeaderOrangeBinding.bind leaves this method directly and skips the missing-id report
      // below.
      CarHeaderOrangeBinding gasspendingIncludeOrangeLayout = CarHeaderOrangeBinding.bind(gasspendingIncludeOrangeLayoutRoot);

      id = R.id.gasspending_copy_data_tv;
      TextView gasspendingCopyDataTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingCopyDataTv == null) {
        break missingId;
      }

      id = R.id.gasspending_date_til;
      TextInputLayout gasspendingDateTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingDateTil == null) {
        break missingId;
      }

      // If the class of a view changes in the layout, the declared type here and in the matching
      // field must change with it, or the assignment cast fails at bind time.
      id = R.id.gasspending_date_tiet;
      TextInputEditText gasspendingDateTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingDateTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_mileage_til;
      // The layout at this id must be a SuffixTextInputLayout or a subclass; a plain
      // TextInputLayout fails the assignment cast.
      SuffixTextInputLayout gasspendingMileageTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingMileageTil == null) {
        break missingId;
      }

      id = R.id.gasspending_mileage_tiet;
      TextInputEditText gasspendingMileageTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingMileageTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_filled_til;
      SuffixTextInputLayout gasspendingFilledTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingFilledTil == null) {
        break missingId;
      }

      id = R.id.gasspending_filled_tiet;
      TextInputEditText gasspendingFilledTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingFilledTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_price_til;
      SuffixTextInputLayout gasspendingPriceTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPriceTil == null) {
        break missingId;
      }

      id = R.id.gasspending_price_tiet;
      TextInputEditText gasspendingPriceTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPriceTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_total_til;
      SuffixTextInputLayout gasspendingTotalTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingTotalTil == null) {
        break missingId;
      }

      id = R.id.gasspending_total_tiet;
      TextInputEditText gasspendingTotalTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingTotalTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_show_more_tv;
      TextView gasspendingShowMoreTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingShowMoreTv == null) {
        break missingId;
      }

      id = R.id.gasspending_plus_iv;
      ImageView gasspendingPlusIv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPlusIv == null) {
        break missingId;
      }

      id = R.id.gasspending_more_divider;
      View gasspendingMoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingMoreDivider == null) {
        break missingId;
      }

      id = R.id.gasspending_station_info_title_tv;
      TextView gasspendingStationInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.gasspending_station_info_divider;
      View gasspendingStationInfoDivider = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationInfoDivider == null) {
        break missingId;
      }

      id = R.id.gasspending_station_name_til;
      TextInputLayout gasspendingStationNameTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationNameTil == null) {
        break missingId;
      }

      id = R.id.gasspending_station_name_tiet;
      TextInputEditText gasspendingStationNameTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationNameTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_location_til;
      TextInputLayout gasspendingLocationTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingLocationTil == null) {
        break missingId;
      }

      id = R.id.gasspending_location_tiet;
      TextInputEditText gasspendingLocationTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingLocationTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_note_til;
      TextInputLayout gasspendingNoteTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingNoteTil == null) {
        break missingId;
      }

      id = R.id.gasspending_note_tiet;
      TextInputEditText gasspendingNoteTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingNoteTiet == null) {
        break missingId;
      }

      // Only absence can make this step fail, since every view class fits a View variable.
      id = R.id.gasspending_separator_view;
      View gasspendingSeparatorView = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingSeparatorView == null) {
        break missingId;
      }

      id = R.id.gasspending_add_photo_title_tv;
      TextView gasspendingAddPhotoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingAddPhotoTitleTv == null) {
        break missingId;
      }

      id = R.id.gasspending_add_photo_iv;
      ImageView gasspendingAddPhotoIv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingAddPhotoIv == null) {
        break missingId;
      }

      id = R.id.gasspending_add_photo_tv;
      TextView gasspendingAddPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingAddPhotoTv == null) {
        break missingId;
      }

      id = R.id.gasspending_photos_rv;
      RecyclerView gasspendingPhotosRv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPhotosRv == null) {
        break missingId;
      }

      id = R.id.gasspending_save_btn;
      Button gasspendingSaveBtn = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingSaveBtn == null) {
        break missingId;
      }

      id = R.id.gasspending_toolbar;
      Toolbar gasspendingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingToolbar == null) {
        break missingId;
      }

      id = R.id.gasspending_title_tv;
      TextView gasspendingTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingTitleTv == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeed; the cast root is passed twice, once
      // as rootView and once as gasspendingRootFl.
      return new FragmentGasSpendingBinding((FrameLayout) rootView, gasspendingRootFl,
          gasspendingSv, gasspendingRootCl, gasspendingIncludeOrangeLayout, gasspendingCopyDataTv,
          gasspendingDateTil, gasspendingDateTiet, gasspendingMileageTil, gasspendingMileageTiet,
          gasspendingFilledTil, gasspendingFilledTiet, gasspendingPriceTil, gasspendingPriceTiet,
          gasspendingTotalTil, gasspendingTotalTiet, gasspendingShowMoreTv, gasspendingPlusIv,
          gasspendingMoreDivider, gasspendingStationInfoTitleTv, gasspendingStationInfoDivider,
          gasspendingStationNameTil, gasspendingStationNameTiet, gasspendingLocationTil,
          gasspendingLocationTiet, gasspendingNoteTil, gasspendingNoteTiet,
          gasspendingSeparatorView, gasspendingAddPhotoTitleTv, gasspendingAddPhotoIv,
          gasspendingAddPhotoTv, gasspendingPhotosRv, gasspendingSaveBtn, gasspendingToolbar,
          gasspendingTitleTv);
    }
    // id holds the first missing id, and getResourceName turns it into the package:id/entry form,
    // so an absent save button is reported with a name ending in id/gasspending_save_btn.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate methods declare it, and
    // it reaches the caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
