/*
 * Binds a reminders screen whose root is a ConstraintLayout, holding a toolbar, a nested scroll
 * view, three RecyclerViews, two ConstraintLayout Groups and an included header that is bound as
 * its own CarHeaderBinding. bind looks up each child by id, stops at the first one not found and
 * throws a NullPointerException naming it; on success it passes the views to the private
 * constructor. The root is stored twice, as the private rootView returned by getRoot and as the
 * public mainLayout field, both the same object.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class RemindersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button addCarButton;

  @NonNull
  public final RecyclerView categoryFiltersList;

  @NonNull
  public final Group emptyGarageGroup;

  @NonNull
  public final ImageView emptyGarageIcon;

  @NonNull
  public final TextView emptyGarageMessage;

  @NonNull
  public final TextView emptyGarageTitle;

  @NonNull
  public final Group emptyRemindersGroup;

  @NonNull
  public final ImageView emptyRemindersIcon;

  @NonNull
  public final TextView emptyRemindersMessage;

  @NonNull
  public final TextView emptyRemindersTitle;

  @NonNull
  public final RecyclerView expiredRemindersList;

  @NonNull
  public final TextView expiredRemindersTitle;

  @NonNull
  public final TextView filtersTitle;

  @NonNull
  public final Button addReminderButton;

  /**
   * A nested binding rather than a view: it wraps the layout found under
   * reminders_include_orange_layout, and that layout's children are reached through
   * CarHeaderBinding, not through this class.
   */
  @NonNull
  public final CarHeaderBinding includeOrangeLayout;

  /**
   * Same object as rootView; bind takes it from the root by cast, not by id lookup, so it is never
   * reported missing.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  @NonNull
  public final NestedScrollView remindersScroll;

  @NonNull
  public final RecyclerView remindersList;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final Toolbar toolbar;

  /**
   * bind passes the same object for rootView and mainLayout. Arguments are positional, and seven
   * are TextViews, so reordering same-typed ones compiles but binds the wrong views.
   */
  private RemindersBinding(@NonNull ConstraintLayout rootView, @NonNull Button addCarButton,
      @NonNull RecyclerView categoryFiltersList, @NonNull Group emptyGarageGroup,
      @NonNull ImageView emptyGarageIcon, @NonNull TextView emptyGarageMessage,
      @NonNull TextView emptyGarageTitle, @NonNull Group emptyRemindersGroup,
      @NonNull ImageView emptyRemindersIcon, @NonNull TextView emptyRemindersMessage,
      @NonNull TextView emptyRemindersTitle, @NonNull RecyclerView expiredRemindersList,
      @NonNull TextView expiredRemindersTitle, @NonNull TextView filtersTitle,
      @NonNull Button addReminderButton, @NonNull CarHeaderBinding includeOrangeLayout,
      @NonNull ConstraintLayout mainLayout, @NonNull NestedScrollView remindersScroll,
      @NonNull RecyclerView remindersList, @NonNull TextView toolbarTitle, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.categoryFiltersList = categoryFiltersList;
    this.emptyGarageGroup = emptyGarageGroup;
    this.emptyGarageIcon = emptyGarageIcon;
    this.emptyGarageMessage = emptyGarageMessage;
    this.emptyGarageTitle = emptyGarageTitle;
    this.emptyRemindersGroup = emptyRemindersGroup;
    this.emptyRemindersIcon = emptyRemindersIcon;
    this.emptyRemindersMessage = emptyRemindersMessage;
    this.emptyRemindersTitle = emptyRemindersTitle;
    this.expiredRemindersList = expiredRemindersList;
    this.expiredRemindersTitle = expiredRemindersTitle;
    this.filtersTitle = filtersTitle;
    this.addReminderButton = addReminderButton;
    this.includeOrangeLayout = includeOrangeLayout;
    this.mainLayout = mainLayout;
    this.remindersScroll = remindersScroll;
    this.remindersList = remindersList;
    this.toolbarTitle = toolbarTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Main-thread only, per its annotation. Besides the missing-id path, failures can also come out
   * of CarHeaderBinding.bind or from the root cast partway through, and neither of those passes
   * through the error code at the end.
   */
  @NonNull
  @MainThread
  public static RemindersBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.add_car_b;
      Button addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.category_filters_rv;
      RecyclerView categoryFiltersList = ViewBindings.findChildViewById(rootView, id);
      if (categoryFiltersList == null) {
        break missingId;
      }

      id = R.id.empty_garage_group;
      Group emptyGarageGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageGroup == null) {
        break missingId;
      }

      id = R.id.empty_garage_iv;
      ImageView emptyGarageIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageIcon == null) {
        break missingId;
      }

      id = R.id.empty_garage_message_tv;
      TextView emptyGarageMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageMessage == null) {
        break missingId;
      }

      id = R.id.empty_garage_title_tv;
      TextView emptyGarageTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageTitle == null) {
        break missingId;
      }

      id = R.id.empty_reminders_group;
      Group emptyRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersGroup == null) {
        break missingId;
      }

      id = R.id.empty_reminders_iv;
      ImageView emptyRemindersIcon = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersIcon == null) {
        break missingId;
      }

      id = R.id.empty_reminders_message_tv;
      TextView emptyRemindersMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersMessage == null) {
        break missingId;
      }

      id = R.id.empty_reminders_title_tv;
      TextView emptyRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersTitle == null) {
        break missingId;
      }

      id = R.id.expired_reminders_rv;
      RecyclerView expiredRemindersList = ViewBindings.findChildViewById(rootView, id);
      if (expiredRemindersList == null) {
        break missingId;
      }

      id = R.id.expired_reminders_tv;
      TextView expiredRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (expiredRemindersTitle == null) {
        break missingId;
      }

      id = R.id.filters_title_tv;
      TextView filtersTitle = ViewBindings.findChildViewById(rootView, id);
      if (filtersTitle == null) {
        break missingId;
      }

      id = R.id.reminders_add_new_b;
      Button addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
        break missingId;
      }

      // The included header is first fetched as a plain View so that its absence is caught here
      // and reported under this id.
      id = R.id.reminders_include_orange_layout;
      View includeOrangeLayout = ViewBindings.findChildViewById(rootView, id);
      if (includeOrangeLayout == null) {
        break missingId;
      }
      // Binds the header's own children; anything thrown inside this call leaves bind at once, so
      // the id variable plays no part in it.
      CarHeaderBinding binding_includeOrangeLayout = CarHeaderBinding.bind(includeOrangeLayout);

      // Cast before the remaining lookups, so a root of another type throws ClassCastException
      // even when a later view is also missing; for example, with reminders_rv absent and a wrong
      // root type, the caller sees the cast error, not the missing-id message.
      ConstraintLayout mainLayout = (ConstraintLayout) rootView;

      id = R.id.reminders_list_sv;
      NestedScrollView remindersScroll = ViewBindings.findChildViewById(rootView, id);
      if (remindersScroll == null) {
        break missingId;
      }

      id = R.id.reminders_rv;
      RecyclerView remindersList = ViewBindings.findChildViewById(rootView, id);
      if (remindersList == null) {
        break missingId;
      }

      id = R.id.reminders_toolbar_title_tv;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Typed as the AppCompat Toolbar, which does not extend the platform android.widget.Toolbar,
      // so a platform toolbar under this id fails the assignment with ClassCastException.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // mainLayout goes in twice, once as the root and once for the public field.
      return new RemindersBinding(mainLayout, addCarButton, categoryFiltersList,
          emptyGarageGroup, emptyGarageIcon, emptyGarageMessage, emptyGarageTitle,
          emptyRemindersGroup, emptyRemindersIcon, emptyRemindersMessage, emptyRemindersTitle,
          expiredRemindersList, expiredRemindersTitle, filtersTitle, addReminderButton,
          binding_includeOrangeLayout, mainLayout, remindersScroll, remindersList,
          toolbarTitle, toolbar);
    }
    // id still holds the last id tried, which is the missing one; a failure while binding the
    // header never reaches this line.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
