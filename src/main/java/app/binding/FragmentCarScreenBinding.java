/*
 * Binds the inflated car screen layout to typed, final view fields, so callers reach each child
 * without casting or repeated lookups. Either inflate method builds the view tree and hands its
 * root to bind. bind looks up every required child id in a fixed order, builds the nested
 * CarPhotoBinding for the included photo view, and only then calls the private constructor. A
 * missing child stops the lookup at that id and ends in a NullPointerException naming its
 * resource, so an instance exists only when every field is non-null.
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
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_car_screen, whose root is a FrameLayout.
 */
public final class FragmentCarScreenBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; it is the same FrameLayout object that bind also
   * stores in rootFl.
   */
  private final FrameLayout rootView;

  /**
   * Same object as rootView, because bind casts the root itself instead of looking up a child for
   * it.
   */
  public final FrameLayout rootFl;

  public final Toolbar toolbar;

  public final ScrollView carInfoSv;

  public final ConstraintLayout carScreenCl;

  public final ImageView makerLogoIv;

  public final TextView carNameTv;

  public final TextView carFullManufactureNameTv;

  public final View carColorV;

  public final ShapeableImageView carPlaceholderIv;

  public final TextView odometerDataTv;

  public final TextView genInformationTv;

  public final TextView addVehicleInfoMessageTv;

  public final Button addVehicleInfoB;

  public final View dividerTopV;

  public final FrameLayout regNumberFl;

  public final View dividerRegNumV;

  /**
   * A ConstraintLayout Group applies its visibility to every view it references, so one call on
   * this field shows or hides those views together.
   */
  public final Group regNumberGroup;

  public final TextView vinCodeTitleTv;

  public final TextView vinCodeTv;

  public final View dividerVincodeV;

  public final Group vincodeGroup;

  public final TextView yearIssueTitleTv;

  public final TextView yearIssueTv;

  public final Group yearIssueGroup;

  public final View dividerVertV;

  public final TextView yearPurchaseTitleTv;

  public final TextView yearPurchaseTv;

  public final Group yearPurchaseGroup;

  public final View dividerYearsV;

  /**
   * Nested binding, not a plain view; the included photo layout's children are reached through its
   * own fields.
   */
  public final CarPhotoBinding carPhoto;

  public final View dividerBottomV;

  public final FrameLayout deleteFl;

  public final TextView deleteTv;

  /**
   * Private, so bind is the only way to get an instance and every argument has already passed its
   * null check; it only stores references and does no lookup itself.
   */
  private FragmentCarScreenBinding(FrameLayout rootView, FrameLayout rootFl, Toolbar toolbar,
      ScrollView carInfoSv, ConstraintLayout carScreenCl, ImageView makerLogoIv, TextView carNameTv,
      TextView carFullManufactureNameTv, View carColorV, ShapeableImageView carPlaceholderIv,
      TextView odometerDataTv, TextView genInformationTv, TextView addVehicleInfoMessageTv,
      Button addVehicleInfoB, View dividerTopV, FrameLayout regNumberFl, View dividerRegNumV,
      Group regNumberGroup, TextView vinCodeTitleTv, TextView vinCodeTv, View dividerVincodeV,
      Group vincodeGroup, TextView yearIssueTitleTv, TextView yearIssueTv, Group yearIssueGroup,
      View dividerVertV, TextView yearPurchaseTitleTv, TextView yearPurchaseTv,
      Group yearPurchaseGroup, View dividerYearsV, CarPhotoBinding carPhoto, View dividerBottomV,
      FrameLayout deleteFl, TextView deleteTv) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.carInfoSv = carInfoSv;
    this.carScreenCl = carScreenCl;
    this.makerLogoIv = makerLogoIv;
    this.carNameTv = carNameTv;
    this.carFullManufactureNameTv = carFullManufactureNameTv;
    this.carColorV = carColorV;
    this.carPlaceholderIv = carPlaceholderIv;
    this.odometerDataTv = odometerDataTv;
    this.genInformationTv = genInformationTv;
    this.addVehicleInfoMessageTv = addVehicleInfoMessageTv;
    this.addVehicleInfoB = addVehicleInfoB;
    this.dividerTopV = dividerTopV;
    this.regNumberFl = regNumberFl;
    this.dividerRegNumV = dividerRegNumV;
    this.regNumberGroup = regNumberGroup;
    this.vinCodeTitleTv = vinCodeTitleTv;
    this.vinCodeTv = vinCodeTv;
    this.dividerVincodeV = dividerVincodeV;
    this.vincodeGroup = vincodeGroup;
    this.yearIssueTitleTv = yearIssueTitleTv;
    this.yearIssueTv = yearIssueTv;
    this.yearIssueGroup = yearIssueGroup;
    this.dividerVertV = dividerVertV;
    this.yearPurchaseTitleTv = yearPurchaseTitleTv;
    this.yearPurchaseTv = yearPurchaseTv;
    this.yearPurchaseGroup = yearPurchaseGroup;
    this.dividerYearsV = dividerYearsV;
    this.carPhoto = carPhoto;
    this.dividerBottomV = dividerBottomV;
    this.deleteFl = deleteFl;
    this.deleteTv = deleteTv;
  }

  /**
   * Narrows the ViewBinding return type from View to FrameLayout, so callers need no cast to use
   * the root as a container.
   */
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * With a null parent, LayoutInflater does not resolve the layout_ attributes of the root against
   * any container, so the root carries no parent-specific LayoutParams.
   */
  public static FragmentCarScreenBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentCarScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attaching. The parent is then used only
    // to build LayoutParams, and the call returns the layout's own root rather than the parent,
    // which bind needs for its cast.
    View root = inflater.inflate(R.layout.fragment_car_screen, parent, false);
    // Attaching is done by hand after inflation; a true flag with a null parent throws
    // NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a tree inflated elsewhere, as long as its root is a FrameLayout holding every
   * id below. When several views are missing, the lookup order decides which id is reported.
   */
  public static FragmentCarScreenBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // Each step sets id before its lookup, so at a break the variable still holds the failing id.
    // The code after this block runs only after such a break, because a full pass returns from
    // inside it.
    missingId: {
      // Unchecked cast: a root of any other view class throws ClassCastException here, before any
      // id is checked.
      FrameLayout rootFl = (FrameLayout) rootView;

      id = R.id.toolbar;
      // findChildViewById searches the views under the root and returns null when none has the id.
      // Its generic result is cast to the declared type, so a view with the right id but another
      // class fails with ClassCastException.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.car_info_sv;
      ScrollView carInfoSv = ViewBindings.findChildViewById(rootView, id);
      if (carInfoSv == null) {
        break missingId;
      }

      id = R.id.car_screen_cl;
      ConstraintLayout carScreenCl = ViewBindings.findChildViewById(rootView, id);
      if (carScreenCl == null) {
        break missingId;
      }

      id = R.id.maker_logo_iv;
      ImageView makerLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (makerLogoIv == null) {
        break missingId;
      }

      id = R.id.car_name_tv;
      TextView carNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carNameTv == null) {
        break missingId;
      }

      id = R.id.car_full_manufacture_name_tv;
      TextView carFullManufactureNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carFullManufactureNameTv == null) {
        break missingId;
      }

      id = R.id.car_color_v;
      View carColorV = ViewBindings.findChildViewById(rootView, id);
      if (carColorV == null) {
        break missingId;
      }

      id = R.id.car_placeholder_iv;
      ShapeableImageView carPlaceholderIv = ViewBindings.findChildViewById(rootView, id);
      if (carPlaceholderIv == null) {
        break missingId;
      }

      id = R.id.odometer_data_tv;
      TextView odometerDataTv = ViewBindings.findChildViewById(rootView, id);
      if (odometerDataTv == null) {
        break missingId;
      }

      id = R.id.gen_information_tv;
      TextView genInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (genInformationTv == null) {
        break missingId;
      }

      id = R.id.add_vehicle_info_message_tv;
      TextView addVehicleInfoMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleInfoMessageTv == null) {
        break missingId;
      }

      id = R.id.add_vehicle_info_b;
      Button addVehicleInfoB = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleInfoB == null) {
        break missingId;
      }

      id = R.id.divider_top_v;
      View dividerTopV = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopV == null) {
        break missingId;
      }

      id = R.id.reg_number_fl;
      FrameLayout regNumberFl = ViewBindings.findChildViewById(rootView, id);
      if (regNumberFl == null) {
        break missingId;
      }

      id = R.id.divider_reg_num_v;
      View dividerRegNumV = ViewBindings.findChildViewById(rootView, id);
      if (dividerRegNumV == null) {
        break missingId;
      }

      id = R.id.reg_number_group;
      Group regNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (regNumberGroup == null) {
        break missingId;
      }

      id = R.id.vin_code_title_tv;
      TextView vinCodeTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (vinCodeTitleTv == null) {
        break missingId;
      }

      id = R.id.vin_code_tv;
      TextView vinCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (vinCodeTv == null) {
        break missingId;
      }

      id = R.id.divider_vincode_v;
      View dividerVincodeV = ViewBindings.findChildViewById(rootView, id);
      if (dividerVincodeV == null) {
        break missingId;
      }

      id = R.id.vincode_group;
      Group vincodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (vincodeGroup == null) {
        break missingId;
      }

      id = R.id.year_issue_title_tv;
      TextView yearIssueTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (yearIssueTitleTv == null) {
        break missingId;
      }

      id = R.id.year_issue_tv;
      TextView yearIssueTv = ViewBindings.findChildViewById(rootView, id);
      if (yearIssueTv == null) {
        break missingId;
      }

      id = R.id.year_issue_group;
      Group yearIssueGroup = ViewBindings.findChildViewById(rootView, id);
      if (yearIssueGroup == null) {
        break missingId;
      }

      id = R.id.divider_vert_v;
      View dividerVertV = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertV == null) {
        break missingId;
      }

      id = R.id.year_purchase_title_tv;
      TextView yearPurchaseTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (yearPurchaseTitleTv == null) {
        break missingId;
      }

      id = R.id.year_purchase_tv;
      TextView yearPurchaseTv = ViewBindings.findChildViewById(rootView, id);
      if (yearPurchaseTv == null) {
        break missingId;
      }

      id = R.id.year_purchase_group;
      Group yearPurchaseGroup = ViewBindings.findChildViewById(rootView, id);
      if (yearPurchaseGroup == null) {
        break missingId;
      }

      id = R.id.divider_years_v;
      View dividerYearsV = ViewBindings.findChildViewById(rootView, id);
      if (dividerYearsV == null) {
        break missingId;
      }

      // The include is first looked up as a plain View, so a missing include is reported through
      // the same break as any other view.
      id = R.id.car_photo;
      View carPhotoRoot = ViewBindings.findChildViewById(rootView, id);
      if (carPhotoRoot == null) {
        break missingId;
      }
      // Built from the include's root, so the photo children are found within that subtree and not
      // relative to this screen's root.
      CarPhotoBinding carPhoto = CarPhotoBinding.bind(carPhotoRoot);

      id = R.id.divider_bottom_v;
      View dividerBottomV = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomV == null) {
        break missingId;
      }

      id = R.id.delete_fl;
      FrameLayout deleteFl = ViewBindings.findChildViewById(rootView, id);
      if (deleteFl == null) {
        break missingId;
      }

      id = R.id.delete_tv;
      TextView deleteTv = ViewBindings.findChildViewById(rootView, id);
      if (deleteTv == null) {
        break missingId;
      }

      // Reached only after every lookup above has succeeded; the first two arguments are the same
      // root object.
      return new FragmentCarScreenBinding((FrameLayout) rootView, rootFl, toolbar, carInfoSv,
          carScreenCl, makerLogoIv, carNameTv, carFullManufactureNameTv, carColorV,
          carPlaceholderIv, odometerDataTv, genInformationTv, addVehicleInfoMessageTv,
          addVehicleInfoB, dividerTopV, regNumberFl, dividerRegNumV, regNumberGroup, vinCodeTitleTv,
          vinCodeTv, dividerVincodeV, vincodeGroup, yearIssueTitleTv, yearIssueTv, yearIssueGroup,
          dividerVertV, yearPurchaseTitleTv, yearPurchaseTv, yearPurchaseGroup, dividerYearsV,
          carPhoto, dividerBottomV, deleteFl, deleteTv);
    }
    // Turns the numeric id of the first missing view into its full resource name (package, type
    // and entry), so the message names the id instead of a bare integer. An id unknown to these
    // resources would throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown so that callers never receive a partial binding when the view tree does not match the
    // layout.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
