/*
 * Collects the views of a reminder details screen into one object, including a nested binding for
 * an included header layout. bind receives the inflated ConstraintLayout root and looks up each
 * required child by resource ID in a fixed sequence, aborting with an exception that names the
 * first ID it cannot find. When every lookup succeeds, it builds the included header's binding
 * from that header's view and passes everything to the private constructor, which only stores
 * references. getRoot, rootContainer and the root given to bind are one and the same view.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import de.lanvivex.club.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the view reminder layout.
 */
public final class ReminderDetailsBinding implements ViewBinding {

  /**
   * Root layout.
   */
  private final ConstraintLayout rootLayout;
  /**
   * TextView about category name.
   */
  public final TextView aboutCategory;
  /**
   * About divider.
   */
  public final View aboutDivider;
  /**
   * TextView about subcategory name.
   */
  public final TextView aboutSubcategory;
  /**
   * Comments divider.
   */
  public final View commentsDivider;
  /**
   * TextView distance title.
   */
  public final TextView distanceTitle;
  /**
   * TextView distance unit.
   */
  public final TextView distanceUnit;
  /**
   * TextView distance value.
   */
  public final TextView distanceValue;
  /**
   * TextView date title.
   */
  public final TextView periodDateTitle;
  /**
   * TextView date value.
   */
  public final TextView periodDateValue;
  /**
   * Photo button.
   */
  public final ImageButton photoButton;
  /**
   * Settings divider.
   */
  public final View settingsDivider;
  /**
   * Vertical settings divider.
   */
  public final View settingsVerticalDivider;
  /**
   * Include orange.
   */
  public final CarHeaderBinding orangeLayout;
  /**
   * Info divider.
   */
  public final View infoDivider;
  /**
   * TextView info text.
   */
  public final TextView infoText;
  /**
   * Toolbar view.
   */
  public final Toolbar toolbar;
  /**
   * Remind me later button.
   */
  public final Button remindLaterButton;
  /**
   * TextView about text.
   */
  public final TextView viewAboutText;
  /**
   * Container reminder view.
   */
  public final ConstraintLayout reminderLayout;
  /**
   * TextView comments title.
   */
  public final TextView commentsTitle;
  /**
   * TextView comments value.
   */
  public final TextView commentsValue;
  /**
   * Delete container.
   */
  public final FrameLayout deleteFrame;
  /**
   * TextView delete text.
   */
  public final TextView deleteText;
  /**
   * Done button.
   */
  public final Button doneButton;
  /**
   * Edit button.
   */
  public final ImageButton editButton;
  /**
   * Guideline in constraintLayout.
   */
  public final Guideline guideline;
  /**
   * Photo group.
   */
  public final Group photoGroup;
  /**
   * List of photos.
   */
  public final RecyclerView photoList;
  /**
   * TextView photo text.
   */
  public final TextView photoText;
  /**
   * Root layout.
   */
  public final ConstraintLayout rootContainer;
  /**
   * ScrollView with content to scroll.
   */
  public final ScrollView scrollView;
  /**
   * Toolbar container.
   */
  public final ConstraintLayout toolbarLayout;
  /**
   * TextView toolbar title.
   */
  public final TextView toolbarTitle;

  /**
   * Called only from bind after all lookups have succeeded; it stores each argument as given and
   * does no checking of its own, so its 34 parameters must stay in the same order as the arguments
   * in bind's constructor call.
   */
  private ReminderDetailsBinding(
      ConstraintLayout rootLayout,
      TextView aboutCategory,
      View aboutDivider,
      TextView aboutSubcategory,
      View commentsDivider,
      TextView distanceTitle,
      TextView distanceUnit,
      TextView distanceValue,
      TextView periodDateTitle,
      TextView periodDateValue,
      ImageButton photoButton,
      View settingsDivider,
      View settingsVerticalDivider,
      CarHeaderBinding orangeLayout,
      View infoDivider,
      TextView infoText,
      Toolbar toolbar,
      Button remindLaterButton,
      TextView viewAboutText,
      ConstraintLayout reminderLayout,
      TextView commentsTitle,
      TextView commentsValue,
      FrameLayout deleteFrame,
      TextView deleteText,
      Button doneButton,
      ImageButton editButton,
      Guideline guideline,
      Group photoGroup,
      RecyclerView photoList,
      TextView photoText,
      ConstraintLayout rootContainer,
      ScrollView scrollView,
      ConstraintLayout toolbarLayout,
      TextView toolbarTitle
  ) {
    // Every field is final and assigned once here, so the binding keeps pointing at the views
    // found at bind time even if the layout is changed later.
    this.rootLayout = rootLayout;
    this.aboutCategory = aboutCategory;
    this.aboutDivider = aboutDivider;
    this.aboutSubcategory = aboutSubcategory;
    this.commentsDivider = commentsDivider;
    this.distanceTitle = distanceTitle;
    this.distanceUnit = distanceUnit;
    this.distanceValue = distanceValue;
    this.periodDateTitle = periodDateTitle;
    this.periodDateValue = periodDateValue;
    this.photoButton = photoButton;
    this.settingsDivider = settingsDivider;
    this.settingsVerticalDivider = settingsVerticalDivider;
    // Holds the CarHeaderBinding that bind built from the included view, not the included view
    // itself.
    this.orangeLayout = orangeLayout;
    this.infoDivider = infoDivider;
    this.infoText = infoText;
    this.toolbar = toolbar;
    this.remindLaterButton = remindLaterButton;
    this.viewAboutText = viewAboutText;
    this.reminderLayout = reminderLayout;
    this.commentsTitle = commentsTitle;
    this.commentsValue = commentsValue;
    this.deleteFrame = deleteFrame;
    this.deleteText = deleteText;
    this.doneButton = doneButton;
    this.editButton = editButton;
    this.guideline = guideline;
    this.photoGroup = photoGroup;
    this.photoList = photoList;
    this.photoText = photoText;
    // bind passes the root view here as well, so rootContainer is the same object getRoot returns.
    this.rootContainer = rootContainer;
    this.scrollView = scrollView;
    this.toolbarLayout = toolbarLayout;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Returns the exact view passed to bind, typed as ConstraintLayout because bind cast it to
    // that class before construction.
    return rootLayout;
  }

  /**
   * id is reassigned before every lookup, so on a break it names the missing view. For example, if
   * reminder_period_date_value_tv is absent, the eight lookups before it pass, id holds that ID
   * when the null comes back, and the message reports it. Since lookups run in the order shown,
   * only the first missing ID is reported even when several are absent.
   */
  public static ReminderDetailsBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.reminder_about_category_tv;
      // The cast happens before the null check, so a null result reaches the missing-view path,
      // while a view of the wrong class under this ID throws a ClassCastException instead.
      TextView aboutCategory = ((TextView) ViewBindings.findChildViewById(view, id));
      if (aboutCategory == null) {
        break missingId;
      }

      id = R.id.reminder_about_divider_v;
      // Dividers are kept as plain View with no cast, so any view class under this ID is accepted.
      View aboutDivider = ViewBindings.findChildViewById(view, id);
      if (aboutDivider == null) {
        break missingId;
      }

      id = R.id.reminder_about_subcategory_tv;
      TextView aboutSubcategory = ((TextView) ViewBindings.findChildViewById(view, id));
      if (aboutSubcategory == null) {
        break missingId;
      }

      id = R.id.reminder_comments_divider_v;
      View commentsDivider = ViewBindings.findChildViewById(view, id);
      if (commentsDivider == null) {
        break missingId;
      }

      id = R.id.reminder_distance_odometer_title_tv;
      TextView distanceTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (distanceTitle == null) {
        break missingId;
      }

      id = R.id.reminder_distance_odometer_unit_tv;
      TextView distanceUnit = ((TextView) ViewBindings.findChildViewById(view, id));
      if (distanceUnit == null) {
        break missingId;
      }

      id = R.id.reminder_distance_odometer_value_tv;
      TextView distanceValue = ((TextView) ViewBindings.findChildViewById(view, id));
      if (distanceValue == null) {
        break missingId;
      }

      id = R.id.reminder_period_date_title_tv;
      TextView periodDateTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (periodDateTitle == null) {
        break missingId;
      }

      id = R.id.reminder_period_date_value_tv;
      TextView periodDateValue = ((TextView) ViewBindings.findChildViewById(view, id));
      if (periodDateValue == null) {
        break missingId;
      }

      id = R.id.reminder_photo_ib;
      ImageButton photoButton = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (photoButton == null) {
        break missingId;
      }

      id = R.id.reminder_settings_divider_v;
      View settingsDivider = ViewBindings.findChildViewById(view, id);
      if (settingsDivider == null) {
        break missingId;
      }

      id = R.id.reminder_settings_vertical_divider_v;
      View settingsVerticalDivider = ViewBindings.findChildViewById(view, id);
      if (settingsVerticalDivider == null) {
        break missingId;
      }

      id = R.id.reminders_include_orange_layout;
      // The included layout's root is first found as a plain View and null-checked like any other
      // child; only then is it handed to CarHeaderBinding.bind, whose result is passed to the
      // constructor in place of the raw view.
      View orangeLayout = ViewBindings.findChildViewById(view, id);
      if (orangeLayout == null) {
        break missingId;
      }
      // This nested bind runs before the remaining lookups, so if a later lookup in this method
      // fails, the header binding just created is discarded along with everything else.
      CarHeaderBinding bindingCarHeaderBinding = CarHeaderBinding.bind(orangeLayout);

      id = R.id.reminders_info_divider_v;
      View infoDivider = ViewBindings.findChildViewById(view, id);
      if (infoDivider == null) {
        break missingId;
      }

      id = R.id.reminders_info_tv;
      TextView infoText = ((TextView) ViewBindings.findChildViewById(view, id));
      if (infoText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(view, id));
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.view_remind_me_later_b;
      Button remindLaterButton = ((Button) ViewBindings.findChildViewById(view, id));
      if (remindLaterButton == null) {
        break missingId;
      }

      id = R.id.view_reminder_about_tv;
      TextView viewAboutText = ((TextView) ViewBindings.findChildViewById(view, id));
      if (viewAboutText == null) {
        break missingId;
      }

      id = R.id.view_reminder_cl;
      ConstraintLayout reminderLayout = ((ConstraintLayout) ViewBindings.findChildViewById(view, id));
      if (reminderLayout == null) {
        break missingId;
      }

      id = R.id.view_reminder_comments_title_tv;
      TextView commentsTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (commentsTitle == null) {
        break missingId;
      }

      id = R.id.view_reminder_comments_value_tv;
      TextView commentsValue = ((TextView) ViewBindings.findChildViewById(view, id));
      if (commentsValue == null) {
        break missingId;
      }

      id = R.id.view_reminder_delete_fl;
      FrameLayout deleteFrame = ((FrameLayout) ViewBindings.findChildViewById(view, id));
      if (deleteFrame == null) {
        break missingId;
      }

      id = R.id.view_reminder_delete_tv;
      TextView deleteText = ((TextView) ViewBindings.findChildViewById(view, id));
      if (deleteText == null) {
        break missingId;
      }

      id = R.id.view_reminder_done_b;
      Button doneButton = ((Button) ViewBindings.findChildViewById(view, id));
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.view_reminder_edit_ib;
      ImageButton editButton = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (editButton == null) {
        break missingId;
      }

      id = R.id.view_reminder_guideline_gl;
      // Guideline and Group are ConstraintLayout helpers that are themselves views in the
      // hierarchy, so they are found, cast and null-checked like any other child.
      Guideline guideline = ((Guideline) ViewBindings.findChildViewById(view, id));
      if (guideline == null) {
        break missingId;
      }

      id = R.id.view_reminder_photo_group;
      Group photoGroup = ((Group) ViewBindings.findChildViewById(view, id));
      if (photoGroup == null) {
        break missingId;
      }

      id = R.id.view_reminder_photo_rv;
      RecyclerView photoList = ((RecyclerView) ViewBindings.findChildViewById(view, id));
      if (photoList == null) {
        break missingId;
      }

      id = R.id.view_reminder_photo_tv;
      TextView photoText = ((TextView) ViewBindings.findChildViewById(view, id));
      if (photoText == null) {
        break missingId;
      }

      // The root is cast, not looked up, so bind must be given a ConstraintLayout; a root of
      // another class fails here with a ClassCastException, but only once every lookup above has
      // succeeded.
      ConstraintLayout rootLayout = ((ConstraintLayout) view);

      id = R.id.view_reminder_sv;
      ScrollView scrollView = ((ScrollView) ViewBindings.findChildViewById(view, id));
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.view_reminder_toolbar_cl;
      ConstraintLayout toolbarLayout = ((ConstraintLayout) ViewBindings.findChildViewById(view, id));
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.view_reminder_toolbar_title_tv;
      TextView toolbarTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (toolbarTitle == null) {
        break missingId;
      }

      // Two arguments differ from what bind looked up: bindingCarHeaderBinding is passed in place
      // of the raw included view, and rootLayout is passed twice, once as the root and once as
      // rootContainer. Since many neighbouring parameters share types such as TextView, a
      // reordering would still compile yet assign the wrong views.
      return new ReminderDetailsBinding(rootLayout, aboutCategory, aboutDivider, aboutSubcategory,
          commentsDivider, distanceTitle, distanceUnit, distanceValue, periodDateTitle,
          periodDateValue, photoButton, settingsDivider, settingsVerticalDivider,
          bindingCarHeaderBinding, infoDivider, infoText, toolbar, remindLaterButton, viewAboutText,
          reminderLayout, commentsTitle, commentsValue, deleteFrame, deleteText, doneButton,
          editButton, guideline, photoGroup, photoList, photoText, rootLayout, scrollView,
          toolbarLayout, toolbarTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    // Reached only through a break out of the labelled block; getResourceName expands id to its
    // full package, type and entry name so the message says which view the layout lacks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
