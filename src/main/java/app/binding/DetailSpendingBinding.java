/*
 * Holds typed references to the views of one layout tree rooted at a FrameLayout, so callers need
 * no findViewById calls of their own. The static bind method is the only way to build an instance.
 * It looks up a fixed list of ids under the given root and stops at the first id that is not
 * found, throwing a NullPointerException that names it. Otherwise it passes every view it found to
 * the private constructor. All fields are final and set once, so a binding stays tied to the
 * single view tree it was bound to.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

public final class DetailSpendingBinding implements ViewBinding {
  /**
   * The exact view passed to bind, handed back by getRoot; the frame field refers to this same
   * object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addOneMoreDetail;

  @NonNull
  public final View bottomDivider;

  /**
   * A ConstraintLayout Group draws nothing itself; setting its visibility sets the visibility of
   * every view it references, so toggling it shows or hides those views together.
   */
  @NonNull
  public final Group considerPlaceGroup;

  @NonNull
  public final TextView addPhotoLimitation;

  @NonNull
  public final TextView addPhotoTitle;

  @NonNull
  public final LinearLayout category;

  @NonNull
  public final ImageButton checkPhoto;

  @NonNull
  public final ConstraintLayout detailSpending;

  @NonNull
  public final TextInputEditText date;

  /**
   * Pairs with date: the edit text holds the typed value, while the TextInputLayout around it
   * draws the hint and any error set through setError.
   */
  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final TextInputEditText mileage;

  /**
   * Wraps mileage in the same way dateLayout wraps date, using the app's own SuffixTextInputLayout
   * type instead of the plain Material one.
   */
  @NonNull
  public final SuffixTextInputLayout mileageLayout;

  @NonNull
  public final TextInputEditText note;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final ImageButton replacementInfo;

  @NonNull
  public final TextView replacementInfoTitle;

  /**
   * Not a child of the root: bind casts the root itself into this field, so frame and getRoot()
   * return the same object.
   */
  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final Button save;

  @NonNull
  public final TextInputEditText serviceAddress;

  @NonNull
  public final TextInputLayout serviceAddressLayout;

  @NonNull
  public final TextInputEditText serviceName;

  @NonNull
  public final TextInputLayout serviceNameLayout;

  @NonNull
  public final TextInputEditText servicePrice;

  /**
   * Like mileageLayout, this uses SuffixTextInputLayout, so it cannot be swapped for a plain
   * TextInputLayout without changing both the field type and the cast done by the lookup in bind.
   */
  @NonNull
  public final SuffixTextInputLayout servicePriceLayout;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Holds the binding of an included layout rather than a raw View, so its inner views are reached
   * through this nested object.
   */
  @NonNull
  public final CarHeaderBinding orangeLayout;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * A Guideline is invisible and serves only as an anchor for constraints; moving it moves every
   * view constrained to it.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView howDidReplacement;

  /**
   * Like considerPlaceGroup, this Group switches the visibility of the views it references all at
   * once.
   */
  @NonNull
  public final Group photoGroup;

  @NonNull
  public final SwitchCompat purchasePlaceConsider;

  @NonNull
  public final TextView purchasePlaceConsiderLabel;

  @NonNull
  public final Button autoServiceReplacement;

  @NonNull
  public final Button myselfReplacement;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The constructor is private so that bind, which has already null-checked each view, is its only
   * caller. Many parameters share a type (for example TextView, TextInputEditText and Button), so
   * a swapped argument in bind would still compile but would wire fields to the wrong views.
   */
  private DetailSpendingBinding(@NonNull FrameLayout rootView, @NonNull TextView addOneMoreDetail,
      @NonNull View bottomDivider, @NonNull Group considerPlaceGroup,
      @NonNull TextView addPhotoLimitation, @NonNull TextView addPhotoTitle,
      @NonNull LinearLayout category, @NonNull ImageButton checkPhoto,
      @NonNull ConstraintLayout detailSpending, @NonNull TextInputEditText date,
      @NonNull TextInputLayout dateLayout, @NonNull TextInputEditText mileage,
      @NonNull SuffixTextInputLayout mileageLayout, @NonNull TextInputEditText note,
      @NonNull TextInputLayout noteLayout, @NonNull RecyclerView photoList,
      @NonNull ImageButton replacementInfo, @NonNull TextView replacementInfoTitle,
      @NonNull FrameLayout frame, @NonNull Button save,
      @NonNull TextInputEditText serviceAddress, @NonNull TextInputLayout serviceAddressLayout,
      @NonNull TextInputEditText serviceName, @NonNull TextInputLayout serviceNameLayout,
      @NonNull TextInputEditText servicePrice, @NonNull SuffixTextInputLayout servicePriceLayout,
      @NonNull NestedScrollView scrollView, @NonNull CarHeaderBinding orangeLayout,
      @NonNull TextView toolbarTitle, @NonNull Guideline guideline,
      @NonNull TextView howDidReplacement, @NonNull Group photoGroup,
      @NonNull SwitchCompat purchasePlaceConsider, @NonNull TextView purchasePlaceConsiderLabel,
      @NonNull Button autoServiceReplacement, @NonNull Button myselfReplacement,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addOneMoreDetail = addOneMoreDetail;
    this.bottomDivider = bottomDivider;
    this.considerPlaceGroup = considerPlaceGroup;
    this.addPhotoLimitation = addPhotoLimitation;
    this.addPhotoTitle = addPhotoTitle;
    this.category = category;
    this.checkPhoto = checkPhoto;
    this.detailSpending = detailSpending;
    this.date = date;
    this.dateLayout = dateLayout;
    this.mileage = mileage;
    this.mileageLayout = mileageLayout;
    this.note = note;
    this.noteLayout = noteLayout;
    this.photoList = photoList;
    this.replacementInfo = replacementInfo;
    this.replacementInfoTitle = replacementInfoTitle;
    this.frame = frame;
    this.save = save;
    this.serviceAddress = serviceAddress;
    this.serviceAddressLayout = serviceAddressLayout;
    this.serviceName = serviceName;
    this.serviceNameLayout = serviceNameLayout;
    this.servicePrice = servicePrice;
    this.servicePriceLayout = servicePriceLayout;
    this.scrollView = scrollView;
    this.orangeLayout = orangeLayout;
    this.toolbarTitle = toolbarTitle;
    this.guideline = guideline;
    this.howDidReplacement = howDidReplacement;
    this.photoGroup = photoGroup;
    this.purchasePlaceConsider = purchasePlaceConsider;
    this.purchasePlaceConsiderLabel = purchasePlaceConsiderLabel;
    this.autoServiceReplacement = autoServiceReplacement;
    this.myselfReplacement = myselfReplacement;
    this.toolbar = toolbar;
  }

  /**
   * Returns the view bind received, typed as FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: view must be the root of the matching inflated layout. findChildViewById
   * searches only below view, so an id placed on the root itself is never found this way. The root
   * must also be a FrameLayout; the cast for frame runs partway through the lookups, so a wrong
   * root type throws ClassCastException before the later ids are checked.
   */
  @NonNull
  public static DetailSpendingBinding bind(@NonNull View view) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Any failed lookup breaks out of this block straight to the throw below. Control cannot fall
    // off the end of the block, because the block ends in a return.
    missingId: {
      // Lookups run in this fixed order. For example, if both add_one_more_detail_tv and toolbar
      // are absent, only add_one_more_detail_tv is reported, and the toolbar gap shows up only
      // after that first one is fixed.
      id = R.id.add_one_more_detail_tv;
      TextView addOneMoreDetail = ViewBindings.findChildViewById(view, id);
      if (addOneMoreDetail == null) {
        break missingId;
      }

      id = R.id.bottom_divider_v;
      View bottomDivider = ViewBindings.findChildViewById(view, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.consider_place_group;
      Group considerPlaceGroup = ViewBindings.findChildViewById(view, id);
      if (considerPlaceGroup == null) {
        break missingId;
      }

      id = R.id.detail_spending_add_photo_limitation_tv;
      TextView addPhotoLimitation = ViewBindings.findChildViewById(view, id);
      if (addPhotoLimitation == null) {
        break missingId;
      }

      id = R.id.detail_spending_add_photo_title_tv;
      TextView addPhotoTitle = ViewBindings.findChildViewById(view, id);
      if (addPhotoTitle == null) {
        break missingId;
      }

      id = R.id.detail_spending_category_ll;
      LinearLayout category = ViewBindings.findChildViewById(view, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.detail_spending_check_photo_ib;
      ImageButton checkPhoto = ViewBindings.findChildViewById(view, id);
      if (checkPhoto == null) {
        break missingId;
      }

      id = R.id.detail_spending_cl;
      ConstraintLayout detailSpending = ViewBindings.findChildViewById(view, id);
      if (detailSpending == null) {
        break missingId;
      }

      id = R.id.detail_spending_date_tiet;
      TextInputEditText date = ViewBindings.findChildViewById(view, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.detail_spending_date_til;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(view, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.detail_spending_mileage_tiet;
      TextInputEditText mileage = ViewBindings.findChildViewById(view, id);
      if (mileage == null) {
        break missingId;
      }

      id = R.id.detail_spending_mileage_til;
      SuffixTextInputLayout mileageLayout = ViewBindings.findChildViewById(view, id);
      if (mileageLayout == null) {
        break missingId;
      }

      id = R.id.detail_spending_note_tiet;
      TextInputEditText note = ViewBindings.findChildViewById(view, id);
      if (note == null) {
        break missingId;
      }

      id = R.id.detail_spending_note_til;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(view, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.detail_spending_photo_rv;
      RecyclerView photoList = ViewBindings.findChildViewById(view, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.detail_spending_replacement_info_ib;
      ImageButton replacementInfo = ViewBindings.findChildViewById(view, id);
      if (replacementInfo == null) {
        break missingId;
      }

      id = R.id.detail_spending_replacement_info_title_tv;
      TextView replacementInfoTitle = ViewBindings.findChildViewById(view, id);
      if (replacementInfoTitle == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because findChildViewById never returns the view
      // it starts from.
      FrameLayout frame = (FrameLayout) view;

      id = R.id.detail_spending_save_b;
      Button save = ViewBindings.findChildViewById(view, id);
      if (save == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_address_tiet;
      TextInputEditText serviceAddress = ViewBindings.findChildViewById(view, id);
      if (serviceAddress == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_address_til;
      TextInputLayout serviceAddressLayout = ViewBindings.findChildViewById(view, id);
      if (serviceAddressLayout == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_name_tiet;
      TextInputEditText serviceName = ViewBindings.findChildViewById(view, id);
      if (serviceName == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_name_til;
      TextInputLayout serviceNameLayout = ViewBindings.findChildViewById(view, id);
      if (serviceNameLayout == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_price_tiet;
      TextInputEditText servicePrice = ViewBindings.findChildViewById(view, id);
      if (servicePrice == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_price_til;
      SuffixTextInputLayout servicePriceLayout = ViewBindings.findChildViewById(view, id);
      if (servicePriceLayout == null) {
        break missingId;
      }

      id = R.id.detail_spending_sv;
      NestedScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.detailspending_include_orange_layout;
      // The include is found as a plain View, because its own children are resolved by the nested
      // binding below.
      View orangeLayout = ViewBindings.findChildViewById(view, id);
      if (orangeLayout == null) {
        break missingId;
      }
      // Runs only after the null check above, so CarHeaderBinding.bind always receives a view that
      // exists.
      CarHeaderBinding binding_orangeLayout = CarHeaderBinding.bind(orangeLayout);

      id = R.id.detailspending_toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.guideline;
      Guideline guideline = ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.how_did_replacement_tv;
      TextView howDidReplacement = ViewBindings.findChildViewById(view, id);
      if (howDidReplacement == null) {
        break missingId;
      }

      id = R.id.photo_group;
      Group photoGroup = ViewBindings.findChildViewById(view, id);
      if (photoGroup == null) {
        break missingId;
      }

      id = R.id.purchase_place_consider_sc;
      SwitchCompat purchasePlaceConsider = ViewBindings.findChildViewById(view, id);
      if (purchasePlaceConsider == null) {
        break missingId;
      }

      id = R.id.purchase_place_consider_tv;
      TextView purchasePlaceConsiderLabel = ViewBindings.findChildViewById(view, id);
      if (purchasePlaceConsiderLabel == null) {
        break missingId;
      }

      id = R.id.replacement_auto_service_b;
      Button autoServiceReplacement = ViewBindings.findChildViewById(view, id);
      if (autoServiceReplacement == null) {
        break missingId;
      }

      id = R.id.replacement_myself_b;
      Button myselfReplacement = ViewBindings.findChildViewById(view, id);
      if (myselfReplacement == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // The same root object is passed twice: once as rootView and once as frame, which was cast
      // earlier.
      return new DetailSpendingBinding((FrameLayout) view, addOneMoreDetail, bottomDivider,
          considerPlaceGroup, addPhotoLimitation, addPhotoTitle, category, checkPhoto,
          detailSpending, date, dateLayout, mileage, mileageLayout, note, noteLayout, photoList,
          replacementInfo, replacementInfoTitle, frame, save, serviceAddress, serviceAddressLayout,
          serviceName, serviceNameLayout, servicePrice, servicePriceLayout, scrollView,
          binding_orangeLayout, toolbarTitle, guideline, howDidReplacement, photoGroup,
          purchasePlaceConsider, purchasePlaceConsiderLabel, autoServiceReplacement,
          myselfReplacement, toolbar);
    }
    // getResourceName gives the id in package:type/entry form, for example
    // de.lanvivex.club:id/toolbar.
    String missingId = view.getResources().getResourceName(id);
    // Only reached through a break, so id names the single lookup that came back null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
