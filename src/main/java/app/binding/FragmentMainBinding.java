/*
 * Collects the views of R.layout.fragment_main, a CoordinatorLayout, into one object: views for
 * the car, notifications and mileage, two Groups for the mileage states, and a bottom sheet with
 * tabs, a spending history list and a reminders list, each with its own empty-state Group. bind
 * resolves thirty-three ids in a fixed order and fills thirty-five view fields, because two fields
 * are second references to views already found rather than separate lookups. The first absent id
 * ends binding with a NullPointerException naming it. The root is cast to CoordinatorLayout only
 * after every lookup has passed.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_main, whose root is a CoordinatorLayout.
 * carImage and addMileageB are further names of carIv and addActualMillageB, used by the image
 * load listeners.
 */
public final class FragmentMainBinding implements ViewBinding {
  /**
   * Private and returned through getRoot; it is the view passed to bind, cast only at the end of
   * bind.
   */
  private final CoordinatorLayout rootView;

  /**
   * Typed as ImageButton, so the view at this id must be an ImageButton or a subclass, or the
   * assignment in bind fails with ClassCastException.
   */
  public final ImageButton notificationsCenterB;

  public final TextView notificationsCenterBadgeTv;

  public final ImageView carIv;

  /**
   * Refers to the same object as carIv, so any change made through one field is visible through
   * the other.
   */
  public final ImageView carImage;

  public final TextView carNameTv;

  public final ImageView carDetailsIv;

  public final ImageView odometerIv;

  public final TextView millageValueTv;

  public final TextView millageUnitsTv;

  public final TextView lastMillageUpdateTv;

  public final Button millageHistoryB;

  public final Button updateMillageB;

  /**
   * A ConstraintLayout Group applies its visibility to each view it references, so the odometer
   * block can be shown or hidden with one call; noMillageGroup does the same for its block.
   */
  public final Group odometerGroup;

  public final ImageView noMillageCarIv;

  public final TextView noMillageTitleTv;

  public final TextView noMillageMessageTv;

  public final Button addActualMillageB;

  /**
   * The same object as addActualMillageB, so a click listener set through either field replaces
   * one set through the other.
   */
  public final Button addMileageB;

  public final Group noMillageGroup;

  public final Button addExpenseB;

  public final ConstraintLayout bottomSheetCl;

  /**
   * Declared as plain View, like reminderWarningV, so any view class is accepted at its id and
   * only View methods are available without a cast.
   */
  public final View tabsBackgroundV;

  /**
   * A Material TabLayout; the view at tabs_tl must be that class or a subclass for the assignment
   * in bind to succeed.
   */
  public final TabLayout tabsTl;

  public final View reminderWarningV;

  public final RecyclerView spendingHistoryRv;

  public final ImageView emptySpendingHistoryIv;

  public final Group emptySpendingHistoryGroup;

  public final Button viewAllSpendingHistoryB;

  public final Button addExpenseListB;

  public final RecyclerView remindersRv;

  public final ImageView emptyRemindersIv;

  public final Group emptyRemindersGroup;

  public final Button viewAllRemindersB;

  public final Button addReminderB;

  public final Button addReminderListB;

  /**
   * carIv and carImage, and addActualMillageB and addMileageB, are separate parameters, but bind
   * passes the same object for each pair.
   */
  private FragmentMainBinding(CoordinatorLayout rootView, ImageButton notificationsCenterB,
      TextView notificationsCenterBadgeTv, ImageView carIv, ImageView carImage, TextView carNameTv,
      ImageView carDetailsIv, ImageView odometerIv, TextView millageValueTv,
      TextView millageUnitsTv, TextView lastMillageUpdateTv, Button millageHistoryB,
      Button updateMillageB, Group odometerGroup, ImageView noMillageCarIv,
      TextView noMillageTitleTv, TextView noMillageMessageTv, Button addActualMillageB,
      Button addMileageB, Group noMillageGroup, Button addExpenseB, ConstraintLayout bottomSheetCl,
      View tabsBackgroundV, TabLayout tabsTl, View reminderWarningV, RecyclerView spendingHistoryRv,
      ImageView emptySpendingHistoryIv, Group emptySpendingHistoryGroup,
      Button viewAllSpendingHistoryB, Button addExpenseListB, RecyclerView remindersRv,
      ImageView emptyRemindersIv, Group emptyRemindersGroup, Button viewAllRemindersB,
      Button addReminderB, Button addReminderListB) {
    this.rootView = rootView;
    this.notificationsCenterB = notificationsCenterB;
    this.notificationsCenterBadgeTv = notificationsCenterBadgeTv;
    this.carIv = carIv;
    this.carImage = carImage;
    this.carNameTv = carNameTv;
    this.carDetailsIv = carDetailsIv;
    this.odometerIv = odometerIv;
    this.millageValueTv = millageValueTv;
    this.millageUnitsTv = millageUnitsTv;
    this.lastMillageUpdateTv = lastMillageUpdateTv;
    this.millageHistoryB = millageHistoryB;
    this.updateMillageB = updateMillageB;
    this.odometerGroup = odometerGroup;
    this.noMillageCarIv = noMillageCarIv;
    this.noMillageTitleTv = noMillageTitleTv;
    this.noMillageMessageTv = noMillageMessageTv;
    this.addActualMillageB = addActualMillageB;
    this.addMileageB = addMileageB;
    this.noMillageGroup = noMillageGroup;
    this.addExpenseB = addExpenseB;
    this.bottomSheetCl = bottomSheetCl;
    this.tabsBackgroundV = tabsBackgroundV;
    this.tabsTl = tabsTl;
    this.reminderWarningV = reminderWarningV;
    this.spendingHistoryRv = spendingHistoryRv;
    this.emptySpendingHistoryIv = emptySpendingHistoryIv;
    this.emptySpendingHistoryGroup = emptySpendingHistoryGroup;
    this.viewAllSpendingHistoryB = viewAllSpendingHistoryB;
    this.addExpenseListB = addExpenseListB;
    this.remindersRv = remindersRv;
    this.emptyRemindersIv = emptyRemindersIv;
    this.emptyRemindersGroup = emptyRemindersGroup;
    this.viewAllRemindersB = viewAllRemindersB;
    this.addReminderB = addReminderB;
    this.addReminderListB = addReminderListB;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and stays
   * detached.
   */
  public static FragmentMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false here even when attaching is requested, because attaching is done
    // separately below and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Only descendants of rootView are searched, so the root's own id never matches; a view of the
   * wrong class at any id fails its assignment with ClassCastException rather than being reported
   * as missing.
   */
  public static FragmentMainBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The labeled block is the single failure exit: each break leaves with id holding the id of
    // the view that was absent.
    missingId: {
      // Each step assigns id before searching, so the order here decides which id is reported when
      // several views are missing.
      id = R.id.notifications_center_b;
      ImageButton notificationsCenterB = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCenterB == null) {
        break missingId;
      }

      id = R.id.notifications_center_badge_tv;
      TextView notificationsCenterBadgeTv = ViewBindings.findChildViewById(rootView, id);
      if (notificationsCenterBadgeTv == null) {
        break missingId;
      }

      // car_iv is looked up only once; since carImage has no id of its own, it cannot fail
      // separately, and it always shares the result of this lookup.
      id = R.id.car_iv;
      ImageView carIv = ViewBindings.findChildViewById(rootView, id);
      if (carIv == null) {
        break missingId;
      }
      // carImage names the same view as carIv.
      ImageView carImage = carIv;

      id = R.id.car_name_tv;
      TextView carNameTv = ViewBindings.findChildViewById(rootView, id);
      if (carNameTv == null) {
        break missingId;
      }

      id = R.id.car_details_iv;
      ImageView carDetailsIv = ViewBindings.findChildViewById(rootView, id);
      if (carDetailsIv == null) {
        break missingId;
      }

      id = R.id.odometer_iv;
      ImageView odometerIv = ViewBindings.findChildViewById(rootView, id);
      if (odometerIv == null) {
        break missingId;
      }

      id = R.id.millage_value_tv;
      TextView millageValueTv = ViewBindings.findChildViewById(rootView, id);
      if (millageValueTv == null) {
        break missingId;
      }

      id = R.id.millage_units_tv;
      TextView millageUnitsTv = ViewBindings.findChildViewById(rootView, id);
      if (millageUnitsTv == null) {
        break missingId;
      }

      id = R.id.last_millage_update_tv;
      TextView lastMillageUpdateTv = ViewBindings.findChildViewById(rootView, id);
      if (lastMillageUpdateTv == null) {
        break missingId;
      }

      id = R.id.millage_history_b;
      Button millageHistoryB = ViewBindings.findChildViewById(rootView, id);
      if (millageHistoryB == null) {
        break missingId;
      }

      id = R.id.update_millage_b;
      Button updateMillageB = ViewBindings.findChildViewById(rootView, id);
      if (updateMillageB == null) {
        break missingId;
      }

      id = R.id.odometer_group;
      Group odometerGroup = ViewBindings.findChildViewById(rootView, id);
      if (odometerGroup == null) {
        break missingId;
      }

      id = R.id.no_millage_car_iv;
      ImageView noMillageCarIv = ViewBindings.findChildViewById(rootView, id);
      if (noMillageCarIv == null) {
        break missingId;
      }

      id = R.id.no_millage_title_tv;
      TextView noMillageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (noMillageTitleTv == null) {
        break missingId;
      }

      id = R.id.no_millage_message_tv;
      TextView noMillageMessageTv = ViewBindings.findChildViewById(rootView, id);
      if (noMillageMessageTv == null) {
        break missingId;
      }

      // As with carIv, a single lookup serves two fields, so moving or retyping
      // add_actual_millage_b in the layout affects both.
      id = R.id.add_actual_millage_b;
      Button addActualMillageB = ViewBindings.findChildViewById(rootView, id);
      if (addActualMillageB == null) {
        break missingId;
      }
      // addMileageB names the same view as addActualMillageB.
      Button addMileageB = addActualMillageB;

      id = R.id.no_millage_group;
      Group noMillageGroup = ViewBindings.findChildViewById(rootView, id);
      if (noMillageGroup == null) {
        break missingId;
      }

      id = R.id.add_expense_b;
      Button addExpenseB = ViewBindings.findChildViewById(rootView, id);
      if (addExpenseB == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_cl;
      ConstraintLayout bottomSheetCl = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetCl == null) {
        break missingId;
      }

      // Only absence can fail this step, since every view class fits a View variable.
      id = R.id.tabs_background_v;
      View tabsBackgroundV = ViewBindings.findChildViewById(rootView, id);
      if (tabsBackgroundV == null) {
        break missingId;
      }

      id = R.id.tabs_tl;
      TabLayout tabsTl = ViewBindings.findChildViewById(rootView, id);
      if (tabsTl == null) {
        break missingId;
      }

      id = R.id.reminder_warning_v;
      View reminderWarningV = ViewBindings.findChildViewById(rootView, id);
      if (reminderWarningV == null) {
        break missingId;
      }

      id = R.id.spending_history_rv;
      RecyclerView spendingHistoryRv = ViewBindings.findChildViewById(rootView, id);
      if (spendingHistoryRv == null) {
        break missingId;
      }

      id = R.id.empty_spending_history_iv;
      ImageView emptySpendingHistoryIv = ViewBindings.findChildViewById(rootView, id);
      if (emptySpendingHistoryIv == null) {
        break missingId;
      }

      id = R.id.empty_spending_history_group;
      Group emptySpendingHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptySpendingHistoryGroup == null) {
        break missingId;
      }

      id = R.id.view_all_spending_history_b;
      Button viewAllSpendingHistoryB = ViewBindings.findChildViewById(rootView, id);
      if (viewAllSpendingHistoryB == null) {
        break missingId;
      }

      id = R.id.add_expense_list_b;
      Button addExpenseListB = ViewBindings.findChildViewById(rootView, id);
      if (addExpenseListB == null) {
        break missingId;
      }

      id = R.id.reminders_rv;
      RecyclerView remindersRv = ViewBindings.findChildViewById(rootView, id);
      if (remindersRv == null) {
        break missingId;
      }

      id = R.id.empty_reminders_iv;
      ImageView emptyRemindersIv = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersIv == null) {
        break missingId;
      }

      id = R.id.empty_reminders_group;
      Group emptyRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersGroup == null) {
        break missingId;
      }

      id = R.id.view_all_reminders_b;
      Button viewAllRemindersB = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRemindersB == null) {
        break missingId;
      }

      id = R.id.add_reminder_b;
      Button addReminderB = ViewBindings.findChildViewById(rootView, id);
      if (addReminderB == null) {
        break missingId;
      }

      id = R.id.add_reminder_list_b;
      Button addReminderListB = ViewBindings.findChildViewById(rootView, id);
      if (addReminderListB == null) {
        break missingId;
      }

      // Reached only after all thirty-three lookups succeed; a root that is not a
      // CoordinatorLayout throws ClassCastException here.
      return new FragmentMainBinding((CoordinatorLayout) rootView, notificationsCenterB,
          notificationsCenterBadgeTv, carIv, carImage, carNameTv, carDetailsIv, odometerIv,
          millageValueTv, millageUnitsTv, lastMillageUpdateTv, millageHistoryB, updateMillageB,
          odometerGroup, noMillageCarIv, noMillageTitleTv, noMillageMessageTv, addActualMillageB,
          addMileageB, noMillageGroup, addExpenseB, bottomSheetCl, tabsBackgroundV, tabsTl,
          reminderWarningV, spendingHistoryRv, emptySpendingHistoryIv, emptySpendingHistoryGroup,
          viewAllSpendingHistoryB, addExpenseListB, remindersRv, emptyRemindersIv,
          emptyRemindersGroup, viewAllRemindersB, addReminderB, addReminderListB);
    }
    // getResourceName gives the package:type/entry form, so an absent reminders list is reported
    // with a name ending in id/reminders_rv.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so neither bind nor the inflate methods declare it, and
    // inflate passes it to its caller unchanged.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
