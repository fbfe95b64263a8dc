/*
 * Gives typed, non-null handles to the views of a car details screen whose root is a FrameLayout.
 * The static bind method looks up each child by resource ID in a fixed order. It stops at the
 * first view it cannot find and reports that ID by name. Otherwise it hands the views to the
 * private constructor, which only stores them. During the same pass it builds a nested
 * CarPhotoBinding from the car_photo view, so callers get the inflated root, call bind, and then
 * use the public fields or getRoot.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;

/**
 * Because the constructor is private, bind is the only way to get an instance, and each field
 * filled from a lookup has already been checked for null before construction.
 */
public final class CarInfoBinding implements ViewBinding {
  /**
   * Held privately and reached through getRoot; it is the same object as rootLayout, because bind
   * passes the cast rootView for both.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button addVehicleInfoB;

  @NonNull
  public final TextView addVehicleInfoMessageTv;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View carColorV;

  @NonNull
  public final TextView carFullManufactureNameTv;

  @NonNull
  public final ScrollView carInfoSv;

  @NonNull
  public final TextView carNameTv;

  /**
   * A nested binding, not a view: it wraps the car_photo subtree, and that layout's views are
   * reached through this object's own fields.
   */
  @NonNull
  public final CarPhotoBinding carPhoto;

  @NonNull
  public final ShapeableImageView carPlaceholderIv;

  @NonNull
  public final ConstraintLayout carScreenCl;

  @NonNull
  public final FrameLayout deleteFl;

  @NonNull
  public final TextView deleteTv;

  @NonNull
  public final View dividerBottomV;

  @NonNull
  public final View dividerRegNumV;

  @NonNull
  public final View dividerTopV;

  @NonNull
  public final View dividerV;

  @NonNull
  public final View dividerVertV;

  @NonNull
  public final View dividerVincodeV;

  @NonNull
  public final View dividerYearsV;

  @NonNull
  public final TextView genInformationTv;

  @NonNull
  public final Guideline guideline3;

  @NonNull
  public final ImageView makerLogoIv;

  @NonNull
  public final TextView odometerDataTv;

  @NonNull
  public final FrameLayout regNumberFl;

  /**
   * A ConstraintLayout Group: changing its visibility changes that of the views it references in
   * the layout, so several views can be shown or hidden together.
   */
  @NonNull
  public final Group regNumberGroup;

  @NonNull
  public final TextView regNumberTitleTv;

  /**
   * The root itself, not a child: bind casts rootView instead of searching for it.
   */
  @NonNull
  public final FrameLayout rootLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitleTv;

  @NonNull
  public final TextView vinCodeTitleTv;

  @NonNull
  public final TextView vinCodeTv;

  @NonNull
  public final Group vincodeGroup;

  @NonNull
  public final Group yearIssueGroup;

  @NonNull
  public final TextView yearIssueTitleTv;

  @NonNull
  public final TextView yearIssueTv;

  @NonNull
  public final Group yearPurchaseGroup;

  @NonNull
  public final TextView yearPurchaseTitleTv;

  @NonNull
  public final TextView yearPurchaseTv;

  /**
   * Only stores references and performs no checks, so the non-null promise of the fields rests
   * entirely on bind.
   */
  private CarInfoBinding(@NonNull FrameLayout rootView, @NonNull Button addVehicleInfoB,
      @NonNull TextView addVehicleInfoMessageTv, @NonNull View carColorV,
      @NonNull TextView carFullManufactureNameTv, @NonNull ScrollView carInfoSv,
      @NonNull TextView carNameTv, @NonNull CarPhotoBinding carPhoto,
      @NonNull ShapeableImageView carPlaceholderIv, @NonNull ConstraintLayout carScreenCl,
      @NonNull FrameLayout deleteFl, @NonNull TextView deleteTv, @NonNull View dividerBottomV,
      @NonNull View dividerRegNumV, @NonNull View dividerTopV, @NonNull View dividerV,
      @NonNull View dividerVertV, @NonNull View dividerVincodeV, @NonNull View dividerYearsV,
      @NonNull TextView genInformationTv, @NonNull Guideline guideline3,
      @NonNull ImageView makerLogoIv, @NonNull TextView odometerDataTv,
      @NonNull FrameLayout regNumberFl, @NonNull Group regNumberGroup,
      @NonNull TextView regNumberTitleTv, @NonNull FrameLayout rootLayout,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitleTv,
      @NonNull TextView vinCodeTitleTv, @NonNull TextView vinCodeTv, @NonNull Group vincodeGroup,
      @NonNull Group yearIssueGroup, @NonNull TextView yearIssueTitleTv,
      @NonNull TextView yearIssueTv, @NonNull Group yearPurchaseGroup,
      @NonNull TextView yearPurchaseTitleTv, @NonNull TextView yearPurchaseTv) {
    this.rootView = rootView;
    this.addVehicleInfoB = addVehicleInfoB;
    this.addVehicleInfoMessageTv = addVehicleInfoMessageTv;
    this.carColorV = carColorV;
    this.carFullManufactureNameTv = carFullManufactureNameTv;
    this.carInfoSv = carInfoSv;
    this.carNameTv = carNameTv;
    this.carPhoto = carPhoto;
    this.carPlaceholderIv = carPlaceholderIv;
    this.carScreenCl = carScreenCl;
    this.deleteFl = deleteFl;
    this.deleteTv = deleteTv;
    this.dividerBottomV = dividerBottomV;
    this.dividerRegNumV = dividerRegNumV;
    this.dividerTopV = dividerTopV;
    this.dividerV = dividerV;
    this.dividerVertV = dividerVertV;
    this.dividerVincodeV = dividerVincodeV;
    this.dividerYearsV = dividerYearsV;
    this.genInformationTv = genInformationTv;
    this.guideline3 = guideline3;
    this.makerLogoIv = makerLogoIv;
    this.odometerDataTv = odometerDataTv;
    this.regNumberFl = regNumberFl;
    this.regNumberGroup = regNumberGroup;
    this.regNumberTitleTv = regNumberTitleTv;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
    this.vinCodeTitleTv = vinCodeTitleTv;
    this.vinCodeTv = vinCodeTv;
    this.vincodeGroup = vincodeGroup;
    this.yearIssueGroup = yearIssueGroup;
    this.yearIssueTitleTv = yearIssueTitleTv;
    this.yearIssueTv = yearIssueTv;
    this.yearPurchaseGroup = yearPurchaseGroup;
    this.yearPurchaseTitleTv = yearPurchaseTitleTv;
    this.yearPurchaseTv = yearPurchaseTv;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout so callers need no cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup goes through ViewBindings.findChildViewById, which searches the root's descendants
   * and returns null on a miss. Assigning the result to a typed local casts it, so a view with the
   * right ID but another class raises ClassCastException instead of taking the missing-view path.
   * The ID being tried is kept in id so the error path can name it.
   */
  @NonNull
  public static CarInfoBinding bind(@NonNull View rootView) {
    // The first missing required view breaks out to the error below.
    int id;
    // The labeled block lets any check jump straight past the constructor call; the later local
    // variable missingId shares the name but not the namespace, since labels and variables are
    // kept apart.
    missingId: {
      // id is written before each lookup, so after a break it holds exactly the ID that failed.
      // Example: if car_name_tv and toolbar are both absent, the car_name_tv check runs first and
      // the message names it, and toolbar is never looked up.
      id = R.id.add_vehicle_info_b;
      Button addVehicleInfoB = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleInfoB == null) {
        break missingId;
      }

      id = R.id.add_vehicle_info_message_tv;
      TextView addVehicleInfoMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (addVehicleInfoMessageTv == null) {
        break missingId;
      }

      id = R.id.car_color_v;
      View carColorV = ViewBindings.findChildViewById(rootView, id);
      if (carColorV == null) {
        break missingId;
      }

      id = R.id.car_full_manufacture_name_tv;
      TextView carFullManufactureNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carFullManufactureNameTv == null) {
        break missingId;
      }

      id = R.id.car_info_sv;
      ScrollView carInfoSv = ViewBindings.findChildViewById(rootView, id);
      if (carInfoSv == null) {
        break missingId;
      }

      id = R.id.car_name_tv;
      TextView carNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carNameTv == null) {
        break missingId;
      }

      id = R.id.car_photo;
      // Looked up as a plain View because its concrete type only matters to the nested binding
      // built next.
      View carPhoto = ViewBindings.findChildViewById(rootView, id);
      if (carPhoto == null) {
        break missingId;
      }
      // Binds the car_photo subtree by its own rules; anything CarPhotoBinding.bind throws leaves
      // this method directly, not through the missingId path below.
      CarPhotoBinding binding_carPhoto = CarPhotoBinding.bind(carPhoto);

      id = R.id.car_placeholder_iv;
      ShapeableImageView carPlaceholderIv = ViewBindings.findChildViewById(rootView, id);
      if (carPlaceholderIv == null) {
        break missingId;
      }

      id = R.id.car_screen_cl;
      ConstraintLayout carScreenCl = ViewBindings.findChildViewById(rootView, id);
      if (carScreenCl == null) {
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

      id = R.id.divider_bottom_v;
      View dividerBottomV = ViewBindings.findChildViewById(rootView, id);
      if (dividerBottomV == null) {
        break missingId;
      }

      id = R.id.divider_reg_num_v;
      View dividerRegNumV = ViewBindings.findChildViewById(rootView, id);
      if (dividerRegNumV == null) {
        break missingId;
      }

      id = R.id.divider_top_v;
      View dividerTopV = ViewBindings.findChildViewById(rootView, id);
      if (dividerTopV == null) {
        break missingId;
      }

      id = R.id.divider_v;
      View dividerV = ViewBindings.findChildViewById(rootView, id);
      if (dividerV == null) {
        break missingId;
      }

      id = R.id.divider_vert_v;
      View dividerVertV = ViewBindings.findChildViewById(rootView, id);
      if (dividerVertV == null) {
        break missingId;
      }

      id = R.id.divider_vincode_v;
      View dividerVincodeV = ViewBindings.findChildViewById(rootView, id);
      if (dividerVincodeV == null) {
        break missingId;
      }

      id = R.id.divider_years_v;
      View dividerYearsV = ViewBindings.findChildViewById(rootView, id);
      if (dividerYearsV == null) {
        break missingId;
      }

      id = R.id.gen_information_tv;
      TextView genInformationTv = ViewBindings.findChildViewById(rootView, id);
      if (genInformationTv == null) {
        break missingId;
      }

      id = R.id.guideline3;
      Guideline guideline3 = ViewBindings.findChildViewById(rootView, id);
      if (guideline3 == null) {
        break missingId;
      }

      id = R.id.maker_logo_iv;
      ImageView makerLogoIv = ViewBindings.findChildViewById(rootView, id);
      if (makerLogoIv == null) {
        break missingId;
      }

      id = R.id.odometer_data_tv;
      TextView odometerDataTv = ViewBindings.findChildViewById(rootView, id);
      if (odometerDataTv == null) {
        break missingId;
      }

      id = R.id.reg_number_fl;
      FrameLayout regNumberFl = ViewBindings.findChildViewById(rootView, id);
      if (regNumberFl == null) {
        break missingId;
      }

      id = R.id.reg_number_group;
      Group regNumberGroup = ViewBindings.findChildViewById(rootView, id);
      if (regNumberGroup == null) {
        break missingId;
      }

      id = R.id.reg_number_title_tv;
      TextView regNumberTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (regNumberTitleTv == null) {
        break missingId;
      }

      // The root is cast, not searched for, since the child lookup only walks the root's children.
      // A root of another class fails here with ClassCastException, after all earlier lookups have
      // already passed.
      FrameLayout rootLayout = (FrameLayout) rootView;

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

      id = R.id.vincode_group;
      Group vincodeGroup = ViewBindings.findChildViewById(rootView, id);
      if (vincodeGroup == null) {
        break missingId;
      }

      id = R.id.year_issue_group;
      Group yearIssueGroup = ViewBindings.findChildViewById(rootView, id);
      if (yearIssueGroup == null) {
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

      id = R.id.year_purchase_group;
      Group yearPurchaseGroup = ViewBindings.findChildViewById(rootView, id);
      if (yearPurchaseGroup == null) {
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

      // Reached only when every lookup succeeded. The first argument and rootLayout are the same
      // object, and binding_carPhoto is passed in place of the raw car_photo view.
      return new CarInfoBinding((FrameLayout) rootView, addVehicleInfoB, addVehicleInfoMessageTv,
          carColorV, carFullManufactureNameTv, carInfoSv, carNameTv, binding_carPhoto,
          carPlaceholderIv, carScreenCl, deleteFl, deleteTv, dividerBottomV, dividerRegNumV,
          dividerTopV, dividerV, dividerVertV, dividerVincodeV, dividerYearsV, genInformationTv,
          guideline3, makerLogoIv, odometerDataTv, regNumberFl, regNumberGroup, regNumberTitleTv,
          rootLayout, toolbar, toolbarTitleTv, vinCodeTitleTv, vinCodeTv, vincodeGroup,
          yearIssueGroup, yearIssueTitleTv, yearIssueTv, yearPurchaseGroup, yearPurchaseTitleTv,
          yearPurchaseTv);
    }
    // id still holds the last ID tried, the one that came back null; getResourceName turns it into
    // its full package:type/entry name so the message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    // The message carries only that single ID; any other missing views are not reported, because
    // the checks after it never ran.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
