/*
 * Binds the add-reminder form under a FrameLayout root: a toolbar and title, a scroll view and
 * content block, the car header, four reminder type buttons, category and subcategory inputs,
 * distance and date inputs each with a check box, once and repeat buttons, three priority buttons,
 * an additional-info block with notes and photos, and a save button. bind walks thirty-two ids in
 * one fixed order and turns include and reminder_photos into nested CarHeaderOrangeBinding and
 * CarPhotoBinding objects. It throws a NullPointerException naming the first absent id. Because
 * inflate ends in bind, a layout missing any of these views cannot be inflated through this class.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.fragment_add_remind, whose root is a FrameLayout.
 */
public final class FragmentAddRemindBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Holds the same FrameLayout as rootView, taken by cast in bind.
   */
  public final FrameLayout rootFl;

  public final Toolbar toolbar;

  public final TextView toolbarTitleTv;

  public final ScrollView reminderSv;

  public final ConstraintLayout contentCl;

  /**
   * Named after the id of the include tag. As a CarHeaderOrangeBinding, its image and text aliases
   * are reached as include.carLogoIv, include.carPhoto and so on, each group sharing one view.
   */
  public final CarHeaderOrangeBinding include;

  public final HorizontalScrollView remindTypesHsv;

  /**
   * The four type buttons are independent fields; this binding holds no record of which one is
   * chosen.
   */
  public final Button remindOilB;

  public final Button remindDetailsB;

  public final Button remindOtherB;

  public final Button remindCustomB;

  /**
   * Each input here is a SuffixTextInputLayout plus a TextInputEditText bound from separate ids;
   * neither one is derived from the other.
   */
  public final SuffixTextInputLayout spendingCategoryTil;

  public final TextInputEditText spendingCategoryTiet;

  public final SuffixTextInputLayout spendingSubcategoryTil;

  public final TextInputEditText spendingSubcategoryTiet;

  /**
   * The check box and its input are bound as independent views; nothing in this binding ties the
   * box's state to the field.
   */
  public final CheckBox reminderDistanceCb;

  public final SuffixTextInputLayout reminderDistanceTil;

  public final TextInputEditText reminderDistanceTiet;

  public final CheckBox reminderDateCb;

  public final SuffixTextInputLayout reminderDateTil;

  public final TextInputEditText reminderDateTiet;

  public final Button remindOnceB;

  public final Button remindRepeatB;

  public final Button priorityLowB;

  public final Button priorityMediumB;

  public final Button priorityHighB;

  /**
   * Typed as a plain View, so only View methods apply without a cast.
   */
  public final View addInfoBgV;

  public final ImageView addInfoIv;

  public final TextView addInfoTv;

  public final ConstraintLayout additionalInfoCl;

  public final TextInputEditText reminderNotesTiet;

  /**
   * A nested CarPhotoBinding, so its photosRv and photosRecycler are one RecyclerView, and its
   * three title fields are one TextView.
   */
  public final CarPhotoBinding reminderPhotos;

  public final Button saveB;

  /**
   * Called only from bind, with every argument already checked or built, so no field is null after
   * construction.
   */
  private FragmentAddRemindBinding(FrameLayout rootView, FrameLayout rootFl, Toolbar toolbar,
      TextView toolbarTitleTv, ScrollView reminderSv, ConstraintLayout contentCl,
      CarHeaderOrangeBinding include, HorizontalScrollView remindTypesHsv, Button remindOilB,
      Button remindDetailsB, Button remindOtherB, Button remindCustomB,
      SuffixTextInputLayout spendingCategoryTil, TextInputEditText spendingCategoryTiet,
      SuffixTextInputLayout spendingSubcategoryTil, TextInputEditText spendingSubcategoryTiet,
      CheckBox reminderDistanceCb, SuffixTextInputLayout reminderDistanceTil,
      TextInputEditText reminderDistanceTiet, CheckBox reminderDateCb,
      SuffixTextInputLayout reminderDateTil, TextInputEditText reminderDateTiet, Button remindOnceB,
      Button remindRepeatB, Button priorityLowB, Button priorityMediumB, Button priorityHighB,
      View addInfoBgV, ImageView addInfoIv, TextView addInfoTv, ConstraintLayout additionalInfoCl,
      TextInputEditText reminderNotesTiet, CarPhotoBinding reminderPhotos, Button saveB) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.toolbarTitleTv = toolbarTitleTv;
    this.reminderSv = reminderSv;
    this.contentCl = contentCl;
    this.include = include;
    this.remindTypesHsv = remindTypesHsv;
    this.remindOilB = remindOilB;
    this.remindDetailsB = remindDetailsB;
    this.remindOtherB = remindOtherB;
    this.remindCustomB = remindCustomB;
    this.spendingCategoryTil = spendingCategoryTil;
    this.spendingCategoryTiet = spendingCategoryTiet;
    this.spendingSubcategoryTil = spendingSubcategoryTil;
    this.spendingSubcategoryTiet = spendingSubcategoryTiet;
    this.reminderDistanceCb = reminderDistanceCb;
    this.reminderDistanceTil = reminderDistanceTil;
    this.reminderDistanceTiet = reminderDistanceTiet;
    this.reminderDateCb = reminderDateCb;
    this.reminderDateTil = reminderDateTil;
    this.reminderDateTiet = reminderDateTiet;
    this.remindOnceB = remindOnceB;
    this.remindRepeatB = remindRepeatB;
    this.priorityLowB = priorityLowB;
    this.priorityMediumB = priorityMediumB;
    this.priorityHighB = priorityHighB;
    this.addInfoBgV = addInfoBgV;
    this.addInfoIv = addInfoIv;
    this.addInfoTv = addInfoTv;
    this.additionalInfoCl = additionalInfoCl;
    this.reminderNotesTiet = reminderNotesTiet;
    this.reminderPhotos = reminderPhotos;
    this.saveB = saveB;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentAddRemindBinding inflate(LayoutInflater inflater) {
    // A null parent drops the root's XML layout params and leaves the screen unattached.
    return inflate(inflater, null, false);
  }

  public static FragmentAddRemindBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attach is always false here, and the addView below attaches by hand. That requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_add_remind, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentAddRemindBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Taken by cast because findChildViewById skips the view it starts from. A root that is not
      // a FrameLayout throws ClassCastException before any lookup runs.
      FrameLayout rootFl = (FrameLayout) rootView;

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

      id = R.id.reminder_sv;
      ScrollView reminderSv = ViewBindings.findChildViewById(rootView, id);
      if (reminderSv == null) {
        break missingId;
      }

      id = R.id.content_cl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.include;
      // The include is found by the id on the include tag. CarHeaderOrangeBinding.bind then
      // requires car_cl, car_logo_iv, car_name_tv and select_car_ib inside it. A missing header
      // child throws from that call, naming the child rather than include, and the lookups after
      // this point never run.
      View includeRoot = ViewBindings.findChildViewById(rootView, id);
      if (includeRoot == null) {
        break missingId;
      }
      CarHeaderOrangeBinding include = CarHeaderOrangeBinding.bind(includeRoot);

      id = R.id.remind_types_hsv;
      HorizontalScrollView remindTypesHsv = ViewBindings.findChildViewById(rootView, id);
      if (remindTypesHsv == null) {
        break missingId;
      }

      id = R.id.remind_oil_b;
      Button remindOilB = ViewBindings.findChildViewById(rootView, id);
      if (remindOilB == null) {
        break missingId;
      }

      id = R.id.remind_details_b;
      Button remindDetailsB = ViewBindings.findChildViewById(rootView, id);
      if (remindDetailsB == null) {
        break missingId;
      }

      id = R.id.remind_other_b;
      Button remindOtherB = ViewBindings.findChildViewById(rootView, id);
      if (remindOtherB == null) {
        break missingId;
      }

      id = R.id.remind_custom_b;
      Button remindCustomB = ViewBindings.findChildViewById(rootView, id);
      if (remindCustomB == null) {
        break missingId;
      }

      // The layout and edit text lookups alternate, til then tiet, so if both are missing the
      // layout's id is the one reported.
      id = R.id.spending_category_til;
      SuffixTextInputLayout spendingCategoryTil = ViewBindings.findChildViewById(rootView, id);
      if (spendingCategoryTil == null) {
        break missingId;
      }

      id = R.id.spending_category_tiet;
      TextInputEditText spendingCategoryTiet = ViewBindings.findChildViewById(rootView, id);
      if (spendingCategoryTiet == null) {
        break missingId;
      }

      id = R.id.spending_subcategory_til;
      SuffixTextInputLayout spendingSubcategoryTil = ViewBindings.findChildViewById(rootView, id);
      if (spendingSubcategoryTil == null) {
        break missingId;
      }

      id = R.id.spending_subcategory_tiet;
      TextInputEditText spendingSubcategoryTiet = ViewBindings.findChildViewById(rootView, id);
      if (spendingSubcategoryTiet == null) {
        break missingId;
      }

      // Distance and date each follow the same check box, layout, edit text order, so a missing
      // check box is reported before its field.
      id = R.id.reminder_distance_cb;
      CheckBox reminderDistanceCb = ViewBindings.findChildViewById(rootView, id);
      if (reminderDistanceCb == null) {
        break missingId;
      }

      id = R.id.reminder_distance_til;
      SuffixTextInputLayout reminderDistanceTil = ViewBindings.findChildViewById(rootView, id);
      if (reminderDistanceTil == null) {
        break missingId;
      }

      id = R.id.reminder_distance_tiet;
      TextInputEditText reminderDistanceTiet = ViewBindings.findChildViewById(rootView, id);
      if (reminderDistanceTiet == null) {
        break missingId;
      }

      id = R.id.reminder_date_cb;
      CheckBox reminderDateCb = ViewBindings.findChildViewById(rootView, id);
      if (reminderDateCb == null) {
        break missingId;
      }

      id = R.id.reminder_date_til;
      SuffixTextInputLayout reminderDateTil = ViewBindings.findChildViewById(rootView, id);
      if (reminderDateTil == null) {
        break missingId;
      }

      id = R.id.reminder_date_tiet;
      TextInputEditText reminderDateTiet = ViewBindings.findChildViewById(rootView, id);
      if (reminderDateTiet == null) {
        break missingId;
      }

      id = R.id.remind_once_b;
      Button remindOnceB = ViewBindings.findChildViewById(rootView, id);
      if (remindOnceB == null) {
        break missingId;
      }

      id = R.id.remind_repeat_b;
      Button remindRepeatB = ViewBindings.findChildViewById(rootView, id);
      if (remindRepeatB == null) {
        break missingId;
      }

      // The three priority buttons are separate fields, and this binding does not track which one
      // is selected.
      id = R.id.priority_low_b;
      Button priorityLowB = ViewBindings.findChildViewById(rootView, id);
      if (priorityLowB == null) {
        break missingId;
      }

      id = R.id.priority_medium_b;
      Button priorityMediumB = ViewBindings.findChildViewById(rootView, id);
      if (priorityMediumB == null) {
        break missingId;
      }

      id = R.id.priority_high_b;
      Button priorityHighB = ViewBindings.findChildViewById(rootView, id);
      if (priorityHighB == null) {
        break missingId;
      }

      // add_info_bg_v, add_info_iv and add_info_tv are bound before additional_info_cl, so if any
      // of the three is missing the error names it even when the block is also absent.
      id = R.id.add_info_bg_v;
      View addInfoBgV = ViewBindings.findChildViewById(rootView, id);
      if (addInfoBgV == null) {
        break missingId;
      }

      id = R.id.add_info_iv;
      ImageView addInfoIv = ViewBindings.findChildViewById(rootView, id);
      if (addInfoIv == null) {
        break missingId;
      }

      id = R.id.add_info_tv;
      TextView addInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (addInfoTv == null) {
        break missingId;
      }

      id = R.id.additional_info_cl;
      ConstraintLayout additionalInfoCl = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoCl == null) {
        break missingId;
      }

      id = R.id.reminder_notes_tiet;
      TextInputEditText reminderNotesTiet = ViewBindings.findChildViewById(rootView, id);
      if (reminderNotesTiet == null) {
        break missingId;
      }

      id = R.id.reminder_photos;
      // Like include, the photos block is checked only as a root here. CarPhotoBinding.bind then
      // requires photo_tv, photo_limitation_tv and photos_rv inside it and throws naming whichever
      // is absent first.
      View reminderPhotosRoot = ViewBindings.findChildViewById(rootView, id);
      if (reminderPhotosRoot == null) {
        break missingId;
      }
      CarPhotoBinding reminderPhotos = CarPhotoBinding.bind(reminderPhotosRoot);

      id = R.id.save_b;
      // save_b is the last lookup, so it is reported missing only when all thirty-one earlier ids
      // were found.
      Button saveB = ViewBindings.findChildViewById(rootView, id);
      if (saveB == null) {
        break missingId;
      }

      // This cast repeats the earlier one that produced rootFl, so rootView and rootFl hold the
      // same FrameLayout.
      return new FragmentAddRemindBinding((FrameLayout) rootView, rootFl, toolbar, toolbarTitleTv,
          reminderSv, contentCl, include, remindTypesHsv, remindOilB, remindDetailsB, remindOtherB,
          remindCustomB, spendingCategoryTil, spendingCategoryTiet, spendingSubcategoryTil,
          spendingSubcategoryTiet, reminderDistanceCb, reminderDistanceTil, reminderDistanceTiet,
          reminderDateCb, reminderDateTil, reminderDateTiet, remindOnceB, remindRepeatB,
          priorityLowB, priorityMediumB, priorityHighB, addInfoBgV, addInfoIv, addInfoTv,
          additionalInfoCl, reminderNotesTiet, reminderPhotos, saveB);
    }
    // Reached only through a break, with id holding the last id tried. Errors from the two nested
    // binds leave through their own throw and never reach this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
