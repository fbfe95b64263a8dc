/*
 * Holds typed references to the views of the car-editing layout, including two nested bindings for
 * included layouts. inflate builds the view tree and passes its root to bind; bind casts the root
 * to FrameLayout, looks up each id in a fixed order, and throws a NullPointerException naming the
 * first one that is absent. For each include it first checks that the include's root exists and
 * then builds the nested binding from that root, so both nested objects are complete before the
 * constructor stores them. After that an instance only holds final references and returns its root
 * from getRoot.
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

import com.calrovex.colorpicker.ColorPickerPalette;
import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.fragment_edit_car, whose root is a FrameLayout.
 */
public final class FragmentEditCarBinding implements ViewBinding {
  /**
   * The view passed to bind; editCarRootFl holds the same object because bind casts this one root
   * for both.
   */
  private final FrameLayout rootView;

  public final FrameLayout editCarRootFl;

  public final Toolbar toolbar;

  public final ScrollView editCarScroll;

  public final ConstraintLayout rootConstraintLayout;

  /**
   * Nested binding for the car_add_photo_header include; this class checks only that the include's
   * root exists before building it.
   */
  public final CarAddPhotoHeaderBinding carAddPhotoHeader;

  public final ShapeableImageView carPreviewRiv;

  public final ImageView deleteCarPreviewIv;

  public final TextInputEditText carNameTiet;

  public final TextView markInput;

  public final TextView modelInput;

  public final TextView modificationInput;

  public final SuffixTextInputLayout mileageLayout;

  public final TextInputEditText mileageTiet;

  /**
   * Nested binding for the reg_number_include layout, built the same way as carAddPhotoHeader.
   */
  public final RegNumberHelpBinding regNumberInclude;

  public final FrameLayout regNumberFl;

  public final TextInputEditText vincodeTiet;

  public final TextInputEditText issueYearTiet;

  public final TextInputEditText purchaseYearTiet;

  public final ColorPickerPalette colorCpp;

  public final Button carPhotoButton;

  public final TextView carPhotoText;

  public final RecyclerView carPhotoList;

  public final Button saveButton;

  /**
   * Private, so bind is the only source of instances; arguments are stored without checks because
   * bind has already ruled out nulls.
   */
  private FragmentEditCarBinding(FrameLayout rootView, FrameLayout editCarRootFl, Toolbar toolbar,
      ScrollView editCarScroll, ConstraintLayout rootConstraintLayout,
      CarAddPhotoHeaderBinding carAddPhotoHeader, ShapeableImageView carPreviewRiv,
      ImageView deleteCarPreviewIv, TextInputEditText carNameTiet, TextView markInput,
      TextView modelInput, TextView modificationInput, SuffixTextInputLayout mileageLayout,
      TextInputEditText mileageTiet, RegNumberHelpBinding regNumberInclude, FrameLayout regNumberFl,
      TextInputEditText vincodeTiet, TextInputEditText issueYearTiet,
      TextInputEditText purchaseYearTiet, ColorPickerPalette colorCpp, Button carPhotoButton,
      TextView carPhotoText, RecyclerView carPhotoList, Button saveButton) {
    this.rootView = rootView;
    this.editCarRootFl = editCarRootFl;
    this.toolbar = toolbar;
    this.editCarScroll = editCarScroll;
    this.rootConstraintLayout = rootConstraintLayout;
    this.carAddPhotoHeader = carAddPhotoHeader;
    this.carPreviewRiv = carPreviewRiv;
    this.deleteCarPreviewIv = deleteCarPreviewIv;
    this.carNameTiet = carNameTiet;
    this.markInput = markInput;
    this.modelInput = modelInput;
    this.modificationInput = modificationInput;
    this.mileageLayout = mileageLayout;
    this.mileageTiet = mileageTiet;
    this.regNumberInclude = regNumberInclude;
    this.regNumberFl = regNumberFl;
    this.vincodeTiet = vincodeTiet;
    this.issueYearTiet = issueYearTiet;
    this.purchaseYearTiet = purchaseYearTiet;
    this.colorCpp = colorCpp;
    this.carPhotoButton = carPhotoButton;
    this.carPhotoText = carPhotoText;
    this.carPhotoList = carPhotoList;
    this.saveButton = saveButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * No parent, so the root gets no container layout parameters and is not attached.
   */
  public static FragmentEditCarBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentEditCarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Attach is forced to false so inflate returns the layout root rather than parent, which is
    // the view bind needs.
    View root = inflater.inflate(R.layout.fragment_edit_car, parent, false);
    // Needs a non-null parent when attachToParent is true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentEditCarBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Cast before any lookup; a root that is not a FrameLayout fails here with
      // ClassCastException before any id is checked.
      FrameLayout editCarRootFl = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.edit_car_scroll;
      ScrollView editCarScroll = ViewBindings.findChildViewById(rootView, id);
      if (editCarScroll == null) {
        break missingId;
      }

      id = R.id.root_constraint_layout;
      ConstraintLayout rootConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootConstraintLayout == null) {
        break missingId;
      }

      id = R.id.car_add_photo_header;
      // Only its presence is checked here, so it is held as a plain View;
      // CarAddPhotoHeaderBinding.bind gets it next.
      View carAddPhotoHeaderRoot = ViewBindings.findChildViewById(rootView, id);
      if (carAddPhotoHeaderRoot == null) {
        break missingId;
      }
      // Reached only when the include root is non-null; an exception from this call passes
      // straight out of bind and is not turned into a missing-id message.
      CarAddPhotoHeaderBinding carAddPhotoHeader = CarAddPhotoHeaderBinding.bind(carAddPhotoHeaderRoot);

      id = R.id.car_preview_riv;
      ShapeableImageView carPreviewRiv = ViewBindings.findChildViewById(rootView, id);
      if (carPreviewRiv == null) {
        break missingId;
      }

      id = R.id.delete_car_preview_iv;
      ImageView deleteCarPreviewIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteCarPreviewIv == null) {
        break missingId;
      }

      id = R.id.car_name_tiet;
      TextInputEditText carNameTiet = ViewBindings.findChildViewById(rootView, id);
      if (carNameTiet == null) {
        break missingId;
      }

      id = R.id.mark_input;
      TextView markInput = ViewBindings.findChildViewById(rootView, id);
      if (markInput == null) {
        break missingId;
      }

      id = R.id.model_input;
      TextView modelInput = ViewBindings.findChildViewById(rootView, id);
      if (modelInput == null) {
        break missingId;
      }

      id = R.id.modification_input;
      TextView modificationInput = ViewBindings.findChildViewById(rootView, id);
      if (modificationInput == null) {
        break missingId;
      }

      id = R.id.mileage_layout;
      SuffixTextInputLayout mileageLayout = ViewBindings.findChildViewById(rootView, id);
      if (mileageLayout == null) {
        break missingId;
      }

      id = R.id.mileage_tiet;
      TextInputEditText mileageTiet = ViewBindings.findChildViewById(rootView, id);
      if (mileageTiet == null) {
        break missingId;
      }

      id = R.id.reg_number_include;
      View regNumberIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (regNumberIncludeRoot == null) {
        break missingId;
      }
      // Same two steps as the photo header: the root is checked through id first, then handed to
      // RegNumberHelpBinding.bind.
      RegNumberHelpBinding regNumberInclude = RegNumberHelpBinding.bind(regNumberIncludeRoot);

      id = R.id.reg_number_fl;
      FrameLayout regNumberFl = ViewBindings.findChildViewById(rootView, id);
      if (regNumberFl == null) {
        break missingId;
      }

      id = R.id.vincode_tiet;
      TextInputEditText vincodeTiet = ViewBindings.findChildViewById(rootView, id);
      if (vincodeTiet == null) {
        break missingId;
      }

      id = R.id.issue_year_tiet;
      TextInputEditText issueYearTiet = ViewBindings.findChildViewById(rootView, id);
      if (issueYearTiet == null) {
        break missingId;
      }

      id = R.id.purchase_year_tiet;
      TextInputEditText purchaseYearTiet = ViewBindings.findChildViewById(rootView, id);
      if (purchaseYearTiet == null) {
        break missingId;
      }

      id = R.id.color_cpp;
      // The palette is looked up by id like any other view; a layout that lacks it fails here and
      // reports color_cpp.
      ColorPickerPalette colorCpp = ViewBindings.findChildViewById(rootView, id);
      if (colorCpp == null) {
        break missingId;
      }

      id = R.id.car_photo_button;
      Button carPhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (carPhotoButton == null) {
        break missingId;
      }

      id = R.id.car_photo_text;
      TextView carPhotoText = ViewBindings.findChildViewById(rootView, id);
      if (carPhotoText == null) {
        break missingId;
      }

      id = R.id.car_photo_list;
      RecyclerView carPhotoList = ViewBindings.findChildViewById(rootView, id);
      if (carPhotoList == null) {
        break missingId;
      }

      id = R.id.save_button;
      Button saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Runs only when every lookup passed; arguments must follow the constructor's order, and
      // adjacent fields such as markInput, modelInput and modificationInput share a type, so a
      // swap would compile but bind the wrong views.
      return new FragmentEditCarBinding((FrameLayout) rootView, editCarRootFl, toolbar,
          editCarScroll, rootConstraintLayout, carAddPhotoHeader, carPreviewRiv, deleteCarPreviewIv,
          carNameTiet, markInput, modelInput, modificationInput, mileageLayout, mileageTiet,
          regNumberInclude, regNumberFl, vincodeTiet, issueYearTiet, purchaseYearTiet, colorCpp,
          carPhotoButton, carPhotoText, carPhotoList, saveButton);
    }
    // Converts id to its package:type/entry resource name; for example, if only save_button is
    // missing, every earlier check passes and the message names save_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
