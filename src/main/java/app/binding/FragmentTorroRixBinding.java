/*
 * Wraps one inflated screen layout in a holder of typed view references. inflate builds the tree
 * from R.layout.fragment_gas_spending_info and hands it to bind. bind looks up each required child
 * by id in a fixed order and stops at the first one it cannot find; when all are found, it passes
 * them to the private constructor. Every field is final and set once from those lookups, so the
 * object stays tied to that one view tree. A bind call fails in two ways: through the cast of the
 * root to FrameLayout, or through a NullPointerException that names the first missing id. The
 * header section is reached through a nested CarHeaderOrangeBinding built from the included view.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_gas_spending_info, whose root is a
 * FrameLayout.
 */
public final class FragmentTorroRixBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as rootFl, because bind takes both from one cast of
   * the root view.
   */
  private final FrameLayout rootView;

  /**
   * Same reference as rootView but public. bind assigns it from the cast root instead of a child
   * lookup, so there is no id to check for it.
   */
  public final FrameLayout rootFl;

  /**
   * Looked up by R.id.toolbar and checked first. If several views are missing, the error names
   * this one before any other.
   */
  public final Toolbar toolbar;

  /**
   * Non-null once constructed, like the other view fields, because the private constructor is
   * reached only after bind has found every id.
   */
  public final TextView torroRixToolbarTitle;

  public final ImageButton torroRixEdit;

  /**
   * Resolved from the root like every other lookup, so finding it does not depend on the views
   * found before it.
   */
  public final ScrollView torroRixSv;

  public final ConstraintLayout rootLayout;

  /**
   * Wraps the view found at R.id.include. The header's children are reached through this nested
   * binding, not as fields of this class.
   */
  public final CarHeaderOrangeBinding include;

  public final TextView date;

  /**
   * Held apart from mileageUnit because each comes from its own id, so a layout missing only
   * R.id.mileage_unit still fails bind.
   */
  public final TextView mileage;

  public final TextView mileageUnit;

  public final TextView filled;

  public final TextView filledUnit;

  public final TextView total;

  public final TextView totalUnit;

  /**
   * Typed as plain View because bind only needs it to exist; a missing divider still makes bind
   * throw, like any other id.
   */
  public final View requiredVerticalDivider;

  public final TextView fuelTypeTitle;

  public final TextView fuelType;

  public final View pricePerLiterDividerV;

  public final TextView pricePerLiterTitle;

  public final TextView pricePerLiter;

  public final TextView pricePerLiterUnit;

  public final View requiredThirdDivider;

  public final TextView gasStationInfoTitle;

  public final ImageButton gasStationInfoButton;

  public final View gasStationInfoDividerV;

  public final TextView gasStationNameTitle;

  public final TextView gasStationName;

  public final View gasStationNameDividerV;

  public final TextView locationTitle;

  public final TextView locationText;

  public final ImageButton locationButton;

  public final View gasStationLocationDividerV;

  public final TextView noteTitle;

  public final TextView note;

  public final View gasStationNoteDividerV;

  public final ImageButton photoButton;

  public final TextView photo;

  /**
   * Only the RecyclerView reference is stored here; no adapter or layout manager is set by this
   * binding.
   */
  public final RecyclerView photoList;

  public final TextView gasSpendingRepeat;

  /**
   * The last id bind checks, so it is verified only after every earlier id has been found.
   */
  public final TextView gasSpendingDelete;

  /**
   * Private, so instances come only from bind, either directly or through inflate. Many parameters
   * share a type, so a swapped pair in the call at the end of bind would still compile; the
   * argument order there must match this list.
   */
  private FragmentTorroRixBinding(FrameLayout rootView, FrameLayout rootFl, Toolbar toolbar,
      TextView torroRixToolbarTitle, ImageButton torroRixEdit, ScrollView torroRixSv,
      ConstraintLayout rootLayout, CarHeaderOrangeBinding include, TextView date, TextView mileage,
      TextView mileageUnit, TextView filled, TextView filledUnit, TextView total,
      TextView totalUnit, View requiredVerticalDivider, TextView fuelTypeTitle, TextView fuelType,
      View pricePerLiterDividerV, TextView pricePerLiterTitle, TextView pricePerLiter,
      TextView pricePerLiterUnit, View requiredThirdDivider, TextView gasStationInfoTitle,
      ImageButton gasStationInfoButton, View gasStationInfoDividerV, TextView gasStationNameTitle,
      TextView gasStationName, View gasStationNameDividerV, TextView locationTitle,
      TextView locationText, ImageButton locationButton, View gasStationLocationDividerV,
      TextView noteTitle, TextView note, View gasStationNoteDividerV, ImageButton photoButton,
      TextView photo, RecyclerView photoList, TextView gasSpendingRepeat,
      TextView gasSpendingDelete) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.torroRixToolbarTitle = torroRixToolbarTitle;
    this.torroRixEdit = torroRixEdit;
    this.torroRixSv = torroRixSv;
    this.rootLayout = rootLayout;
    this.include = include;
    this.date = date;
    this.mileage = mileage;
    this.mileageUnit = mileageUnit;
    this.filled = filled;
    this.filledUnit = filledUnit;
    this.total = total;
    this.totalUnit = totalUnit;
    this.requiredVerticalDivider = requiredVerticalDivider;
    this.fuelTypeTitle = fuelTypeTitle;
    this.fuelType = fuelType;
    this.pricePerLiterDividerV = pricePerLiterDividerV;
    this.pricePerLiterTitle = pricePerLiterTitle;
    this.pricePerLiter = pricePerLiter;
    this.pricePerLiterUnit = pricePerLiterUnit;
    this.requiredThirdDivider = requiredThirdDivider;
    this.gasStationInfoTitle = gasStationInfoTitle;
    this.gasStationInfoButton = gasStationInfoButton;
    this.gasStationInfoDividerV = gasStationInfoDividerV;
    this.gasStationNameTitle = gasStationNameTitle;
    this.gasStationName = gasStationName;
    this.gasStationNameDividerV = gasStationNameDividerV;
    this.locationTitle = locationTitle;
    this.locationText = locationText;
    this.locationButton = locationButton;
    this.gasStationLocationDividerV = gasStationLocationDividerV;
    this.noteTitle = noteTitle;
    this.note = note;
    this.gasStationNoteDividerV = gasStationNoteDividerV;
    this.photoButton = photoButton;
    this.photo = photo;
    this.photoList = photoList;
    this.gasSpendingRepeat = gasSpendingRepeat;
    this.gasSpendingDelete = gasSpendingDelete;
  }

  /**
   * Narrows the View return type of ViewBinding to FrameLayout, so callers can use the root
   * without a cast.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so LayoutInflater does not turn the layout_* attributes on the XML root into
   * layout params until some container adds the view.
   */
  public static FragmentTorroRixBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent goes to LayoutInflater only to build matching layout params, and attachToRoot is
   * always false; attaching is done by addView instead. When attachToParent is true, parent must
   * not be null, or parent.addView throws NullPointerException.
   */
  public static FragmentTorroRixBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gas_spending_info, parent, false);
    // The view is attached before bind runs, so if bind then throws, the inflated root is already
    // inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind gets the inflated root itself, not the parent, so every lookup starts at this layout.
    return bind(root);
  }

  /**
   * Also accepts a tree inflated elsewhere. The root must be a FrameLayout, or the first cast
   * throws ClassCastException before any id is checked.
   */
  public static FragmentTorroRixBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block lets every failed lookup jump to the one error path after it, with id
    // still set to that lookup. A normal exit happens only through the return inside the block.
    missingId: {
      FrameLayout rootFl = (FrameLayout) rootView;

      // id is set before each lookup, so that after a break it names exactly the view that came
      // back null.
      id = R.id.toolbar;
      // ViewBindings.findChildViewById searches the descendants of the root and returns null,
      // instead of throwing, when no view has the id.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.torro_rix_toolbar_title;
      TextView torroRixToolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (torroRixToolbarTitle == null) {
        break missingId;
      }

      id = R.id.torro_rix_edit;
      ImageButton torroRixEdit = ViewBindings.findChildViewById(rootView, id);
      if (torroRixEdit == null) {
        break missingId;
      }

      id = R.id.torro_rix_sv;
      ScrollView torroRixSv = ViewBindings.findChildViewById(rootView, id);
      if (torroRixSv == null) {
        break missingId;
      }

      id = R.id.root_layout;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.include;
      // Fetched as plain View because only its presence is checked here; the typed wrapping
      // follows once it is known to be non-null.
      View includeRoot = ViewBindings.findChildViewById(rootView, id);
      if (includeRoot == null) {
        break missingId;
      }
      // Runs only after the null check above, so CarHeaderOrangeBinding.bind is never handed null.
      CarHeaderOrangeBinding include = CarHeaderOrangeBinding.bind(includeRoot);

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

      id = R.id.filled;
      TextView filled = ViewBindings.findChildViewById(rootView, id);
      if (filled == null) {
        break missingId;
      }

      id = R.id.filled_unit;
      TextView filledUnit = ViewBindings.findChildViewById(rootView, id);
      if (filledUnit == null) {
        break missingId;
      }

      id = R.id.total;
      TextView total = ViewBindings.findChildViewById(rootView, id);
      if (total == null) {
        break missingId;
      }

      id = R.id.total_unit;
      TextView totalUnit = ViewBindings.findChildViewById(rootView, id);
      if (totalUnit == null) {
        break missingId;
      }

      id = R.id.required_vertical_divider;
      View requiredVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (requiredVerticalDivider == null) {
        break missingId;
      }

      id = R.id.fuel_type_title;
      TextView fuelTypeTitle = ViewBindings.findChildViewById(rootView, id);
      if (fuelTypeTitle == null) {
        break missingId;
      }

      id = R.id.fuel_type;
      TextView fuelType = ViewBindings.findChildViewById(rootView, id);
      if (fuelType == null) {
        break missingId;
      }

      id = R.id.price_per_liter_divider_v;
      View pricePerLiterDividerV = ViewBindings.findChildViewById(rootView, id);
      if (pricePerLiterDividerV == null) {
        break missingId;
      }

      id = R.id.price_per_liter_title;
      TextView pricePerLiterTitle = ViewBindings.findChildViewById(rootView, id);
      if (pricePerLiterTitle == null) {
        break missingId;
      }

      id = R.id.price_per_liter;
      TextView pricePerLiter = ViewBindings.findChildViewById(rootView, id);
      if (pricePerLiter == null) {
        break missingId;
      }

      id = R.id.price_per_liter_unit;
      TextView pricePerLiterUnit = ViewBindings.findChildViewById(rootView, id);
      if (pricePerLiterUnit == null) {
        break missingId;
      }

      id = R.id.required_third_divider;
      View requiredThirdDivider = ViewBindings.findChildViewById(rootView, id);
      if (requiredThirdDivider == null) {
        break missingId;
      }

      id = R.id.gas_station_info_title;
      TextView gasStationInfoTitle = ViewBindings.findChildViewById(rootView, id);
      if (gasStationInfoTitle == null) {
        break missingId;
      }

      id = R.id.gas_station_info_button;
      ImageButton gasStationInfoButton = ViewBindings.findChildViewById(rootView, id);
      if (gasStationInfoButton == null) {
        break missingId;
      }

      id = R.id.gas_station_info_divider_v;
      View gasStationInfoDividerV = ViewBindings.findChildViewById(rootView, id);
      if (gasStationInfoDividerV == null) {
        break missingId;
      }

      id = R.id.gas_station_name_title;
      TextView gasStationNameTitle = ViewBindings.findChildViewById(rootView, id);
      if (gasStationNameTitle == null) {
        break missingId;
      }

      id = R.id.gas_station_name;
      TextView gasStationName = ViewBindings.findChildViewById(rootView, id);
      if (gasStationName == null) {
        break missingId;
      }

      id = R.id.gas_station_name_divider_v;
      View gasStationNameDividerV = ViewBindings.findChildViewById(rootView, id);
      if (gasStationNameDividerV == null) {
        break missingId;
      }

      id = R.id.location_title;
      TextView locationTitle = ViewBindings.findChildViewById(rootView, id);
      if (locationTitle == null) {
        break missingId;
      }

      id = R.id.location_text;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.location_button;
      ImageButton locationButton = ViewBindings.findChildViewById(rootView, id);
      if (locationButton == null) {
        break missingId;
      }

      id = R.id.gas_station_location_divider_v;
      View gasStationLocationDividerV = ViewBindings.findChildViewById(rootView, id);
      if (gasStationLocationDividerV == null) {
        break missingId;
      }

      id = R.id.note_title;
      TextView noteTitle = ViewBindings.findChildViewById(rootView, id);
      if (noteTitle == null) {
        break missingId;
      }

      id = R.id.note;
      TextView note = ViewBindings.findChildViewById(rootView, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.gas_station_note_divider_v;
      View gasStationNoteDividerV = ViewBindings.findChildViewById(rootView, id);
      if (gasStationNoteDividerV == null) {
        break missingId;
      }

      id = R.id.photo_button;
      ImageButton photoButton = ViewBindings.findChildViewById(rootView, id);
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.photo;
      TextView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.gas_spending_repeat;
      TextView gasSpendingRepeat = ViewBindings.findChildViewById(rootView, id);
      if (gasSpendingRepeat == null) {
        break missingId;
      }

      id = R.id.gas_spending_delete;
      TextView gasSpendingDelete = ViewBindings.findChildViewById(rootView, id);
      if (gasSpendingDelete == null) {
        break missingId;
      }

      // rootView is cast again rather than reusing rootFl. Both refer to the same object, so
      // getRoot and rootFl return the same view.
      return new FragmentTorroRixBinding((FrameLayout) rootView, rootFl, toolbar,
          torroRixToolbarTitle, torroRixEdit, torroRixSv, rootLayout, include, date, mileage,
          mileageUnit, filled, filledUnit, total, totalUnit, requiredVerticalDivider, fuelTypeTitle,
          fuelType, pricePerLiterDividerV, pricePerLiterTitle, pricePerLiter, pricePerLiterUnit,
          requiredThirdDivider, gasStationInfoTitle, gasStationInfoButton, gasStationInfoDividerV,
          gasStationNameTitle, gasStationName, gasStationNameDividerV, locationTitle, locationText,
          locationButton, gasStationLocationDividerV, noteTitle, note, gasStationNoteDividerV,
          photoButton, photo, photoList, gasSpendingRepeat, gasSpendingDelete);
    }
    // getResourceName turns the numeric id into its package:type/entry name. For example, a
    // missing torro_rix_edit is reported by name instead of as a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // No binding object is returned on failure, so a caller never holds an instance with a missing
    // view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
