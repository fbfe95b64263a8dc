/*
 * Holds direct references to every view that bind requires in an inflated layout rooted at a
 * FrameLayout, so callers read fields instead of searching the tree. Control flows from the static
 * bind, which looks up each ID in a fixed sequence inside one labeled block, to the private
 * constructor, which only stores the results. The first lookup that yields null breaks out of the
 * block, and the method then throws a NullPointerException whose message carries that ID's
 * resource name. One field is itself a nested binding produced by CarHeaderBinding.bind, and
 * gasspendingRootL is the root view again. After construction every field is final and is never
 * reassigned.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Instances come only from bind, since the constructor is private. Each field is final, so a
 * binding keeps the views it was built with for its whole life, even if the tree changes later.
 */
public final class GasPendingBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout. getRoot returns it, and gasspendingRootL holds
   * the same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView gasspendingAddInfoTv;

  @NonNull
  public final ImageButton gasspendingCheckPhotoIb;

  @NonNull
  public final TextView gasspendingCheckPhotoLimitationTv;

  @NonNull
  public final TextView gasspendingCheckPhotoTitleTv;

  @NonNull
  public final TextView gasspendingCopyLastDataTv;

  @NonNull
  public final TextInputEditText gasspendingDateTiet;

  @NonNull
  public final TextInputLayout gasspendingDateTil;

  @NonNull
  public final TextInputEditText gasspendingFilledTiet;

  /**
   * This field and the mileage, price and total layouts are typed as SuffixTextInputLayout, so the
   * matching views must be of that class or a subclass for bind to succeed.
   */
  @NonNull
  public final SuffixTextInputLayout gasspendingFilledTil;

  @NonNull
  public final Guideline gasspendingGuidelineGl;

  /**
   * Holds a binding object, not a View. bind finds the include's view by ID and hands it to
   * CarHeaderBinding.bind, so the header's children are reached through this field.
   */
  @NonNull
  public final CarHeaderBinding gasspendingIncludeOrangeLayout;

  @NonNull
  public final TextInputEditText gasspendingLocationTiet;

  @NonNull
  public final TextInputLayout gasspendingLocationTil;

  @NonNull
  public final TextInputEditText gasspendingMileageTiet;

  @NonNull
  public final SuffixTextInputLayout gasspendingMileageTil;

  @NonNull
  public final TextInputEditText gasspendingNoteTiet;

  @NonNull
  public final TextInputLayout gasspendingNoteTil;

  @NonNull
  public final RecyclerView gasspendingPhotoRv;

  /**
   * Typed as plain View, so the lookup for this ID accepts a view of any class and fails only when
   * the ID is absent.
   */
  @NonNull
  public final View gasspendingPodiumV;

  @NonNull
  public final TextInputEditText gasspendingPriceTiet;

  @NonNull
  public final SuffixTextInputLayout gasspendingPriceTil;

  /**
   * A ConstraintLayout found among the root's descendants by ID, unlike gasspendingRootL, which is
   * the root itself; the two fields hold different views.
   */
  @NonNull
  public final ConstraintLayout gasspendingRootCl;

  /**
   * The same object as rootView, taken by cast instead of a child lookup; reading either one
   * yields the identical FrameLayout.
   */
  @NonNull
  public final FrameLayout gasspendingRootL;

  @NonNull
  public final Button gasspendingSaveB;

  @NonNull
  public final Group gasspendingSelectorGroup;

  @NonNull
  public final ImageButton gasspendingShowAddInfoIb;

  @NonNull
  public final ImageButton gasspendingStationInfoIv;

  @NonNull
  public final TextView gasspendingStationInfoTitleTv;

  @NonNull
  public final TextInputEditText gasspendingStationNameTiet;

  @NonNull
  public final TextInputLayout gasspendingStationNameTil;

  @NonNull
  public final ScrollView gasspendingSv;

  @NonNull
  public final TextView gasspendingToolbarTitleTv;

  @NonNull
  public final TextInputEditText gasspendingTotalTiet;

  @NonNull
  public final SuffixTextInputLayout gasspendingTotalTil;

  /**
   * Looked up by the unprefixed ID toolbar, which ProfileFragmentBinding also uses. Each bind
   * searches only the tree under its own root, so the two never mix.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes all views by position in field order. Many neighbouring parameters share a type, such as
   * the TextInputEditText and TextInputLayout pairs, so a swapped argument still compiles and
   * binds the wrong view to a field.
   */
  private GasPendingBinding(@NonNull FrameLayout rootView,
      @NonNull TextView gasspendingAddInfoTv, @NonNull ImageButton gasspendingCheckPhotoIb,
      @NonNull TextView gasspendingCheckPhotoLimitationTv,
      @NonNull TextView gasspendingCheckPhotoTitleTv, @NonNull TextView gasspendingCopyLastDataTv,
      @NonNull TextInputEditText gasspendingDateTiet, @NonNull TextInputLayout gasspendingDateTil,
      @NonNull TextInputEditText gasspendingFilledTiet,
      @NonNull SuffixTextInputLayout gasspendingFilledTil,
      @NonNull Guideline gasspendingGuidelineGl,
      @NonNull CarHeaderBinding gasspendingIncludeOrangeLayout,
      @NonNull TextInputEditText gasspendingLocationTiet,
      @NonNull TextInputLayout gasspendingLocationTil,
      @NonNull TextInputEditText gasspendingMileageTiet,
      @NonNull SuffixTextInputLayout gasspendingMileageTil,
      @NonNull TextInputEditText gasspendingNoteTiet, @NonNull TextInputLayout gasspendingNoteTil,
      @NonNull RecyclerView gasspendingPhotoRv, @NonNull View gasspendingPodiumV,
      @NonNull TextInputEditText gasspendingPriceTiet,
      @NonNull SuffixTextInputLayout gasspendingPriceTil,
      @NonNull ConstraintLayout gasspendingRootCl, @NonNull FrameLayout gasspendingRootL,
      @NonNull Button gasspendingSaveB, @NonNull Group gasspendingSelectorGroup,
      @NonNull ImageButton gasspendingShowAddInfoIb, @NonNull ImageButton gasspendingStationInfoIv,
      @NonNull TextView gasspendingStationInfoTitleTv,
      @NonNull TextInputEditText gasspendingStationNameTiet,
      @NonNull TextInputLayout gasspendingStationNameTil, @NonNull ScrollView gasspendingSv,
      @NonNull TextView gasspendingToolbarTitleTv, @NonNull TextInputEditText gasspendingTotalTiet,
      @NonNull SuffixTextInputLayout gasspendingTotalTil, @NonNull Toolbar toolbar) {
    // Stores the references as given, with no checks, relying on bind to have confirmed that each
    // one is non-null.
    this.rootView = rootView;
    this.gasspendingAddInfoTv = gasspendingAddInfoTv;
    this.gasspendingCheckPhotoIb = gasspendingCheckPhotoIb;
    this.gasspendingCheckPhotoLimitationTv = gasspendingCheckPhotoLimitationTv;
    this.gasspendingCheckPhotoTitleTv = gasspendingCheckPhotoTitleTv;
    this.gasspendingCopyLastDataTv = gasspendingCopyLastDataTv;
    this.gasspendingDateTiet = gasspendingDateTiet;
    this.gasspendingDateTil = gasspendingDateTil;
    this.gasspendingFilledTiet = gasspendingFilledTiet;
    this.gasspendingFilledTil = gasspendingFilledTil;
    this.gasspendingGuidelineGl = gasspendingGuidelineGl;
    this.gasspendingIncludeOrangeLayout = gasspendingIncludeOrangeLayout;
    this.gasspendingLocationTiet = gasspendingLocationTiet;
    this.gasspendingLocationTil = gasspendingLocationTil;
    this.gasspendingMileageTiet = gasspendingMileageTiet;
    this.gasspendingMileageTil = gasspendingMileageTil;
    this.gasspendingNoteTiet = gasspendingNoteTiet;
    this.gasspendingNoteTil = gasspendingNoteTil;
    this.gasspendingPhotoRv = gasspendingPhotoRv;
    this.gasspendingPodiumV = gasspendingPodiumV;
    this.gasspendingPriceTiet = gasspendingPriceTiet;
    this.gasspendingPriceTil = gasspendingPriceTil;
    this.gasspendingRootCl = gasspendingRootCl;
    this.gasspendingRootL = gasspendingRootL;
    this.gasspendingSaveB = gasspendingSaveB;
    this.gasspendingSelectorGroup = gasspendingSelectorGroup;
    this.gasspendingShowAddInfoIb = gasspendingShowAddInfoIb;
    this.gasspendingStationInfoIv = gasspendingStationInfoIv;
    this.gasspendingStationInfoTitleTv = gasspendingStationInfoTitleTv;
    this.gasspendingStationNameTiet = gasspendingStationNameTiet;
    this.gasspendingStationNameTil = gasspendingStationNameTil;
    this.gasspendingSv = gasspendingSv;
    this.gasspendingToolbarTitleTv = gasspendingToolbarTitleTv;
    this.gasspendingTotalTiet = gasspendingTotalTiet;
    this.gasspendingTotalTil = gasspendingTotalTil;
    this.toolbar = toolbar;
  }

  /**
   * Narrows the ViewBinding return type to FrameLayout, so callers get the root without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects rootView to be the inflated layout's root. It walks the IDs in a fixed order, returns
   * a full binding when all of them resolve, and otherwise throws for the first absent one, so at
   * most one missing ID is reported per call.
   */
  @NonNull
  public static GasPendingBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that its last value survives the break and tells the
    // error path which lookup failed.
    int id;
    // Every lookup failure exits through break missingId to the lines after this block. Reaching
    // the return inside means all required views were found.
    missingId: {
      // Each step assigns id before its search. Keep that order when adding a view, or the error
      // message would name the previous ID instead of the one that failed.
      id = R.id.gasspending_add_info_tv;
      TextView gasspendingAddInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingAddInfoTv == null) {
        break missingId;
      }

      id = R.id.gasspending_check_photo_ib;
      ImageButton gasspendingCheckPhotoIb = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingCheckPhotoIb == null) {
        break missingId;
      }

      id = R.id.gasspending_check_photo_limitation_tv;
      TextView gasspendingCheckPhotoLimitationTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingCheckPhotoLimitationTv == null) {
        break missingId;
      }

      id = R.id.gasspending_check_photo_title_tv;
      TextView gasspendingCheckPhotoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingCheckPhotoTitleTv == null) {
        break missingId;
      }

      id = R.id.gasspending_copy_last_data_tv;
      TextView gasspendingCopyLastDataTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingCopyLastDataTv == null) {
        break missingId;
      }

      id = R.id.gasspending_date_tiet;
      TextInputEditText gasspendingDateTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingDateTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_date_til;
      TextInputLayout gasspendingDateTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingDateTil == null) {
        break missingId;
      }

      id = R.id.gasspending_filled_tiet;
      TextInputEditText gasspendingFilledTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingFilledTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_filled_til;
      // findChildViewById is generic, so the cast to SuffixTextInputLayout happens at this
      // assignment. A view of another class under this ID throws ClassCastException instead of
      // producing the missing-view message.
      SuffixTextInputLayout gasspendingFilledTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingFilledTil == null) {
        break missingId;
      }

      id = R.id.gasspending_guideline_gl;
      Guideline gasspendingGuidelineGl = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingGuidelineGl == null) {
        break missingId;
      }

      // Only this ID is checked here. The nested call that follows receives the view that was
      // found, and any exception it raises passes straight out of this method.
      id = R.id.gasspending_include_orange_layout;
      View gasspendingIncludeOrangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingIncludeOrangeLayout == null) {
        break missingId;
      }
      CarHeaderBinding binding_gasspendingIncludeOrangeLayout = CarHeaderBinding.bind(gasspendingIncludeOrangeLayout);

      id = R.id.gasspending_location_tiet;
      TextInputEditText gasspendingLocationTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingLocationTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_location_til;
      TextInputLayout gasspendingLocationTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingLocationTil == null) {
        break missingId;
      }

      id = R.id.gasspending_mileage_tiet;
      TextInputEditText gasspendingMileageTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingMileageTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_mileage_til;
      SuffixTextInputLayout gasspendingMileageTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingMileageTil == null) {
        break missingId;
      }

      id = R.id.gasspending_note_tiet;
      TextInputEditText gasspendingNoteTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingNoteTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_note_til;
      TextInputLayout gasspendingNoteTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingNoteTil == null) {
        break missingId;
      }

      id = R.id.gasspending_photo_rv;
      RecyclerView gasspendingPhotoRv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPhotoRv == null) {
        break missingId;
      }

      id = R.id.gasspending_podium_v;
      View gasspendingPodiumV = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPodiumV == null) {
        break missingId;
      }

      id = R.id.gasspending_price_tiet;
      TextInputEditText gasspendingPriceTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPriceTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_price_til;
      SuffixTextInputLayout gasspendingPriceTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingPriceTil == null) {
        break missingId;
      }

      id = R.id.gasspending_root_cl;
      ConstraintLayout gasspendingRootCl = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingRootCl == null) {
        break missingId;
      }

      // The root is cast here, between lookups. A root that is not a FrameLayout throws
      // ClassCastException at this point, before the remaining IDs are checked, so a later missing
      // view would not be reported.
      FrameLayout gasspendingRootL = (FrameLayout) rootView;

      id = R.id.gasspending_save_b;
      Button gasspendingSaveB = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingSaveB == null) {
        break missingId;
      }

      id = R.id.gasspending_selector_group;
      Group gasspendingSelectorGroup = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingSelectorGroup == null) {
        break missingId;
      }

      id = R.id.gasspending_show_add_info_ib;
      ImageButton gasspendingShowAddInfoIb = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingShowAddInfoIb == null) {
        break missingId;
      }

      id = R.id.gasspending_station_info_iv;
      ImageButton gasspendingStationInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationInfoIv == null) {
        break missingId;
      }

      id = R.id.gasspending_station_info_title_tv;
      TextView gasspendingStationInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.gasspending_station_name_tiet;
      TextInputEditText gasspendingStationNameTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationNameTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_station_name_til;
      TextInputLayout gasspendingStationNameTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingStationNameTil == null) {
        break missingId;
      }

      id = R.id.gasspending_sv;
      ScrollView gasspendingSv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingSv == null) {
        break missingId;
      }

      id = R.id.gasspending_toolbar_title_tv;
      TextView gasspendingToolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingToolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.gasspending_total_tiet;
      TextInputEditText gasspendingTotalTiet = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingTotalTiet == null) {
        break missingId;
      }

      id = R.id.gasspending_total_til;
      SuffixTextInputLayout gasspendingTotalTil = ViewBindings.findChildViewById(rootView, id);
      if (gasspendingTotalTil == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root appears twice, once cast for getRoot and once as gasspendingRootL. Argument order
      // must match the constructor's parameter list exactly.
      return new GasPendingBinding((FrameLayout) rootView, gasspendingAddInfoTv,
          gasspendingCheckPhotoIb, gasspendingCheckPhotoLimitationTv, gasspendingCheckPhotoTitleTv,
          gasspendingCopyLastDataTv, gasspendingDateTiet, gasspendingDateTil,
          gasspendingFilledTiet, gasspendingFilledTil, gasspendingGuidelineGl,
          binding_gasspendingIncludeOrangeLayout, gasspendingLocationTiet, gasspendingLocationTil,
          gasspendingMileageTiet, gasspendingMileageTil, gasspendingNoteTiet, gasspendingNoteTil,
          gasspendingPhotoRv, gasspendingPodiumV, gasspendingPriceTiet, gasspendingPriceTil,
          gasspendingRootCl, gasspendingRootL, gasspendingSaveB, gasspendingSelectorGroup,
          gasspendingShowAddInfoIb, gasspendingStationInfoIv, gasspendingStationInfoTitleTv,
          gasspendingStationNameTiet, gasspendingStationNameTil, gasspendingSv,
          gasspendingToolbarTitleTv, gasspendingTotalTiet, gasspendingTotalTil, toolbar);
    }
    // Reached only by a break, with id holding the failed lookup. For example, if
    // gasspending_save_b is absent, getResourceName gives its package-qualified name ending in
    // id/gasspending_save_b, and the message ends with that text.
    String missingId = rootView.getResources().getResourceName(id);
    // Nothing is returned on this path, so no binding with null fields can exist. The unchecked
    // NullPointerException needs no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
