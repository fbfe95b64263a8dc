/*
 * Holds typed references to every view of the add-reminder screen, found once by id so callers
 * need no repeated lookups. The static bind method is the only way to build an instance. It walks
 * a fixed list of ids under a given root and stops at the first id it can't find, throwing an
 * exception. Otherwise it passes every view to the private constructor in one step. Two included
 * layouts are wrapped in their own bindings, CarHeaderBinding and CarPhotoBinding, and the root
 * itself is taken by cast, not by lookup. getRoot and the public root field both return that same
 * root FrameLayout.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

public final class AddReminderBinding implements ViewBinding {
  /**
   * The view bind was given, returned by getRoot; it is the same object as the public root field,
   * since bind passes the cast root for both.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under the id add_reminder_toolbar_title_tv; several fields here are named differently
   * from their ids, so search by id when matching a field to the layout.
   */
  @NonNull
  public final TextView toolbarTitle;

  /**
   * A ConstraintLayout Group, so a visibility change set on it is applied to the views it
   * references rather than to a view of its own.
   */
  @NonNull
  public final Group additionalInfoGroup;

  @NonNull
  public final LinearLayout controlWrapper;

  @NonNull
  public final CheckBox dateCheckBox;

  @NonNull
  public final CheckBox distanceCheckBox;

  /**
   * Not a view but a nested binding built from the view with id include, so the header's own views
   * are reached as included.<field> rather than directly.
   */
  @NonNull
  public final CarHeaderBinding included;

  @NonNull
  public final TextView onlyOnceTv;

  @NonNull
  public final Button priorityHighB;

  @NonNull
  public final Button priorityLowB;

  @NonNull
  public final Button priorityMediumB;

  @NonNull
  public final TextView remindAboutTitleTv;

  @NonNull
  public final Button remindCustomB;

  @NonNull
  public final Button remindDetailsB;

  @NonNull
  public final Button remindOilB;

  @NonNull
  public final Button remindOtherB;

  @NonNull
  public final TextView remindPriorityTitleTv;

  @NonNull
  public final TextView reminderAddInfoTv;

  @NonNull
  public final View reminderAddInfoV;

  @NonNull
  public final HorizontalScrollView reminderCategoriesSv;

  @NonNull
  public final ConstraintLayout reminderCl;

  @NonNull
  public final TextInputEditText reminderDateTiet;

  @NonNull
  public final SuffixTextInputLayout reminderDateTil;

  @NonNull
  public final TextInputEditText reminderDistanceTiet;

  @NonNull
  public final SuffixTextInputLayout reminderDistanceTil;

  @NonNull
  public final TextInputEditText reminderNoteTiet;

  @NonNull
  public final TextInputLayout reminderNoteTil;

  /**
   * A nested binding over the view with id reminder_photos, built the same way as included.
   */
  @NonNull
  public final CarPhotoBinding reminderPhotos;

  @NonNull
  public final Button reminderSaveB;

  @NonNull
  public final ImageButton reminderShowAddInfoIb;

  @NonNull
  public final ScrollView reminderSv;

  @NonNull
  public final ImageButton remindersSettingsIb;

  @NonNull
  public final TextView remindersSettingsMessageTv;

  @NonNull
  public final TextView remindersSettingsTitleTv;

  @NonNull
  public final TextView repeatlyTv;

  /**
   * The root FrameLayout again under a public name; it equals getRoot(), so code may use either.
   */
  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextInputEditText spendingCategoryTiet;

  @NonNull
  public final SuffixTextInputLayout spendingCategoryTil;

  @NonNull
  public final TextInputEditText spendingSubcategoryTiet;

  @NonNull
  public final SuffixTextInputLayout spendingSubcategoryTil;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Takes every view positionally, and many arguments share a type (several Buttons, TextViews and
   * TextInputEditTexts). A swapped pair would still compile and bind the wrong views, so the order
   * must match the call at the end of bind.
   */
  private AddReminderBinding(@NonNull FrameLayout rootView, @NonNull TextView toolbarTitle,
      @NonNull Group additionalInfoGroup, @NonNull LinearLayout controlWrapper,
      @NonNull CheckBox dateCheckBox, @NonNull CheckBox distanceCheckBox,
      @NonNull CarHeaderBinding included, @NonNull TextView onlyOnceTv,
      @NonNull Button priorityHighB, @NonNull Button priorityLowB, @NonNull Button priorityMediumB,
      @NonNull TextView remindAboutTitleTv, @NonNull Button remindCustomB,
      @NonNull Button remindDetailsB, @NonNull Button remindOilB, @NonNull Button remindOtherB,
      @NonNull TextView remindPriorityTitleTv, @NonNull TextView reminderAddInfoTv,
      @NonNull View reminderAddInfoV, @NonNull HorizontalScrollView reminderCategoriesSv,
      @NonNull ConstraintLayout reminderCl, @NonNull TextInputEditText reminderDateTiet,
      @NonNull SuffixTextInputLayout reminderDateTil,
      @NonNull TextInputEditText reminderDistanceTiet,
      @NonNull SuffixTextInputLayout reminderDistanceTil, @NonNull TextInputEditText reminderNoteTiet,
      @NonNull TextInputLayout reminderNoteTil, @NonNull CarPhotoBinding reminderPhotos,
      @NonNull Button reminderSaveB, @NonNull ImageButton reminderShowAddInfoIb,
      @NonNull ScrollView reminderSv, @NonNull ImageButton remindersSettingsIb,
      @NonNull TextView remindersSettingsMessageTv, @NonNull TextView remindersSettingsTitleTv,
      @NonNull TextView repeatlyTv, @NonNull FrameLayout root,
      @NonNull TextInputEditText spendingCategoryTiet,
      @NonNull SuffixTextInputLayout spendingCategoryTil,
      @NonNull TextInputEditText spendingSubcategoryTiet,
      @NonNull SuffixTextInputLayout spendingSubcategoryTil, @NonNull Toolbar toolbar) {
    // Each field keeps the reference passed in, so fields and layout share the same view objects
    // and any change made through a field shows on screen.
    this.rootView = rootView;
    this.toolbarTitle = toolbarTitle;
    this.additionalInfoGroup = additionalInfoGroup;
    this.controlWrapper = controlWrapper;
    this.dateCheckBox = dateCheckBox;
    this.distanceCheckBox = distanceCheckBox;
    this.included = included;
    this.onlyOnceTv = onlyOnceTv;
    this.priorityHighB = priorityHighB;
    this.priorityLowB = priorityLowB;
    this.priorityMediumB = priorityMediumB;
    this.remindAboutTitleTv = remindAboutTitleTv;
    this.remindCustomB = remindCustomB;
    this.remindDetailsB = remindDetailsB;
    this.remindOilB = remindOilB;
    this.remindOtherB = remindOtherB;
    this.remindPriorityTitleTv = remindPriorityTitleTv;
    this.reminderAddInfoTv = reminderAddInfoTv;
    this.reminderAddInfoV = reminderAddInfoV;
    this.reminderCategoriesSv = reminderCategoriesSv;
    this.reminderCl = reminderCl;
    this.reminderDateTiet = reminderDateTiet;
    this.reminderDateTil = reminderDateTil;
    this.reminderDistanceTiet = reminderDistanceTiet;
    this.reminderDistanceTil = reminderDistanceTil;
    this.reminderNoteTiet = reminderNoteTiet;
    this.reminderNoteTil = reminderNoteTil;
    this.reminderPhotos = reminderPhotos;
    this.reminderSaveB = reminderSaveB;
    this.reminderShowAddInfoIb = reminderShowAddInfoIb;
    this.reminderSv = reminderSv;
    this.remindersSettingsIb = remindersSettingsIb;
    this.remindersSettingsMessageTv = remindersSettingsMessageTv;
    this.remindersSettingsTitleTv = remindersSettingsTitleTv;
    this.repeatlyTv = repeatlyTv;
    this.root = root;
    this.spendingCategoryTiet = spendingCategoryTiet;
    this.spendingCategoryTil = spendingCategoryTil;
    this.spendingSubcategoryTiet = spendingSubcategoryTiet;
    this.spendingSubcategoryTil = spendingSubcategoryTil;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrowed to FrameLayout from the View that ViewBinding declares, so callers need no cast.
    return rootView;
  }

  /**
   * Precondition: rootView must be the inflated add-reminder layout with a FrameLayout at its top.
   * Lookups run in the order below, and the first missing id ends the search with a
   * NullPointerException naming that id. A root of another type fails with a ClassCastException at
   * the root cast, after the lookups before it have already succeeded.
   */
  @NonNull
  public static AddReminderBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be named in the exception.
    int id;
    // The labelled block is left by break only on a failed lookup; the normal path returns from
    // inside it, so control reaches the throw below just for a missing view.
    missingId: {
      // findChildViewById searches the root's children and their subtrees, not the root itself,
      // and yields null when no child has the id. If an id occurred twice, the first view the
      // search reaches would be bound.
      id = R.id.add_reminder_toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.addit_info_group;
      Group additionalInfoGroup = ViewBindings.findChildViewById(rootView, id);
      if (additionalInfoGroup == null) {
        break missingId;
      }

      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapper = ViewBindings.findChildViewById(rootView, id);
      if (controlWrapper == null) {
        break missingId;
      }

      id = R.id.date_cb;
      CheckBox dateCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (dateCheckBox == null) {
        break missingId;
      }

      id = R.id.distance_cb;
      CheckBox distanceCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (distanceCheckBox == null) {
        break missingId;
      }

      // The view with id include is only checked for presence here; its children are resolved by
      // CarHeaderBinding.bind on the next line.
      id = R.id.include;
      View include = ViewBindings.findChildViewById(rootView, id);
      if (include == null) {
        break missingId;
      }
      // The nested binding is created as soon as its view is found, before the later lookups; if a
      // later id is missing, bind still throws and this object is discarded.
      CarHeaderBinding binding_included = CarHeaderBinding.bind(include);

      id = R.id.only_once_tv;
      TextView onlyOnceTv = ViewBindings.findChildViewById(rootView, id);
      if (onlyOnceTv == null) {
        break missingId;
      }

      id = R.id.priority_high_b;
      Button priorityHighB = ViewBindings.findChildViewById(rootView, id);
      if (priorityHighB == null) {
        break missingId;
      }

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

      id = R.id.remind_about_title_tv;
      TextView remindAboutTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (remindAboutTitleTv == null) {
        break missingId;
      }

      id = R.id.remind_custom_b;
      Button remindCustomB = ViewBindings.findChildViewById(rootView, id);
      if (remindCustomB == null) {
        break missingId;
      }

      id = R.id.remind_details_b;
      Button remindDetailsB = ViewBindings.findChildViewById(rootView, id);
      if (remindDetailsB == null) {
        break missingId;
      }

      id = R.id.remind_oil_b;
      Button remindOilB = ViewBindings.findChildViewById(rootView, id);
      if (remindOilB == null) {
        break missingId;
      }

      id = R.id.remind_other_b;
      Button remindOtherB = ViewBindings.findChildViewById(rootView, id);
      if (remindOtherB == null) {
        break missingId;
      }

      id = R.id.remind_priority_title_tv;
      TextView remindPriorityTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (remindPriorityTitleTv == null) {
        break missingId;
      }

      id = R.id.reminder_add_info_tv;
      TextView reminderAddInfoTv = ViewBindings.findChildViewById(rootView, id);
      if (reminderAddInfoTv == null) {
        break missingId;
      }

      id = R.id.reminder_add_info_v;
      View reminderAddInfoV = ViewBindings.findChildViewById(rootView, id);
      if (reminderAddInfoV == null) {
        break missingId;
      }

      id = R.id.reminder_categories_sv;
      HorizontalScrollView reminderCategoriesSv = ViewBindings.findChildViewById(rootView, id);
      if (reminderCategoriesSv == null) {
        break missingId;
      }

      id = R.id.reminder_cl;
      ConstraintLayout reminderCl = ViewBindings.findChildViewById(rootView, id);
      if (reminderCl == null) {
        break missingId;
      }

      id = R.id.reminder_date_tiet;
      TextInputEditText reminderDateTiet = ViewBindings.findChildViewById(rootView, id);
      if (reminderDateTiet == null) {
        break missingId;
      }

      id = R.id.reminder_date_til;
      SuffixTextInputLayout reminderDateTil = ViewBindings.findChildViewById(rootView, id);
      if (reminderDateTil == null) {
        break missingId;
      }

      id = R.id.reminder_distance_tiet;
      TextInputEditText reminderDistanceTiet = ViewBindings.findChildViewById(rootView, id);
      if (reminderDistanceTiet == null) {
        break missingId;
      }

      id = R.id.reminder_distance_til;
      SuffixTextInputLayout reminderDistanceTil = ViewBindings.findChildViewById(rootView, id);
      if (reminderDistanceTil == null) {
        break missingId;
      }

      id = R.id.reminder_note_tiet;
      TextInputEditText reminderNoteTiet = ViewBindings.findChildViewById(rootView, id);
      if (reminderNoteTiet == null) {
        break missingId;
      }

      id = R.id.reminder_note_til;
      TextInputLayout reminderNoteTil = ViewBindings.findChildViewById(rootView, id);
      if (reminderNoteTil == null) {
        break missingId;
      }

      // Same pattern as include: a presence check here, then the nested binding on the next line.
      id = R.id.reminder_photos;
      View reminderPhotos = ViewBindings.findChildViewById(rootView, id);
      if (reminderPhotos == null) {
        break missingId;
      }
      CarPhotoBinding binding_reminderPhotos = CarPhotoBinding.bind(reminderPhotos);

      id = R.id.reminder_save_b;
      Button reminderSaveB = ViewBindings.findChildViewById(rootView, id);
      if (reminderSaveB == null) {
        break missingId;
      }

      id = R.id.reminder_show_add_info_ib;
      ImageButton reminderShowAddInfoIb = ViewBindings.findChildViewById(rootView, id);
      if (reminderShowAddInfoIb == null) {
        break missingId;
      }

      id = R.id.reminder_sv;
      ScrollView reminderSv = ViewBindings.findChildViewById(rootView, id);
      if (reminderSv == null) {
        break missingId;
      }

      id = R.id.reminders_settings_ib;
      ImageButton remindersSettingsIb = ViewBindings.findChildViewById(rootView, id);
      if (remindersSettingsIb == null) {
        break missingId;
      }

      id = R.id.reminders_settings_message_tv;
      TextView remindersSettingsMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (remindersSettingsMessageTv == null) {
        break missingId;
      }

      id = R.id.reminders_settings_title_tv;
      TextView remindersSettingsTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (remindersSettingsTitleTv == null) {
        break missingId;
      }

      id = R.id.repeatly_tv;
      TextView repeatlyTv = ViewBindings.findChildViewById(rootView, id);
      if (repeatlyTv == null) {
        break missingId;
      }

      // The root is not among its own children, so it is taken by cast instead of lookup. If the
      // layout's top view is not a FrameLayout, a ClassCastException is raised here rather than
      // the missing-view exception.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.spending_category_tiet;
      TextInputEditText spendingCategoryTiet = ViewBindings.findChildViewById(rootView, id);
      if (spendingCategoryTiet == null) {
        break missingId;
      }

      id = R.id.spending_category_til;
      SuffixTextInputLayout spendingCategoryTil = ViewBindings.findChildViewById(rootView, id);
      if (spendingCategoryTil == null) {
        break missingId;
      }

      id = R.id.spending_subcategory_tiet;
      TextInputEditText spendingSubcategoryTiet = ViewBindings.findChildViewById(rootView, id);
      if (spendingSubcategoryTiet == null) {
        break missingId;
      }

      id = R.id.spending_subcategory_til;
      SuffixTextInputLayout spendingSubcategoryTil = ViewBindings.findChildViewById(rootView, id);
      if (spendingSubcategoryTil == null) {
        break missingId;
      }

      // Last lookup; reaching the return means every one of the ids above resolved.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // rootView is cast again for the first argument, so rootView and root end up as the same
      // object.
      return new AddReminderBinding((FrameLayout) rootView, toolbarTitle, additionalInfoGroup,
          controlWrapper, dateCheckBox, distanceCheckBox, binding_included, onlyOnceTv,
          priorityHighB, priorityLowB, priorityMediumB, remindAboutTitleTv, remindCustomB,
          remindDetailsB, remindOilB, remindOtherB, remindPriorityTitleTv, reminderAddInfoTv,
          reminderAddInfoV, reminderCategoriesSv, reminderCl, reminderDateTiet, reminderDateTil,
          reminderDistanceTiet, reminderDistanceTil, reminderNoteTiet, reminderNoteTil,
          binding_reminderPhotos, reminderSaveB, reminderShowAddInfoIb, reminderSv,
          remindersSettingsIb, remindersSettingsMessageTv, remindersSettingsTitleTv, repeatlyTv,
          root, spendingCategoryTiet, spendingCategoryTil, spendingSubcategoryTiet,
          spendingSubcategoryTil, toolbar);
    }
    // id still holds the id of the lookup that failed, since each step sets it before searching.
    // Example: if date_cb is absent, the four lookups before it succeed and id is R.id.date_cb.
    // getResourceName then turns it into a name of the form package:id/date_cb.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so callers never receive a partly filled binding; the
    // message reads Missing required view with ID: followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
