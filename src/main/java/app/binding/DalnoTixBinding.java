/*
 * Binds a form screen under a FrameLayout root: date, mileage and note inputs with their wrapping
 * layouts, a photo list with its captions and check button, a category area, a save button, and a
 * toolbar with a title, all around a scroll view. bind finds the children by ID one after another
 * and wraps the included header view in its own binding. It then hands everything to the private
 * constructor. The first missing ID ends the search with a NullPointerException that names it.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

public final class DalnoTixBinding implements ViewBinding {
  /**
   * Same object as frame; getRoot returns it with its concrete FrameLayout type.
   */
  private final FrameLayout rootView;

  public final TextView addOneMoreSpending;

  /**
   * A ConstraintLayout Group applies visibility changes to every view it references, so toggling
   * it shows or hides several views at once.
   */
  public final Group additionalInfoGroup;

  public final View bottomDivider;

  public final TextView photoLimitationText;

  public final TextView photoTitleText;

  public final LinearLayout categoryLayout;

  public final ImageButton checkPhotoButton;

  public final ConstraintLayout spendingContainer;

  /**
   * Each TextInputEditText here is paired with the TextInputLayout that wraps it: text lives in
   * the edit field, while hints and errors belong to the layout.
   */
  public final TextInputEditText dateInput;

  public final TextInputLayout dateLayout;

  public final TextInputEditText mileageInput;

  public final SuffixTextInputLayout mileageLayout;

  public final TextInputEditText noteInput;

  public final TextInputLayout noteLayout;

  public final RecyclerView photoList;

  public final Button saveButton;

  public final ScrollView scrollView;

  /**
   * Typed as the nested binding for the included layout, not as a View, so that layout's children
   * are reached through this object.
   */
  public final CarHeaderBinding orangeHeader;

  /**
   * Not a child lookup: it is the root view cast to FrameLayout, so it and rootView refer to the
   * same object.
   */
  public final FrameLayout frame;

  public final TextView toolbarTitle;

  public final Toolbar toolbar;

  private DalnoTixBinding(FrameLayout rootView, TextView addOneMoreSpending,
      Group additionalInfoGroup, View bottomDivider,
      TextView photoLimitationText, TextView photoTitleText,
      LinearLayout categoryLayout, ImageButton checkPhotoButton,
      ConstraintLayout spendingContainer, TextInputEditText dateInput,
      TextInputLayout dateLayout, TextInputEditText mileageInput,
      SuffixTextInputLayout mileageLayout, TextInputEditText noteInput,
      TextInputLayout noteLayout, RecyclerView photoList,
      Button saveButton, ScrollView scrollView,
      CarHeaderBinding orangeHeader, FrameLayout frame,
      TextView toolbarTitle, Toolbar toolbar) {
    this.rootView = rootView;
    this.addOneMoreSpending = addOneMoreSpending;
    this.additionalInfoGroup = additionalInfoGroup;
    this.bottomDivider = bottomDivider;
    this.photoLimitationText = photoLimitationText;
    this.photoTitleText = photoTitleText;
    this.categoryLayout = categoryLayout;
    this.checkPhotoButton = checkPhotoButton;
    this.spendingContainer = spendingContainer;
    this.dateInput = dateInput;
    this.dateLayout = dateLayout;
    this.mileageInput = mileageInput;
    this.mileageLayout = mileageLayout;
    this.noteInput = noteInput;
    this.noteLayout = noteLayout;
    this.photoList = photoList;
    this.saveButton = saveButton;
    this.scrollView = scrollView;
    this.orangeHeader = orangeHeader;
    this.frame = frame;
    this.toolbarTitle = toolbarTitle;
    this.toolbar = toolbar;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each step stores its ID in id before searching, so a break leaves id naming the first view
   * that was not found, and the views after it are never searched. The order of the steps
   * therefore decides which ID the exception reports when several are missing.
   */
  public static DalnoTixBinding bind(View view) {
    int id;
    missingId: {
      id = R.id.add_one_more_spending_tv;
      TextView addOneMoreSpending = ViewBindings.findChildViewById(view, id);
      if (addOneMoreSpending == null) {
        break missingId;
      }

      id = R.id.addit_info_group;
      Group additionalInfoGroup = ViewBindings.findChildViewById(view, id);
      if (additionalInfoGroup == null) {
        break missingId;
      }

      id = R.id.bottom_divider_v;
      View bottomDivider = ViewBindings.findChildViewById(view, id);
      if (bottomDivider == null) {
        break missingId;
      }

      id = R.id.other_spending_add_photo_limitation_tv;
      TextView photoLimitationText = ViewBindings.findChildViewById(view, id);
      if (photoLimitationText == null) {
        break missingId;
      }

      id = R.id.other_spending_add_photo_title_tv;
      TextView photoTitleText = ViewBindings.findChildViewById(view, id);
      if (photoTitleText == null) {
        break missingId;
      }

      id = R.id.other_spending_category_ll;
      LinearLayout categoryLayout = ViewBindings.findChildViewById(view, id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.other_spending_check_photo_ib;
      ImageButton checkPhotoButton = ViewBindings.findChildViewById(view, id);
      if (checkPhotoButton == null) {
        break missingId;
      }

      id = R.id.other_spending_cl;
      ConstraintLayout spendingContainer = ViewBindings.findChildViewById(view, id);
      if (spendingContainer == null) {
        break missingId;
      }

      id = R.id.other_spending_date_tiet;
      TextInputEditText dateInput = ViewBindings.findChildViewById(view, id);
      if (dateInput == null) {
        break missingId;
      }

      id = R.id.other_spending_date_til;
      TextInputLayout dateLayout = ViewBindings.findChildViewById(view, id);
      if (dateLayout == null) {
        break missingId;
      }

      id = R.id.other_spending_mileage_tiet;
      TextInputEditText mileageInput = ViewBindings.findChildViewById(view, id);
      if (mileageInput == null) {
        break missingId;
      }

      id = R.id.other_spending_mileage_til;
      SuffixTextInputLayout mileageLayout = ViewBindings.findChildViewById(view, id);
      if (mileageLayout == null) {
        break missingId;
      }

      id = R.id.other_spending_note_tiet;
      TextInputEditText noteInput = ViewBindings.findChildViewById(view, id);
      if (noteInput == null) {
        break missingId;
      }

      id = R.id.other_spending_note_til;
      TextInputLayout noteLayout = ViewBindings.findChildViewById(view, id);
      if (noteLayout == null) {
        break missingId;
      }

      id = R.id.other_spending_photo_rv;
      RecyclerView photoList = ViewBindings.findChildViewById(view, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.other_spending_save_b;
      Button saveButton = ViewBindings.findChildViewById(view, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.other_spending_sv;
      ScrollView scrollView = ViewBindings.findChildViewById(view, id);
      if (scrollView == null) {
        break missingId;
      }

      // The include's root is found like any other child; the null check here covers only that
      // root, not the views inside it.
      id = R.id.dalnotix_include_orange_layout;
      View orangeHeader = ViewBindings.findChildViewById(view, id);
      if (orangeHeader == null) {
        break missingId;
      }
      // The found include root is handed to the header binding's own bind, which resolves that
      // layout's children.
      CarHeaderBinding binding_orangeHeader = CarHeaderBinding.bind(orangeHeader);

      // This cast runs before the toolbar lookups, so a root that is not a FrameLayout throws
      // ClassCastException even if later IDs are also missing. Because frame is the root itself,
      // it needs no null check.
      FrameLayout frame = (FrameLayout) view;

      id = R.id.dalnotix_toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(view, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(view, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast a second time here; both casts give the same object, which ends up in
      // both rootView and frame.
      return new DalnoTixBinding((FrameLayout) view, addOneMoreSpending, additionalInfoGroup,
          bottomDivider, photoLimitationText, photoTitleText, categoryLayout, checkPhotoButton,
          spendingContainer, dateInput, dateLayout, mileageInput, mileageLayout, noteInput,
          noteLayout, photoList, saveButton, scrollView, binding_orangeHeader, frame, toolbarTitle,
          toolbar);
    }
    // Reached only through a break; getResourceName turns the stored int ID into its full resource
    // name for the message.
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
