/*
 * Binds the views of one inflated layout, whose root is a FrameLayout, to typed final fields so
 * callers reach them without their own id lookups. The static bind method is the only way to get
 * an instance: it looks up each required descendant by its R.id constant in a fixed order, builds
 * the nested CarHeaderBinding for the included header, and passes every result to the private
 * constructor. The first lookup that returns null ends the search with a NullPointerException
 * naming that id, so each view field of a returned binding refers to a view that was found. The
 * root is held twice, as rootView and frameRoot, and the scroll view twice, as scrollView and
 * talsatecSv.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.SwitchCompat;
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

public final class TalsaTecBinding implements ViewBinding {
  /**
   * The FrameLayout passed to bind, and the same object as frameRoot. Every other view field was
   * found by searching below this view, so they all stay valid only as long as this tree is the
   * one on screen.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView addInfoText;

  @NonNull
  public final AppCompatAutoCompleteTextView articleAutoComplete;

  @NonNull
  public final TextInputLayout articleLayout;

  @NonNull
  public final Button autoServiceButton;

  /**
   * A ConstraintLayout Group owns no children and draws nothing. Setting its visibility or
   * elevation is applied to the views it references by id, so hiding this group hides those views
   * even though they are reached through separate fields here.
   */
  @NonNull
  public final Group autoServiceGroup;

  @NonNull
  public final TextInputEditText brandInput;

  @NonNull
  public final TextInputLayout brandLayout;

  @NonNull
  public final Button buyOfflineButton;

  @NonNull
  public final Button buyOnlineButton;

  @NonNull
  public final Button buyOtherButton;

  @NonNull
  public final ImageButton checkPhotoButton;

  @NonNull
  public final TextView checkPhotoLimitationText;

  @NonNull
  public final TextView checkPhotoTitleText;

  @NonNull
  public final TextInputEditText dateInput;

  @NonNull
  public final TextInputLayout dateLayout;

  @NonNull
  public final Button fullBleedButton;

  /**
   * A Guideline is a zero-size helper that is never drawn; sibling views constrained to it move
   * when its position changes. It is still a required lookup, so removing it from the layout makes
   * bind throw.
   */
  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView howMakeReplacementTitleText;

  @NonNull
  public final TextView howMuchFillTitleText;

  /**
   * Holds a nested binding rather than a view. Bind builds it from the view found at the include
   * id, so the header's own views are reached through this object and not through fields of this
   * class.
   */
  @NonNull
  public final CarHeaderBinding orangeLayout;

  @NonNull
  public final TextView informationDescriptionText;

  @NonNull
  public final ImageButton informationButton;

  @NonNull
  public final TextView informationTitleText;

  @NonNull
  public final TextInputEditText litersFillInput;

  /**
   * Typed as the app's SuffixTextInputLayout rather than TextInputLayout. The value returned by
   * the generic lookup is cast to this type on assignment, so a plain TextInputLayout at this id
   * fails with a ClassCastException and not with the missing-view message.
   */
  @NonNull
  public final SuffixTextInputLayout litersFillLayout;

  @NonNull
  public final TextInputEditText locationServiceInput;

  @NonNull
  public final TextInputLayout locationServiceLayout;

  @NonNull
  public final TextInputEditText locationInput;

  @NonNull
  public final TextInputLayout locationLayout;

  @NonNull
  public final TextInputEditText mileageInput;

  @NonNull
  public final SuffixTextInputLayout mileageLayout;

  @NonNull
  public final Button myselfButton;

  @NonNull
  public final Button newPackagingButton;

  @NonNull
  public final Button notNewPackagingButton;

  @NonNull
  public final TextInputEditText noteInput;

  @NonNull
  public final TextInputLayout noteLayout;

  @NonNull
  public final TextInputEditText oilPriceInput;

  @NonNull
  public final SuffixTextInputLayout oilPriceLayout;

  @NonNull
  public final TextInputEditText oilTypeInput;

  @NonNull
  public final TextInputLayout oilTypeLayout;

  @NonNull
  public final TextInputEditText oilNameInput;

  @NonNull
  public final TextInputLayout oilNameLayout;

  @NonNull
  public final TextInputEditText packagingPriceInput;

  @NonNull
  public final SuffixTextInputLayout packagingPriceLayout;

  @NonNull
  public final TextView packingTypeTitleText;

  @NonNull
  public final Button partialFillButton;

  /**
   * Only the RecyclerView itself is bound. No adapter or layout manager is set here, so the list
   * shows nothing until a caller attaches them.
   */
  @NonNull
  public final RecyclerView photoList;

  @NonNull
  public final Group purchasePlaceGroup;

  @NonNull
  public final SwitchCompat purchasePlaceSwitch;

  @NonNull
  public final TextView purchasePlaceText;

  @NonNull
  public final ImageButton replacementInfoButton;

  @NonNull
  public final TextView replacementInfoTitleText;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * Not found by id but taken from bind's argument by a cast, so it is the same object as rootView
   * and as the value of getRoot.
   */
  @NonNull
  public final FrameLayout frameRoot;

  @NonNull
  public final Button saveButton;

  @NonNull
  public final Group selectorGroup;

  @NonNull
  public final TextInputEditText serviceNameInput;

  @NonNull
  public final TextInputLayout serviceNameLayout;

  @NonNull
  public final TextInputEditText servicePriceInput;

  @NonNull
  public final SuffixTextInputLayout servicePriceLayout;

  @NonNull
  public final TextInputEditText shopNameInput;

  @NonNull
  public final TextInputLayout shopNameLayout;

  @NonNull
  public final TextInputEditText shopNoteInput;

  @NonNull
  public final TextInputLayout shopNoteLayout;

  @NonNull
  public final ImageButton showAddInfoButton;

  @NonNull
  public final TextInputEditText specificationInput;

  @NonNull
  public final TextInputLayout specificationLayout;

  @NonNull
  public final TextInputEditText storeUrlInput;

  @NonNull
  public final TextInputLayout storeUrlLayout;

  /**
   * Found at R.id.talsatec_sv and stored in talsatecSv too. Both fields refer to one view, so
   * scrolling or other changes made through either field are visible through the other.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView toolbarTitleText;

  @NonNull
  public final TextInputEditText viscosityInput;

  @NonNull
  public final TextInputLayout viscosityLayout;

  @NonNull
  public final TextView whereBuyOilText;

  /**
   * Looked up by the unprefixed id R.id.toolbar, which the existing note in bind explains.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * scrollView again, under the name that the oil form's helpers use.
   */
  @NonNull
  public final ScrollView talsatecSv;

  /**
   * Private, so bind is the only caller. Arguments are matched by position, and many neighbours
   * share a type, such as the many TextInputEditText and TextInputLayout pairs. Swapping two of
   * them in the call from bind still compiles but stores one view in the other's field, so keep
   * this parameter list and the call in the same order.
   */
  private TalsaTecBinding(@NonNull FrameLayout rootView, @NonNull TextView addInfoText,
      @NonNull AppCompatAutoCompleteTextView articleAutoComplete,
      @NonNull TextInputLayout articleLayout, @NonNull Button autoServiceButton,
      @NonNull Group autoServiceGroup, @NonNull TextInputEditText brandInput,
      @NonNull TextInputLayout brandLayout, @NonNull Button buyOfflineButton,
      @NonNull Button buyOnlineButton, @NonNull Button buyOtherButton,
      @NonNull ImageButton checkPhotoButton, @NonNull TextView checkPhotoLimitationText,
      @NonNull TextView checkPhotoTitleText, @NonNull TextInputEditText dateInput,
      @NonNull TextInputLayout dateLayout, @NonNull Button fullBleedButton,
      @NonNull Guideline guideline, @NonNull TextView howMakeReplacementTitleText,
      @NonNull TextView howMuchFillTitleText, @NonNull CarHeaderBinding orangeLayout,
      @NonNull TextView informationDescriptionText, @NonNull ImageButton informationButton,
      @NonNull TextView informationTitleText, @NonNull TextInputEditText litersFillInput,
      @NonNull SuffixTextInputLayout litersFillLayout,
      @NonNull TextInputEditText locationServiceInput,
      @NonNull TextInputLayout locationServiceLayout, @NonNull TextInputEditText locationInput,
      @NonNull TextInputLayout locationLayout, @NonNull TextInputEditText mileageInput,
      @NonNull SuffixTextInputLayout mileageLayout, @NonNull Button myselfButton,
      @NonNull Button newPackagingButton, @NonNull Button notNewPackagingButton,
      @NonNull TextInputEditText noteInput, @NonNull TextInputLayout noteLayout,
      @NonNull TextInputEditText oilPriceInput, @NonNull SuffixTextInputLayout oilPriceLayout,
      @NonNull TextInputEditText oilTypeInput, @NonNull TextInputLayout oilTypeLayout,
      @NonNull TextInputEditText oilNameInput, @NonNull TextInputLayout oilNameLayout,
      @NonNull TextInputEditText packagingPriceInput,
      @NonNull SuffixTextInputLayout packagingPriceLayout,
      @NonNull TextView packingTypeTitleText, @NonNull Button partialFillButton,
      @NonNull RecyclerView photoList, @NonNull Group purchasePlaceGroup,
      @NonNull SwitchCompat purchasePlaceSwitch, @NonNull TextView purchasePlaceText,
      @NonNull ImageButton replacementInfoButton, @NonNull TextView replacementInfoTitleText,
      @NonNull ConstraintLayout contentLayout, @NonNull FrameLayout frameRoot,
      @NonNull Button saveButton, @NonNull Group selectorGroup,
      @NonNull TextInputEditText serviceNameInput, @NonNull TextInputLayout serviceNameLayout,
      @NonNull TextInputEditText servicePriceInput,
      @NonNull SuffixTextInputLayout servicePriceLayout,
      @NonNull TextInputEditText shopNameInput, @NonNull TextInputLayout shopNameLayout,
      @NonNull TextInputEditText shopNoteInput, @NonNull TextInputLayout shopNoteLayout,
      @NonNull ImageButton showAddInfoButton, @NonNull TextInputEditText specificationInput,
      @NonNull TextInputLayout specificationLayout, @NonNull TextInputEditText storeUrlInput,
      @NonNull TextInputLayout storeUrlLayout, @NonNull ScrollView scrollView,
      @NonNull TextView toolbarTitleText, @NonNull TextInputEditText viscosityInput,
      @NonNull TextInputLayout viscosityLayout, @NonNull TextView whereBuyOilText,
      @NonNull Toolbar toolbar) {
    // Assignments only, with no checks; bind has already rejected every missing view before
    // calling here.
    this.rootView = rootView;
    this.addInfoText = addInfoText;
    this.articleAutoComplete = articleAutoComplete;
    this.articleLayout = articleLayout;
    this.autoServiceButton = autoServiceButton;
    this.autoServiceGroup = autoServiceGroup;
    this.brandInput = brandInput;
    this.brandLayout = brandLayout;
    this.buyOfflineButton = buyOfflineButton;
    this.buyOnlineButton = buyOnlineButton;
    this.buyOtherButton = buyOtherButton;
    this.checkPhotoButton = checkPhotoButton;
    this.checkPhotoLimitationText = checkPhotoLimitationText;
    this.checkPhotoTitleText = checkPhotoTitleText;
    this.dateInput = dateInput;
    this.dateLayout = dateLayout;
    this.fullBleedButton = fullBleedButton;
    this.guideline = guideline;
    this.howMakeReplacementTitleText = howMakeReplacementTitleText;
    this.howMuchFillTitleText = howMuchFillTitleText;
    // Stores the binding that bind built from the included header view, not the raw included view.
    this.orangeLayout = orangeLayout;
    this.informationDescriptionText = informationDescriptionText;
    this.informationButton = informationButton;
    this.informationTitleText = informationTitleText;
    this.litersFillInput = litersFillInput;
    this.litersFillLayout = litersFillLayout;
    this.locationServiceInput = locationServiceInput;
    this.locationServiceLayout = locationServiceLayout;
    this.locationInput = locationInput;
    this.locationLayout = locationLayout;
    this.mileageInput = mileageInput;
    this.mileageLayout = mileageLayout;
    this.myselfButton = myselfButton;
    this.newPackagingButton = newPackagingButton;
    this.notNewPackagingButton = notNewPackagingButton;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.oilPriceInput = oilPriceInput;
    this.oilPriceLayout = oilPriceLayout;
    this.oilTypeInput = oilTypeInput;
    this.oilTypeLayout = oilTypeLayout;
    this.oilNameInput = oilNameInput;
    this.oilNameLayout = oilNameLayout;
    this.packagingPriceInput = packagingPriceInput;
    this.packagingPriceLayout = packagingPriceLayout;
    this.packingTypeTitleText = packingTypeTitleText;
    this.partialFillButton = partialFillButton;
    this.photoList = photoList;
    this.purchasePlaceGroup = purchasePlaceGroup;
    this.purchasePlaceSwitch = purchasePlaceSwitch;
    this.purchasePlaceText = purchasePlaceText;
    this.replacementInfoButton = replacementInfoButton;
    this.replacementInfoTitleText = replacementInfoTitleText;
    this.contentLayout = contentLayout;
    this.frameRoot = frameRoot;
    this.saveButton = saveButton;
    this.selectorGroup = selectorGroup;
    this.serviceNameInput = serviceNameInput;
    this.serviceNameLayout = serviceNameLayout;
    this.servicePriceInput = servicePriceInput;
    this.servicePriceLayout = servicePriceLayout;
    this.shopNameInput = shopNameInput;
    this.shopNameLayout = shopNameLayout;
    this.shopNoteInput = shopNoteInput;
    this.shopNoteLayout = shopNoteLayout;
    this.showAddInfoButton = showAddInfoButton;
    this.specificationInput = specificationInput;
    this.specificationLayout = specificationLayout;
    this.storeUrlInput = storeUrlInput;
    this.storeUrlLayout = storeUrlLayout;
    this.scrollView = scrollView;
    this.toolbarTitleText = toolbarTitleText;
    this.viscosityInput = viscosityInput;
    this.viscosityLayout = viscosityLayout;
    this.whereBuyOilText = whereBuyOilText;
    this.toolbar = toolbar;
    // No second lookup: the alias receives the same ScrollView argument as scrollView, so the two
    // fields can never point at different views.
    this.talsatecSv = scrollView;
  }

  /**
   * Part of the ViewBinding contract; callers use it as the view to place on screen after binding.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Expects the root of the inflated layout, which must be a FrameLayout whose descendants include
   * every id below. Each call performs all lookups again and returns a new binding; nothing is
   * cached. On success every view field is set; on the first missing id a NullPointerException is
   * thrown and no binding is created.
   */
  @NonNull
  public static TalsaTecBinding bind(@NonNull View view) {
    // The first required view that is missing breaks out with its id still set.
    int id;
    // The labeled block has exactly one normal exit, the return at its end. Every break skips that
    // return and lands on the error lines after the block, so those lines run only when a lookup
    // failed, with id holding the failing constant.
    missingId: {
      id = R.id.talsatec_add_info_tv;
      // ViewBindings.findChildViewById searches only the descendants of view and returns null when
      // view is not a ViewGroup. An argument that is a plain View therefore fails on this first
      // lookup, and the message names talsatec_add_info_tv.
      TextView addInfoText = ViewBindings.findChildViewById(view, id);
      if (addInfoText == null) {
        break missingId;
      }

      // Lookups run mostly in the alphabetical order of their id names. That order decides which
      // id is reported when several are missing: if both talsatec_brand_til and talsatec_save_b
      // are absent, only brand_til appears in the message, because the break happens there.
      id = R.id.talsatec_article_actv;
      AppCompatAutoCompleteTextView articleAutoComplete = ViewBindings.findChildViewById(view, id);
      if (articleAutoComplete == null) {
        break missingId;
      }

      id = R.id.talsatec_article_til;
      TextInputLayout articleLayout = ViewBindings.findChildViewById(view, id);
      if (articleLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_auto_service_b;
      Button autoServiceButton = ViewBindings.findChildViewById(view, id);
      if (autoServiceButton == null) {
        break missingId;
      }

      id = R.id.talsatec_autoservice_group;
      // A Group is itself a View inside the ConstraintLayout, so it is found by the same
      // descendant search as ordinary widgets.
      Group autoServiceGroup = ViewBindings.findChildViewById(view, id);
      if (autoServiceGroup == null) {
        break missingId;
      }

      id = R.id.talsatec_brand_tiet;
      TextInputEditText brandInput = ViewBindings.findChildViewById(view, id);
      if (brandInput == null) {
        break missingId;
      }

      id = R.id.talsatec_brand_til;
      TextInputLayout brandLayout = ViewBindings.findChildViewById(view, id);
      if (brandLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_buy_offline_b;
      Button buyOfflineButton = ViewBindings.findChildViewById(view, id);
      if (buyOfflineButton == null) {
        break missingId;
      }

      id = R.id.talsatec_buy_online_b;
      Button buyOnlineButton = ViewBindings.findChildViewById(view, id);
      if (buyOnlineButton == null) {
        break missingId;
      }

      id = R.id.talsatec_buy_other_b;
      Button buyOtherButton = ViewBindings.findChildViewById(view, id);
      if (buyOtherButton == null) {
        break missingId;
      }

      id = R.id.talsatec_check_photo_ib;
      ImageButton checkPhotoButton = ViewBindings.findChildViewById(view, id);
      if (checkPhotoButton == null) {
        break missingId;
      }

      id = R.id.talsatec_check_photo_limitation_tv;
      TextView checkPhotoLimitationText = ViewBindings.findChildViewById(view, id);
      if (checkPhotoLimitationText == null) {
        break missingId;
      }

      id = R.id.talsatec_check_photo_title_tv;
      TextView checkPhotoTitleText = ViewBindings.findChildViewById(view, id);
      if (checkPhotoTitleText == null) {
        break missingId;
      }

      id = R.id.talsatec_date_tiet;
      TextInputEditText dateInput = ViewBindings.findChildViewById(view, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.talsatec_date_til;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(view, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_full_bleed_b;
      Button fullBleedButton = ViewBindings.findChildViewById(view, id);
      if (fullBleedButton == null) {
        break missingId;
      }

      id = R.id.talsatec_guideline_gl;
      Guideline guideline = ViewBindings.findChildViewById(view, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.talsatec_how_make_replacement_title_tv;
      TextView howMakeReplacementTitleText = ViewBindings.findChildViewById(view, id);
      if (howMakeReplacementTitleText == null) {
        break missingId;
      }

      id = R.id.talsatec_how_much_fill_title_tv;
      TextView howMuchFillTitleText = ViewBindings.findChildViewById(view, id);
      if (howMuchFillTitleText == null) {
        break missingId;
      }

      id = R.id.talsatec_include_orange_layout;
      // The include is fetched as a plain View because only its root is needed here. Its children
      // are resolved by the header's own bind call on the next step.
      View orangeLayout = ViewBindings.findChildViewById(view, id);
      if (orangeLayout == null) {
        break missingId;
      }
      // Runs in the middle of the outer lookups. If this call throws, the lookups after it never
      // run, and the error comes from the header binding rather than from the missing-view message
      // of this method.
      CarHeaderBinding binding_orangeLayout = CarHeaderBinding.bind(orangeLayout);

      id = R.id.talsatec_information_description_tv;
      TextView informationDescriptionText = ViewBindings.findChildViewById(view, id);
      if (informationDescriptionText == null) {
        break missingId;
      }

      id = R.id.talsatec_information_iv;
      ImageButton informationButton = ViewBindings.findChildViewById(view, id);
      if (informationButton == null) {
        break missingId;
      }

      id = R.id.talsatec_information_title_tv;
      TextView informationTitleText = ViewBindings.findChildViewById(view, id);
      if (informationTitleText == null) {
        break missingId;
      }

      id = R.id.talsatec_liters_fill_tiet;
      TextInputEditText litersFillInput = ViewBindings.findChildViewById(view, id);
      if (litersFillInput == null) {
        break missingId;
      }

      id = R.id.talsatec_liters_fill_til;
      // The generic lookup result is cast to the declared type when it is assigned. A view of the
      // wrong class at this id throws ClassCastException here, while a missing view still takes
      // the null branch.
      SuffixTextInputLayout litersFillLayout = ViewBindings.findChildViewById(view, id);
      if (litersFillLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_location_service_tiet;
      TextInputEditText locationServiceInput = ViewBindings.findChildViewById(view, id);
      if (locationServiceInput == null) {
        break missingId;
      }

      id = R.id.talsatec_location_service_til;
      TextInputLayout locationServiceLayout = ViewBindings.findChildViewById(view, id);
      if (locationServiceLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_location_tiet;
      TextInputEditText locationInput = ViewBindings.findChildViewById(view, id);
      if (locationInput == null) {
        break missingId;
      }

      id = R.id.talsatec_location_til;
      TextInputLayout locationLayout = ViewBindings.findChildViewById(view, id);
      if (locationLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_mileage_tiet;
      TextInputEditText mileageInput = ViewBindings.findChildViewById(view, id);
      if (mileageInput == null) {
        break missingId;
      }

      id = R.id.talsatec_mileage_til;
      SuffixTextInputLayout mileageLayout = ViewBindings.findChildViewById(view, id);
      if (mileageLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_myself_b;
      Button myselfButton = ViewBindings.findChildViewById(view, id);
      if (myselfButton == null) {
        break missingId;
      }

      id = R.id.talsatec_new_packaging_b;
      Button newPackagingButton = ViewBindings.findChildViewById(view, id);
      if (newPackagingButton == null) {
        break missingId;
      }

      id = R.id.talsatec_not_new_packaging_b;
      Button notNewPackagingButton = ViewBindings.findChildViewById(view, id);
      if (notNewPackagingButton == null) {
        break missingId;
      }

      id = R.id.talsatec_note_tiet;
      TextInputEditText noteInput = ViewBindings.findChildViewById(view, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.talsatec_note_til;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(view, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_oil_price_tiet;
      TextInputEditText oilPriceInput = ViewBindings.findChildViewById(view, id);
      if (oilPriceInput == null) {
        break missingId;
      }

      id = R.id.talsatec_oil_price_til;
      SuffixTextInputLayout oilPriceLayout = ViewBindings.findChildViewById(view, id);
      if (oilPriceLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_oil_type_tiet;
      TextInputEditText oilTypeInput = ViewBindings.findChildViewById(view, id);
      if (oilTypeInput == null) {
        break missingId;
      }

      id = R.id.talsatec_oil_type_til;
      TextInputLayout oilTypeLayout = ViewBindings.findChildViewById(view, id);
      if (oilTypeLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_oilname_tiet;
      TextInputEditText oilNameInput = ViewBindings.findChildViewById(view, id);
      if (oilNameInput == null) {
        break missingId;
      }

      id = R.id.talsatec_oilname_til;
      TextInputLayout oilNameLayout = ViewBindings.findChildViewById(view, id);
      if (oilNameLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_packaging_price_tiet;
      TextInputEditText packagingPriceInput = ViewBindings.findChildViewById(view, id);
      if (packagingPriceInput == null) {
        break missingId;
      }

      id = R.id.talsatec_packaging_price_til;
      SuffixTextInputLayout packagingPriceLayout = ViewBindings.findChildViewById(view, id);
      if (packagingPriceLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_packing_type_title_tv;
      TextView packingTypeTitleText = ViewBindings.findChildViewById(view, id);
      if (packingTypeTitleText == null) {
        break missingId;
      }

      id = R.id.talsatec_partial_fill_b;
      Button partialFillButton = ViewBindings.findChildViewById(view, id);
      if (partialFillButton == null) {
        break missingId;
      }

      id = R.id.talsatec_photo_rv;
      RecyclerView photoList = ViewBindings.findChildViewById(view, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.talsatec_purchase_place_consider_group;
      Group purchasePlaceGroup = ViewBindings.findChildViewById(view, id);
      if (purchasePlaceGroup == null) {
        break missingId;
      }

      id = R.id.talsatec_purchase_place_consider_sc;
      SwitchCompat purchasePlaceSwitch = ViewBindings.findChildViewById(view, id);
      if (purchasePlaceSwitch == null) {
        break missingId;
      }

      id = R.id.talsatec_purchase_place_consider_tv;
      TextView purchasePlaceText = ViewBindings.findChildViewById(view, id);
      if (purchasePlaceText == null) {
        break missingId;
      }

      id = R.id.talsatec_replacement_info_ib;
      ImageButton replacementInfoButton = ViewBindings.findChildViewById(view, id);
      if (replacementInfoButton == null) {
        break missingId;
      }

      id = R.id.talsatec_replacement_info_title_tv;
      TextView replacementInfoTitleText = ViewBindings.findChildViewById(view, id);
      if (replacementInfoTitleText == null) {
        break missingId;
      }

      // The inner ConstraintLayout that holds the form, distinct from the FrameLayout root taken
      // from view.
      id = R.id.talsatec_root_cl;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(view, id);
      if (contentLayout == null) {
        break missingId;
      }

      // The root is cast instead of looked up, because the descendant search never matches the
      // view it starts from. There is no null check because view itself is the root. If the root
      // is not a FrameLayout, a ClassCastException is raised here, but only after every earlier
      // lookup succeeded; a missing earlier view throws first.
      FrameLayout frameRoot = (FrameLayout) view;

      id = R.id.talsatec_save_b;
      Button saveButton = ViewBindings.findChildViewById(view, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.talsatec_selector_group;
      Group selectorGroup = ViewBindings.findChildViewById(view, id);
      if (selectorGroup == null) {
        break missingId;
      }

      id = R.id.talsatec_service_name_tiet;
      TextInputEditText serviceNameInput = ViewBindings.findChildViewById(view, id);
      if (serviceNameInput == null) {
        break missingId;
      }

      id = R.id.talsatec_service_name_til;
      TextInputLayout serviceNameLayout = ViewBindings.findChildViewById(view, id);
      if (serviceNameLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_service_price_tiet;
      TextInputEditText servicePriceInput = ViewBindings.findChildViewById(view, id);
      if (servicePriceInput == null) {
        break missingId;
      }

      id = R.id.talsatec_service_price_til;
      SuffixTextInputLayout servicePriceLayout = ViewBindings.findChildViewById(view, id);
      if (servicePriceLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_shop_name_tiet;
      TextInputEditText shopNameInput = ViewBindings.findChildViewById(view, id);
      if (shopNameInput == null) {
        break missingId;
      }

      id = R.id.talsatec_shop_name_til;
      TextInputLayout shopNameLayout = ViewBindings.findChildViewById(view, id);
      if (shopNameLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_shop_note_tiet;
      TextInputEditText shopNoteInput = ViewBindings.findChildViewById(view, id);
      if (shopNoteInput == null) {
        break missingId;
      }

      id = R.id.talsatec_shop_note_til;
      TextInputLayout shopNoteLayout = ViewBindings.findChildViewById(view, id);
      if (shopNoteLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_show_add_info_ib;
      ImageButton showAddInfoButton = ViewBindings.findChildViewById(view, id);
      if (showAddInfoButton == null) {
        break missingId;
      }

      id = R.id.talsatec_specification_tiet;
      TextInputEditText specificationInput = ViewBindings.findChildViewById(view, id);
      if (specificationInput == null) {
        break missingId;
      }

      id = R.id.talsatec_specification_til;
      TextInputLayout specificationLayout = ViewBindings.findChildViewById(view, id);
      if (specificationLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_store_url_tiet;
      TextInputEditText storeUrlInput = ViewBindings.findChildViewById(view, id);
      if (storeUrlInput == null) {
        break missingId;
      }

      id = R.id.talsatec_store_url_til;
      TextInputLayout storeUrlLayout = ViewBindings.findChildViewById(view, id);
      if (storeUrlLayout == null) {
        break missingId;
      }

      // The scroll view found here feeds two constructor parameters' worth of fields: scrollView
      // directly and talsatecSv through the constructor's alias.
      id = R.id.talsatec_sv;
      ScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.talsatec_toolbar_title_tv;
      TextView toolbarTitleText = ViewBindings.findChildViewById(view, id);
      if (toolbarTitleText == null) {
        break missingId;
      }

      id = R.id.talsatec_viscosity_tiet;
      TextInputEditText viscosityInput = ViewBindings.findChildViewById(view, id);
      if (viscosityInput == null) {
        break missingId;
      }

      id = R.id.talsatec_viscosity_til;
      TextInputLayout viscosityLayout = ViewBindings.findChildViewById(view, id);
      if (viscosityLayout == null) {
        break missingId;
      }

      id = R.id.talsatec_where_buy_oil_tv;
      TextView whereBuyOilText = ViewBindings.findChildViewById(view, id);
      if (whereBuyOilText == null) {
        break missingId;
      }

      // This is the one id without the talsatec_ prefix. Renaming it in the layout requires
      // changing this lookup, and another view anywhere in the tree with this id is matched
      // instead.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view. The root is passed twice, once cast
      // here as rootView and once as the already cast frameRoot; both are the same object.
      return new TalsaTecBinding((FrameLayout) view, addInfoText, articleAutoComplete,
          articleLayout, autoServiceButton, autoServiceGroup, brandInput, brandLayout,
          buyOfflineButton, buyOnlineButton, buyOtherButton, checkPhotoButton,
          checkPhotoLimitationText, checkPhotoTitleText, dateInput, dateLayout, fullBleedButton,
          guideline, howMakeReplacementTitleText, howMuchFillTitleText, binding_orangeLayout,
          informationDescriptionText, informationButton, informationTitleText, litersFillInput,
          litersFillLayout, locationServiceInput, locationServiceLayout, locationInput,
          locationLayout, mileageInput, mileageLayout, myselfButton, newPackagingButton,
          notNewPackagingButton, noteInput, noteLayout, oilPriceInput, oilPriceLayout,
          oilTypeInput, oilTypeLayout, oilNameInput, oilNameLayout, packagingPriceInput,
          packagingPriceLayout, packingTypeTitleText, partialFillButton, photoList,
          purchasePlaceGroup, purchasePlaceSwitch, purchasePlaceText, replacementInfoButton,
          replacementInfoTitleText, contentLayout, frameRoot, saveButton, selectorGroup,
          serviceNameInput, serviceNameLayout, servicePriceInput, servicePriceLayout,
          shopNameInput, shopNameLayout, shopNoteInput, shopNoteLayout, showAddInfoButton,
          specificationInput, specificationLayout, storeUrlInput, storeUrlLayout, scrollView,
          toolbarTitleText, viscosityInput, viscosityLayout, whereBuyOilText, toolbar);
    }
    // Reached only through a break, with id still holding the constant that failed.
    // getResourceName turns the numeric id back into its full name of the form package:id/entry,
    // for example ending in :id/talsatec_save_b when the save button is absent, which makes the
    // message readable.
    String missingId = view.getResources().getResourceName(id);
    // Throws instead of returning null, so no caller can receive a binding with unset view fields;
    // a missing view surfaces at bind time rather than later when a field is used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
