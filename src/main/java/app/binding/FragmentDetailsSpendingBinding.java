/*
 * Holds typed references to the views of the spending-details layout, so callers can use them
 * without their own id lookups. A caller gets an instance from one of the two inflate methods,
 * which build the view tree and pass its root to bind, or from bind directly when the tree already
 * exists. bind casts the root, looks up each required id in a fixed order, wraps the included
 * header in its own binding and hands every reference to the private constructor. The first lookup
 * that finds nothing stops the process with a NullPointerException that names that id. Once built,
 * an instance only holds references: every field is final and getRoot returns the root it was
 * bound to.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.fragment_details_spending, whose root is a
 * FrameLayout. mileage is a further name of detailSpendingMileageTiet.
 */
public final class FragmentDetailsSpendingBinding implements ViewBinding {
  /**
   * The view passed to bind and returned by getRoot; bind casts that same object for
   * detailSpendingRootFl, so both fields always hold one reference.
   */
  private final FrameLayout rootView;

  public final FrameLayout detailSpendingRootFl;

  /**
   * Looked up first, so a root that lacks this scroll view is reported under detail_spending_sv
   * even when later ids are missing too.
   */
  public final NestedScrollView detailSpendingSv;

  public final ConstraintLayout detailSpendingCl;

  /**
   * Nested binding for the included header, built from the include's root view inside bind; no
   * separate field here holds that root.
   */
  public final CarHeaderOrangeBinding detailspendingIncludeOrangeLayout;

  public final TextInputLayout detailSpendingDateTil;

  public final TextInputEditText detailSpendingDateTiet;

  public final SuffixTextInputLayout detailSpendingMileageTil;

  public final TextInputEditText detailSpendingMileageTiet;

  public final TextInputEditText mileage;

  public final LinearLayout detailSpendingCategoryLl;

  public final TextView addOneMoreDetailTv;

  public final TextView howDidReplacementTv;

  public final Button replacementMyselfB;

  public final Button replacementAutoServiceB;

  public final SwitchCompat purchasePlaceSw;

  public final Group considerPlaceGroup;

  public final TextView detailSpendingReplacementInfoTitleTv;

  public final ImageButton detailSpendingReplacementInfoIb;

  public final TextInputLayout detailSpendingServiceNameTil;

  public final TextInputEditText detailSpendingServiceNameTiet;

  public final TextInputLayout detailSpendingServiceAddressTil;

  public final TextInputEditText detailSpendingServiceAddressTiet;

  public final SuffixTextInputLayout detailSpendingServicePriceTil;

  public final TextInputEditText detailSpendingServicePriceTiet;

  public final TextInputLayout detailSpendingNoteTil;

  public final TextInputEditText detailSpendingNoteTiet;

  public final ImageButton addPhotoIb;

  public final TextView addPhotoTv;

  public final RecyclerView detailSpendingPhotosRv;

  public final Group photoGroup;

  public final View bottomDividerV;

  public final Button detailSpendingSaveB;

  public final Toolbar toolbar;

  public final TextView toolbarTitleTv;

  /**
   * Private, so bind is the only way to build an instance; it stores each argument as given and
   * checks none, since bind has already rejected nulls.
   */
  private FragmentDetailsSpendingBinding(FrameLayout rootView, FrameLayout detailSpendingRootFl,
      NestedScrollView detailSpendingSv, ConstraintLayout detailSpendingCl,
      CarHeaderOrangeBinding detailspendingIncludeOrangeLayout,
      TextInputLayout detailSpendingDateTil, TextInputEditText detailSpendingDateTiet,
      SuffixTextInputLayout detailSpendingMileageTil, TextInputEditText detailSpendingMileageTiet,
      TextInputEditText mileage, LinearLayout detailSpendingCategoryLl, TextView addOneMoreDetailTv,
      TextView howDidReplacementTv, Button replacementMyselfB, Button replacementAutoServiceB,
      SwitchCompat purchasePlaceSw, Group considerPlaceGroup,
      TextView detailSpendingReplacementInfoTitleTv, ImageButton detailSpendingReplacementInfoIb,
      TextInputLayout detailSpendingServiceNameTil, TextInputEditText detailSpendingServiceNameTiet,
      TextInputLayout detailSpendingServiceAddressTil,
      TextInputEditText detailSpendingServiceAddressTiet,
      SuffixTextInputLayout detailSpendingServicePriceTil,
      TextInputEditText detailSpendingServicePriceTiet, TextInputLayout detailSpendingNoteTil,
      TextInputEditText detailSpendingNoteTiet, ImageButton addPhotoIb, TextView addPhotoTv,
      RecyclerView detailSpendingPhotosRv, Group photoGroup, View bottomDividerV,
      Button detailSpendingSaveB, Toolbar toolbar, TextView toolbarTitleTv) {
    this.rootView = rootView;
    this.detailSpendingRootFl = detailSpendingRootFl;
    this.detailSpendingSv = detailSpendingSv;
    this.detailSpendingCl = detailSpendingCl;
    this.detailspendingIncludeOrangeLayout = detailspendingIncludeOrangeLayout;
    this.detailSpendingDateTil = detailSpendingDateTil;
    this.detailSpendingDateTiet = detailSpendingDateTiet;
    this.detailSpendingMileageTil = detailSpendingMileageTil;
    this.detailSpendingMileageTiet = detailSpendingMileageTiet;
    // Holds the same reference as detailSpendingMileageTiet, so text or listeners set through
    // either field act on the one view.
    this.mileage = mileage;
    this.detailSpendingCategoryLl = detailSpendingCategoryLl;
    this.addOneMoreDetailTv = addOneMoreDetailTv;
    this.howDidReplacementTv = howDidReplacementTv;
    this.replacementMyselfB = replacementMyselfB;
    this.replacementAutoServiceB = replacementAutoServiceB;
    this.purchasePlaceSw = purchasePlaceSw;
    this.considerPlaceGroup = considerPlaceGroup;
    this.detailSpendingReplacementInfoTitleTv = detailSpendingReplacementInfoTitleTv;
    this.detailSpendingReplacementInfoIb = detailSpendingReplacementInfoIb;
    this.detailSpendingServiceNameTil = detailSpendingServiceNameTil;
    this.detailSpendingServiceNameTiet = detailSpendingServiceNameTiet;
    this.detailSpendingServiceAddressTil = detailSpendingServiceAddressTil;
    this.detailSpendingServiceAddressTiet = detailSpendingServiceAddressTiet;
    this.detailSpendingServicePriceTil = detailSpendingServicePriceTil;
    this.detailSpendingServicePriceTiet = detailSpendingServicePriceTiet;
    this.detailSpendingNoteTil = detailSpendingNoteTil;
    this.detailSpendingNoteTiet = detailSpendingNoteTiet;
    this.addPhotoIb = addPhotoIb;
    this.addPhotoTv = addPhotoTv;
    this.detailSpendingPhotosRv = detailSpendingPhotosRv;
    this.photoGroup = photoGroup;
    this.bottomDividerV = bottomDividerV;
    this.detailSpendingSaveB = detailSpendingSaveB;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
  }

  /**
   * Meets the ViewBinding contract with the outermost view, typed as FrameLayout so callers need
   * no cast.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root gets no layout parameters from a container and is not attached
   * anywhere.
   */
  public static FragmentDetailsSpendingBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent, when given, is used for layout parameters and, if attachToParent is set, as the
   * place the root is added.
   */
  public static FragmentDetailsSpendingBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in this call, so inflate returns the layout's own root rather than
    // the parent; bind needs that root, and any attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_details_spending, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a required view is missing the exception is thrown
    // while the root is already inside parent.
    return bind(root);
  }

  /**
   * rootView must be the root of this layout; the root of some other layout fails either at the
   * FrameLayout cast or at the first id it lacks.
   */
  public static FragmentDetailsSpendingBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each failed lookup jumps to the code after this block with id still set to the id it just
    // tried, while a full run returns from inside the block. For example, if detail_spending_sv is
    // found but detail_spending_cl is not, the break leaves id equal to R.id.detail_spending_cl,
    // and that is the name put in the message.
    missingId: {
      // The cast comes before any lookup, so a root that is not a FrameLayout raises
      // ClassCastException before any child view is checked.
      FrameLayout detailSpendingRootFl = (FrameLayout) rootView;

      id = R.id.detail_spending_sv;
      // findChildViewById returns null rather than throwing when no view with this id is found,
      // and each null check below depends on that.
      NestedScrollView detailSpendingSv = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingSv == null) {
        break missingId;
      }

      id = R.id.detail_spending_cl;
      ConstraintLayout detailSpendingCl = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingCl == null) {
        break missingId;
      }

      id = R.id.detailspending_include_orange_layout;
      // Held as a plain View because this step only checks that the include root exists; the typed
      // binding is made from it on the next line.
      View detailspendingIncludeOrangeLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (detailspendingIncludeOrangeLayoutRoot == null) {
        break missingId;
      }
      // Runs only once the include root is known to be non-null; an exception raised inside this
      // bind call passes straight out and is not reported through id.
      CarHeaderOrangeBinding detailspendingIncludeOrangeLayout = CarHeaderOrangeBinding.bind(detailspendingIncludeOrangeLayoutRoot);

      id = R.id.detail_spending_date_til;
      TextInputLayout detailSpendingDateTil = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingDateTil == null) {
        break missingId;
      }

      id = R.id.detail_spending_date_tiet;
      TextInputEditText detailSpendingDateTiet = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingDateTiet == null) {
        break missingId;
      }

      id = R.id.detail_spending_mileage_til;
      SuffixTextInputLayout detailSpendingMileageTil = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingMileageTil == null) {
        break missingId;
      }

      id = R.id.detail_spending_mileage_tiet;
      TextInputEditText detailSpendingMileageTiet = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingMileageTiet == null) {
        break missingId;
      }
      // mileage names the same view as detailSpendingMileageTiet.
      TextInputEditText mileage = detailSpendingMileageTiet;

      id = R.id.detail_spending_category_ll;
      LinearLayout detailSpendingCategoryLl = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingCategoryLl == null) {
        break missingId;
      }

      id = R.id.add_one_more_detail_tv;
      TextView addOneMoreDetailTv = ViewBindings.findChildViewById(rootView, id);
      if (addOneMoreDetailTv == null) {
        break missingId;
      }

      id = R.id.how_did_replacement_tv;
      TextView howDidReplacementTv = ViewBindings.findChildViewById(rootView, id);
      if (howDidReplacementTv == null) {
        break missingId;
      }

      id = R.id.replacement_myself_b;
      Button replacementMyselfB = ViewBindings.findChildViewById(rootView, id);
      if (replacementMyselfB == null) {
        break missingId;
      }

      id = R.id.replacement_auto_service_b;
      Button replacementAutoServiceB = ViewBindings.findChildViewById(rootView, id);
      if (replacementAutoServiceB == null) {
        break missingId;
      }

      id = R.id.purchase_place_sw;
      SwitchCompat purchasePlaceSw = ViewBindings.findChildViewById(rootView, id);
      if (purchasePlaceSw == null) {
        break missingId;
      }

      id = R.id.consider_place_group;
      // A ConstraintLayout Group has no children of its own, but its id is still required here, so
      // a layout without it fails like any missing view.
      Group considerPlaceGroup = ViewBindings.findChildViewById(rootView, id);
      if (considerPlaceGroup == null) {
        break missingId;
      }

      id = R.id.detail_spending_replacement_info_title_tv;
      TextView detailSpendingReplacementInfoTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingReplacementInfoTitleTv == null) {
        break missingId;
      }

      id = R.id.detail_spending_replacement_info_ib;
      ImageButton detailSpendingReplacementInfoIb = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingReplacementInfoIb == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_name_til;
      TextInputLayout detailSpendingServiceNameTil = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingServiceNameTil == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_name_tiet;
      TextInputEditText detailSpendingServiceNameTiet = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingServiceNameTiet == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_address_til;
      TextInputLayout detailSpendingServiceAddressTil = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingServiceAddressTil == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_address_tiet;
      TextInputEditText detailSpendingServiceAddressTiet = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingServiceAddressTiet == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_price_til;
      SuffixTextInputLayout detailSpendingServicePriceTil = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingServicePriceTil == null) {
        break missingId;
      }

      id = R.id.detail_spending_service_price_tiet;
      TextInputEditText detailSpendingServicePriceTiet = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingServicePriceTiet == null) {
        break missingId;
      }

      id = R.id.detail_spending_note_til;
      TextInputLayout detailSpendingNoteTil = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingNoteTil == null) {
        break missingId;
      }

      id = R.id.detail_spending_note_tiet;
      TextInputEditText detailSpendingNoteTiet = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingNoteTiet == null) {
        break missingId;
      }

      id = R.id.add_photo_ib;
      ImageButton addPhotoIb = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoIb == null) {
        break missingId;
      }

      id = R.id.add_photo_tv;
      TextView addPhotoTv = ViewBindings.findChildViewById(rootView, id);
      if (addPhotoTv == null) {
        break missingId;
      }

      id = R.id.detail_spending_photos_rv;
      RecyclerView detailSpendingPhotosRv = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingPhotosRv == null) {
        break missingId;
      }

      id = R.id.photo_group;
      Group photoGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoGroup == null) {
        break missingId;
      }

      id = R.id.bottom_divider_v;
      View bottomDividerV = ViewBindings.findChildViewById(rootView, id);
      if (bottomDividerV == null) {
        break missingId;
      }

      id = R.id.detail_spending_save_b;
      Button detailSpendingSaveB = ViewBindings.findChildViewById(rootView, id);
      if (detailSpendingSaveB == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTv == null) {
        break missingId;
      }

      // Reached only after every lookup above has succeeded. The arguments must follow the
      // constructor's parameter order exactly; many neighbours share a type, such as
      // TextInputLayout and TextInputEditText pairs, so a swap would still compile and silently
      // bind the wrong views.
      return new FragmentDetailsSpendingBinding((FrameLayout) rootView, detailSpendingRootFl,
          detailSpendingSv, detailSpendingCl, detailspendingIncludeOrangeLayout,
          detailSpendingDateTil, detailSpendingDateTiet, detailSpendingMileageTil,
          detailSpendingMileageTiet, mileage, detailSpendingCategoryLl, addOneMoreDetailTv,
          howDidReplacementTv, replacementMyselfB, replacementAutoServiceB, purchasePlaceSw,
          considerPlaceGroup, detailSpendingReplacementInfoTitleTv, detailSpendingReplacementInfoIb,
          detailSpendingServiceNameTil, detailSpendingServiceNameTiet,
          detailSpendingServiceAddressTil, detailSpendingServiceAddressTiet,
          detailSpendingServicePriceTil, detailSpendingServicePriceTiet, detailSpendingNoteTil,
          detailSpendingNoteTiet, addPhotoIb, addPhotoTv, detailSpendingPhotosRv, photoGroup,
          bottomDividerV, detailSpendingSaveB, toolbar, toolbarTitleTv);
    }
    // Turns the failed numeric id into its package:type/entry resource name so the message is
    // readable; id always holds a value here because every break follows an assignment to it.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is an unchecked NullPointerException, so bind and both inflate methods declare
    // no exception and callers are not forced to catch it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
