/*
 * Holds typed references to the child views of a dashboard layout whose root is a
 * CoordinatorLayout, so callers reach each child through a final field instead of repeated
 * findViewById calls. The static bind method is the only way to build an instance. It looks up
 * each child id under the given root in a fixed order and stops at the first id it cannot find,
 * throwing a NullPointerException that names that id; otherwise it passes all views to the private
 * constructor. After bind returns, every public field is non-null and points into the tree
 * returned by getRoot, and the class itself never changes those views.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.google.android.material.tabs.TabLayout;

import de.lanvivex.club.R;

/**
 * Implements ViewBinding by returning the CoordinatorLayout from getRoot; all fields are final, so
 * an instance stays tied to the one view tree it was bound to.
 */
public final class CarDashboardBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to CoordinatorLayout only after all lookups succeeded; outside
   * code reaches it only through getRoot.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final Button addExpenseButton;

  @NonNull
  public final Button addExpenseListButton;

  @NonNull
  public final Button addMileageButton;

  @NonNull
  public final ImageButton addOdometerButton;

  @NonNull
  public final Button addReminderButton;

  @NonNull
  public final Button addReminderListButton;

  @NonNull
  public final ConstraintLayout bottomSheetLayout;

  @NonNull
  public final TabLayout bottomSheetTabs;

  /**
   * Typed as the Material ShapeableImageView, so a plain ImageView under car_iv fails the
   * assignment in bind with ClassCastException.
   */
  @NonNull
  public final ShapeableImageView carImage;

  @NonNull
  public final ImageView carMakerLogo;

  @NonNull
  public final View carPodium;

  /**
   * A ConstraintLayout Group holds no layout of its own: setting its visibility changes the
   * visibility of the views it references, which this class does not list.
   */
  @NonNull
  public final Group emptyRemindersGroup;

  @NonNull
  public final Group emptySpendingHistoryGroup;

  @NonNull
  public final TextView fullCarNameText;

  @NonNull
  public final TextView lastUpdatedText;

  @NonNull
  public final ConstraintLayout mainWithCarLayout;

  /**
   * Looked up under the mileage_history_b id, so the id, not this field name, is what appears in
   * the missing-view message.
   */
  @NonNull
  public final Button draveFenButton;

  @NonNull
  public final TextView noMileageMessage;

  @NonNull
  public final TextView noMileageTitle;

  /**
   * Looked up under the no_millage_group id; use that spelling when searching for it.
   */
  @NonNull
  public final Group noMileageGroup;

  @NonNull
  public final TextView noRemindersMessage;

  @NonNull
  public final TextView noRemindersTitle;

  @NonNull
  public final TextView noSpendingsMessage;

  @NonNull
  public final TextView noSpendingsTitle;

  @NonNull
  public final TextView notificationsBadge;

  @NonNull
  public final ImageButton notificationsButton;

  @NonNull
  public final View odometerArea;

  @NonNull
  public final Group odometerGroup;

  @NonNull
  public final TextView odometerTitle;

  @NonNull
  public final TextView odometerUnits;

  @NonNull
  public final TextView odometerValue;

  @NonNull
  public final ImageButton openGarageButton;

  @NonNull
  public final View reminderWarningView;

  /**
   * Bound with no adapter or layout manager, and a RecyclerView shows no items until the caller
   * sets both; the same holds for spendingHistoryList.
   */
  @NonNull
  public final RecyclerView remindersList;

  @NonNull
  public final RecyclerView spendingHistoryList;

  @NonNull
  public final View tabsDivider;

  @NonNull
  public final Button viewAllRemindersButton;

  @NonNull
  public final Button viewAllSpendingHistoryButton;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * Arguments are positional and many share a type, eight Button and twelve TextView parameters
   * among them, so swapping two of one type still compiles and silently binds the wrong view; keep
   * this order matched to the call at the end of bind.
   */
  private CarDashboardBinding(@NonNull CoordinatorLayout rootView, @NonNull Button addExpenseButton,
      @NonNull Button addExpenseListButton, @NonNull Button addMileageButton,
      @NonNull ImageButton addOdometerButton, @NonNull Button addReminderButton,
      @NonNull Button addReminderListButton, @NonNull ConstraintLayout bottomSheetLayout,
      @NonNull TabLayout bottomSheetTabs, @NonNull ShapeableImageView carImage,
      @NonNull ImageView carMakerLogo, @NonNull View carPodium,
      @NonNull Group emptyRemindersGroup, @NonNull Group emptySpendingHistoryGroup,
      @NonNull TextView fullCarNameText, @NonNull TextView lastUpdatedText,
      @NonNull ConstraintLayout mainWithCarLayout, @NonNull Button draveFenButton,
      @NonNull TextView noMileageMessage, @NonNull TextView noMileageTitle,
      @NonNull Group noMileageGroup, @NonNull TextView noRemindersMessage,
      @NonNull TextView noRemindersTitle, @NonNull TextView noSpendingsMessage,
      @NonNull TextView noSpendingsTitle, @NonNull TextView notificationsBadge,
      @NonNull ImageButton notificationsButton, @NonNull View odometerArea,
      @NonNull Group odometerGroup, @NonNull TextView odometerTitle,
      @NonNull TextView odometerUnits, @NonNull TextView odometerValue,
      @NonNull ImageButton openGarageButton, @NonNull View reminderWarningView,
      @NonNull RecyclerView remindersList, @NonNull RecyclerView spendingHistoryList,
      @NonNull View tabsDivider, @NonNull Button viewAllRemindersButton,
      @NonNull Button viewAllSpendingHistoryButton) {
    this.rootView = rootView;
    this.addExpenseButton = addExpenseButton;
    this.addExpenseListButton = addExpenseListButton;
    this.addMileageButton = addMileageButton;
    this.addOdometerButton = addOdometerButton;
    this.addReminderButton = addReminderButton;
    this.addReminderListButton = addReminderListButton;
    this.bottomSheetLayout = bottomSheetLayout;
    this.bottomSheetTabs = bottomSheetTabs;
    this.carImage = carImage;
    this.carMakerLogo = carMakerLogo;
    this.carPodium = carPodium;
    this.emptyRemindersGroup = emptyRemindersGroup;
    this.emptySpendingHistoryGroup = emptySpendingHistoryGroup;
    this.fullCarNameText = fullCarNameText;
    this.lastUpdatedText = lastUpdatedText;
    this.mainWithCarLayout = mainWithCarLayout;
    this.draveFenButton = draveFenButton;
    this.noMileageMessage = noMileageMessage;
    this.noMileageTitle = noMileageTitle;
    this.noMileageGroup = noMileageGroup;
    this.noRemindersMessage = noRemindersMessage;
    this.noRemindersTitle = noRemindersTitle;
    this.noSpendingsMessage = noSpendingsMessage;
    this.noSpendingsTitle = noSpendingsTitle;
    this.notificationsBadge = notificationsBadge;
    this.notificationsButton = notificationsButton;
    this.odometerArea = odometerArea;
    this.odometerGroup = odometerGroup;
    this.odometerTitle = odometerTitle;
    this.odometerUnits = odometerUnits;
    this.odometerValue = odometerValue;
    this.openGarageButton = openGarageButton;
    this.reminderWarningView = reminderWarningView;
    this.remindersList = remindersList;
    this.spendingHistoryList = spendingHistoryList;
    this.tabsDivider = tabsDivider;
    this.viewAllRemindersButton = viewAllRemindersButton;
    this.viewAllSpendingHistoryButton = viewAllSpendingHistoryButton;
  }

  /**
   * Returns the same root on every call, typed as CoordinatorLayout, which narrows the View return
   * type declared by the ViewBinding interface.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Must run on the main thread, per its annotation. Expects an already inflated tree whose root
   * is a CoordinatorLayout; with another root type the lookups can all succeed and only the final
   * cast throws ClassCastException, so a missing view is reported before a wrong root type.
   */
  @NonNull
  @MainThread
  public static CarDashboardBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Labeled block used as a forward jump: any failed lookup leaves it with break, skipping the
    // return, and falls through to the error code below with id still holding that lookup's id.
    missingId: {
      // Lookups run in alphabetical order of their id names, and only the first absent view is
      // reported; if both add_expense_b and car_iv are missing, the message names add_expense_b
      // and says nothing of car_iv.
      id = R.id.add_expense_b;
      // findChildViewById returns null when no view under rootView carries this id, which is the
      // only case turned into the missing-view error; a view with this id but of another class is
      // not reported as missing, because the assignment to a Button throws ClassCastException
      // instead.
      Button addExpenseButton = ViewBindings.findChildViewById(rootView, id);
      if (addExpenseButton == null) {
        break missingId;
      }

      id = R.id.add_expense_list_b;
      Button addExpenseListButton = ViewBindings.findChildViewById(rootView, id);
      if (addExpenseListButton == null) {
        break missingId;
      }

      id = R.id.add_mileage_b;
      Button addMileageButton = ViewBindings.findChildViewById(rootView, id);
      if (addMileageButton == null) {
        break missingId;
      }

      id = R.id.add_odometer_ib;
      ImageButton addOdometerButton = ViewBindings.findChildViewById(rootView, id);
      if (addOdometerButton == null) {
        break missingId;
      }

      id = R.id.add_reminder_b;
      Button addReminderButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderButton == null) {
        break missingId;
      }

      id = R.id.add_reminder_list_b;
      Button addReminderListButton = ViewBindings.findChildViewById(rootView, id);
      if (addReminderListButton == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_cl;
      ConstraintLayout bottomSheetLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetLayout == null) {
        break missingId;
      }

      id = R.id.bottom_sheet_tl;
      TabLayout bottomSheetTabs = ViewBindings.findChildViewById(rootView, id);
      if (bottomSheetTabs == null) {
        break missingId;
      }

      id = R.id.car_iv;
      ShapeableImageView carImage = ViewBindings.findChildViewById(rootView, id);
      if (carImage == null) {
        break missingId;
      }

      id = R.id.car_maker_logo_iv;
      ImageView carMakerLogo = ViewBindings.findChildViewById(rootView, id);
      if (carMakerLogo == null) {
        break missingId;
      }

      id = R.id.car_podium_v;
      View carPodium = ViewBindings.findChildViewById(rootView, id);
      if (carPodium == null) {
        break missingId;
      }

      id = R.id.empty_reminders_group;
      Group emptyRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersGroup == null) {
        break missingId;
      }

      id = R.id.empty_spending_history_group;
      Group emptySpendingHistoryGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptySpendingHistoryGroup == null) {
        break missingId;
      }

      id = R.id.full_car_name_tv;
      TextView fullCarNameText = ViewBindings.findChildViewById(rootView, id);
      if (fullCarNameText == null) {
        break missingId;
      }

      id = R.id.last_updated_tv;
      TextView lastUpdatedText = ViewBindings.findChildViewById(rootView, id);
      if (lastUpdatedText == null) {
        break missingId;
      }

      // Like bottomSheetLayout, this ConstraintLayout is a child found by id, not the root, which
      // is the CoordinatorLayout.
      id = R.id.main_with_car_cl;
      ConstraintLayout mainWithCarLayout = ViewBindings.findChildViewById(rootView, id);
      if (mainWithCarLayout == null) {
        break missingId;
      }

      id = R.id.mileage_history_b;
      Button draveFenButton = ViewBindings.findChildViewById(rootView, id);
      if (draveFenButton == null) {
        break missingId;
      }

      id = R.id.no_mileage_message;
      TextView noMileageMessage = ViewBindings.findChildViewById(rootView, id);
      if (noMileageMessage == null) {
        break missingId;
      }

      id = R.id.no_mileage_title;
      TextView noMileageTitle = ViewBindings.findChildViewById(rootView, id);
      if (noMileageTitle == null) {
        break missingId;
      }

      id = R.id.no_millage_group;
      Group noMileageGroup = ViewBindings.findChildViewById(rootView, id);
      if (noMileageGroup == null) {
        break missingId;
      }

      id = R.id.no_reminders_message_tv;
      TextView noRemindersMessage = ViewBindings.findChildViewById(rootView, id);
      if (noRemindersMessage == null) {
        break missingId;
      }

      id = R.id.no_reminders_title_tv;
      TextView noRemindersTitle = ViewBindings.findChildViewById(rootView, id);
      if (noRemindersTitle == null) {
        break missingId;
      }

      id = R.id.no_spendings_message_tv;
      TextView noSpendingsMessage = ViewBindings.findChildViewById(rootView, id);
      if (noSpendingsMessage == null) {
        break missingId;
      }

      id = R.id.no_spendings_title_tv;
      TextView noSpendingsTitle = ViewBindings.findChildViewById(rootView, id);
      if (noSpendingsTitle == null) {
        break missingId;
      }

      id = R.id.notifications_center_badge_tv;
      TextView notificationsBadge = ViewBindings.findChildViewById(rootView, id);
      if (notificationsBadge == null) {
        break missingId;
      }

      id = R.id.notifications_center_ib;
      ImageButton notificationsButton = ViewBindings.findChildViewById(rootView, id);
      if (notificationsButton == null) {
        break missingId;
      }

      id = R.id.odometer_area_v;
      View odometerArea = ViewBindings.findChildViewById(rootView, id);
      if (odometerArea == null) {
        break missingId;
      }

      id = R.id.odometer_group;
      Group odometerGroup = ViewBindings.findChildViewById(rootView, id);
      if (odometerGroup == null) {
        break missingId;
      }

      id = R.id.odometer_title_tv;
      TextView odometerTitle = ViewBindings.findChildViewById(rootView, id);
      if (odometerTitle == null) {
        break missingId;
      }

      id = R.id.odometer_units_tv;
      TextView odometerUnits = ViewBindings.findChildViewById(rootView, id);
      if (odometerUnits == null) {
        break missingId;
      }

      id = R.id.odometer_value_tv;
      TextView odometerValue = ViewBindings.findChildViewById(rootView, id);
      if (odometerValue == null) {
        break missingId;
      }

      id = R.id.open_garage_ib;
      ImageButton openGarageButton = ViewBindings.findChildViewById(rootView, id);
      if (openGarageButton == null) {
        break missingId;
      }

      id = R.id.reminder_warning_v;
      View reminderWarningView = ViewBindings.findChildViewById(rootView, id);
      if (reminderWarningView == null) {
        break missingId;
      }

      id = R.id.reminders_rv;
      RecyclerView remindersList = ViewBindings.findChildViewById(rootView, id);
      if (remindersList == null) {
        break missingId;
      }

      id = R.id.spending_history_rv;
      RecyclerView spendingHistoryList = ViewBindings.findChildViewById(rootView, id);
      if (spendingHistoryList == null) {
        break missingId;
      }

      id = R.id.tabs_divide_v;
      View tabsDivider = ViewBindings.findChildViewById(rootView, id);
      if (tabsDivider == null) {
        break missingId;
      }

      id = R.id.view_all_reminders_b;
      Button viewAllRemindersButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllRemindersButton == null) {
        break missingId;
      }

      id = R.id.view_all_spending_history_b;
      Button viewAllSpendingHistoryButton = ViewBindings.findChildViewById(rootView, id);
      if (viewAllSpendingHistoryButton == null) {
        break missingId;
      }

      // Reached only when every lookup found a view. The cast of rootView is the last check, so a
      // wrong root type surfaces as ClassCastException only once all ids were present.
      return new CarDashboardBinding((CoordinatorLayout) rootView, addExpenseButton,
          addExpenseListButton, addMileageButton, addOdometerButton, addReminderButton,
          addReminderListButton, bottomSheetLayout, bottomSheetTabs, carImage, carMakerLogo,
          carPodium, emptyRemindersGroup, emptySpendingHistoryGroup, fullCarNameText,
          lastUpdatedText, mainWithCarLayout, draveFenButton, noMileageMessage,
          noMileageTitle, noMileageGroup, noRemindersMessage, noRemindersTitle, noSpendingsMessage,
          noSpendingsTitle, notificationsBadge, notificationsButton, odometerArea, odometerGroup,
          odometerTitle, odometerUnits, odometerValue, openGarageButton, reminderWarningView,
          remindersList, spendingHistoryList, tabsDivider, viewAllRemindersButton,
          viewAllSpendingHistoryButton);
    }
    // Turns the recorded id into its full resource name in the package:type/entry form; for
    // example, when add_mileage_b is absent, id holds R.id.add_mileage_b and the name ends in
    // id/add_mileage_b.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked NullPointerException, so callers need no try block; the message is the fixed
    // prefix followed by that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
