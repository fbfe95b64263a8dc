/*
 * Wraps the view tree of R.layout.fragment_view_reminder, whose root is a ConstraintLayout, and
 * exposes its children as final typed fields. inflate builds the tree and calls bind. bind
 * resolves each id in turn, wraps the included header in a CarHeaderOrangeBinding, and throws a
 * NullPointerException naming the first id it cannot find. Many field names differ from their ids
 * here; for example, editButton comes from R.id.view_reminder_edit_ib. So read the id from bind
 * rather than inferring it from the field name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_view_reminder, whose root is a
 * ConstraintLayout.
 */
public final class FragmentViewReminderBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the one root for both this field and viewReminderRootCl.
   */
  private final ConstraintLayout rootView;

  public final ConstraintLayout viewReminderRootCl;

  /**
   * The lookup is scoped to this root, so R.id.toolbar resolves to the toolbar inside this tree.
   */
  public final Toolbar toolbar;

  /**
   * Bound from R.id.view_reminder_toolbar_title_tv, not from an id named after the field.
   */
  public final TextView toolbarTitle;

  public final ImageButton editButton;

  public final ScrollView viewReminderSv;

  /**
   * Nested binding created from the view at R.id.reminders_include_orange_layout, once that view
   * is known to be non-null.
   */
  public final CarHeaderOrangeBinding remindersIncludeOrangeLayout;

  public final ConstraintLayout reminderLayout;

  public final TextView aboutCategory;

  public final TextView aboutSubcategory;

  public final View settingsDivider;

  public final TextView distanceTitle;

  /**
   * Held apart from distanceTitle and distanceUnit; each comes from its own id, so any one of them
   * can make bind fail.
   */
  public final TextView distanceValue;

  public final TextView distanceUnit;

  public final View settingsVerticalDivider;

  public final TextView periodDateTitle;

  public final TextView periodDateValue;

  public final View commentsDivider;

  public final TextView commentsTitle;

  public final TextView commentsValue;

  public final RecyclerView photoList;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references. It is looked up
   * and null-checked like any other view, even though it draws nothing itself.
   */
  public final Group photoGroup;

  public final Button remindLaterButton;

  public final Button doneButton;

  /**
   * FrameLayout found at R.id.view_reminder_delete_fl and stored separately from deleteText, which
   * is the last view bind checks.
   */
  public final FrameLayout deleteFrame;

  public final TextView deleteText;

  /**
   * Only bind calls this. Runs of same-typed parameters, such as the TextView triples, let a
   * swapped argument compile, so the order in bind's call must match this list.
   */
  private FragmentViewReminderBinding(ConstraintLayout rootView,
      ConstraintLayout viewReminderRootCl, Toolbar toolbar, TextView toolbarTitle,
      ImageButton editButton, ScrollView viewReminderSv,
      CarHeaderOrangeBinding remindersIncludeOrangeLayout, ConstraintLayout reminderLayout,
      TextView aboutCategory, TextView aboutSubcategory, View settingsDivider,
      TextView distanceTitle, TextView distanceValue, TextView distanceUnit,
      View settingsVerticalDivider, TextView periodDateTitle, TextView periodDateValue,
      View commentsDivider, TextView commentsTitle, TextView commentsValue, RecyclerView photoList,
      Group photoGroup, Button remindLaterButton, Button doneButton, FrameLayout deleteFrame,
      TextView deleteText) {
    this.rootView = rootView;
    this.viewReminderRootCl = viewReminderRootCl;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
    this.editButton = editButton;
    this.viewReminderSv = viewReminderSv;
    this.remindersIncludeOrangeLayout = remindersIncludeOrangeLayout;
    this.reminderLayout = reminderLayout;
    this.aboutCategory = aboutCategory;
    this.aboutSubcategory = aboutSubcategory;
    this.settingsDivider = settingsDivider;
    this.distanceTitle = distanceTitle;
    this.distanceValue = distanceValue;
    this.distanceUnit = distanceUnit;
    this.settingsVerticalDivider = settingsVerticalDivider;
    this.periodDateTitle = periodDateTitle;
    this.periodDateValue = periodDateValue;
    this.commentsDivider = commentsDivider;
    this.commentsTitle = commentsTitle;
    this.commentsValue = commentsValue;
    this.photoList = photoList;
    this.photoGroup = photoGroup;
    this.remindLaterButton = remindLaterButton;
    this.doneButton = doneButton;
    this.deleteFrame = deleteFrame;
    this.deleteText = deleteText;
  }

  /**
   * Return type narrowed to ConstraintLayout, so callers get the layout type without casting.
   */
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentViewReminderBinding inflate(LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the XML root are not applied until a container
    // adds the view.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true needs a non-null parent, or addView throws. Attaching happens before bind,
   * so a bind failure leaves the view inside parent.
   */
  public static FragmentViewReminderBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_view_reminder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Requires a ConstraintLayout root. The cast runs first, so any other root type throws
   * ClassCastException before any id is checked.
   */
  public static FragmentViewReminderBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      ConstraintLayout viewReminderRootCl = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // id is set before each lookup, so after a break it names exactly the view that came back
      // null.
      id = R.id.view_reminder_toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      id = R.id.view_reminder_edit_ib;
      ImageButton editButton = ViewBindings.findChildViewById(rootView, id);
      if (editButton == null) {
        break missingId;
      }

      id = R.id.view_reminder_sv;
      ScrollView viewReminderSv = ViewBindings.findChildViewById(rootView, id);
      if (viewReminderSv == null) {
        break missingId;
      }

      // Fetched as plain View; only after the null check is it passed to
      // CarHeaderOrangeBinding.bind, which therefore never receives null.
      id = R.id.reminders_include_orange_layout;
      View remindersIncludeOrangeLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (remindersIncludeOrangeLayoutRoot == null) {
        break missingId;
      }
      CarHeaderOrangeBinding remindersIncludeOrangeLayout = CarHeaderOrangeBinding.bind(remindersIncludeOrangeLayoutRoot);

      id = R.id.view_reminder_cl;
      ConstraintLayout reminderLayout = ViewBindings.findChildViewById(rootView, id);
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.reminder_about_category_tv;
      TextView aboutCategory = ViewBindings.findChildViewById(rootView, id);
      if (aboutCategory == null) {
        break missingId;
      }

      id = R.id.reminder_about_subcategory_tv;
      TextView aboutSubcategory = ViewBindings.findChildViewById(rootView, id);
      if (aboutSubcategory == null) {
        break missingId;
      }

      id = R.id.reminder_settings_divider_v;
      View settingsDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsDivider == null) {
        break missingId;
      }

      id = R.id.reminder_distance_odometer_title_tv;
      TextView distanceTitle = ViewBindings.findChildViewById(rootView, id);
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.reminder_distance_odometer_value_tv;
      TextView distanceValue = ViewBindings.findChildViewById(rootView, id);
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.reminder_distance_odometer_unit_tv;
      TextView distanceUnit = ViewBindings.findChildViewById(rootView, id);
      if (distanceUnit == null) {
        break missingId;
      }

      id = R.id.reminder_settings_vertical_divider_v;
      View settingsVerticalDivider = ViewBindings.findChildViewById(rootView, id);
      if (settingsVerticalDivider == null) {
        break missingId;
      }

      id = R.id.reminder_period_date_title_tv;
      TextView periodDateTitle = ViewBindings.findChildViewById(rootView, id);
      if (periodDateTitle == null) {
        break missingId;
      }

      id = R.id.reminder_period_date_value_tv;
      TextView periodDateValue = ViewBindings.findChildViewById(rootView, id);
      if (periodDateValue == null) {
        break missingId;
      }

      id = R.id.reminder_comments_divider_v;
      View commentsDivider = ViewBindings.findChildViewById(rootView, id);
      if (commentsDivider == null) {
        break missingId;
      }

      id = R.id.view_reminder_comments_title_tv;
      TextView commentsTitle = ViewBindings.findChildViewById(rootView, id);
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.view_reminder_comments_value_tv;
      TextView commentsValue = ViewBindings.findChildViewById(rootView, id);
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.view_reminder_photo_rv;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      // The group goes through the same null check, so a layout without
      // R.id.view_reminder_photo_group fails here even though the Group draws nothing.
      id = R.id.view_reminder_photo_group;
      Group photoGroup = ViewBindings.findChildViewById(rootView, id);
      if (photoGroup == null) {
        break missingId;
      }

      id = R.id.view_remind_me_later_b;
      Button remindLaterButton = ViewBindings.findChildViewById(rootView, id);
      if (remindLaterButton == null) {
        break missingId;
      }

      id = R.id.view_reminder_done_b;
      Button doneButton = ViewBindings.findChildViewById(rootView, id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.view_reminder_delete_fl;
      FrameLayout deleteFrame = ViewBindings.findChildViewById(rootView, id);
      if (deleteFrame == null) {
        break missingId;
      }

      id = R.id.view_reminder_delete_tv;
      TextView deleteText = ViewBindings.findChildViewById(rootView, id);
      if (deleteText == null) {
        break missingId;
      }

      // rootView is cast again for the private root field, so it and viewReminderRootCl are the
      // same object. The argument order must follow the constructor, which the compiler cannot
      // check for same-typed neighbours such as distanceTitle, distanceValue and distanceUnit.
      return new FragmentViewReminderBinding((ConstraintLayout) rootView, viewReminderRootCl,
          toolbar, toolbarTitle, editButton, viewReminderSv, remindersIncludeOrangeLayout,
          reminderLayout, aboutCategory, aboutSubcategory, settingsDivider, distanceTitle,
          distanceValue, distanceUnit, settingsVerticalDivider, periodDateTitle, periodDateValue,
          commentsDivider, commentsTitle, commentsValue, photoList, photoGroup, remindLaterButton,
          doneButton, deleteFrame, deleteText);
    }
    // Reached only after a break. getResourceName turns the failed id into its package:type/entry
    // name; for example, a missing view_reminder_done_b is reported by name instead of by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
