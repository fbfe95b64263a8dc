/*
 * Wraps one inflated reminders layout in an object that holds a final, typed reference to each
 * required child view, so callers can reach those views without looking them up again. Either
 * inflate overload loads the layout and passes its root to bind. bind casts the root, then checks
 * the children in a fixed order and either builds the instance or throws a NullPointerException
 * naming the first absent id. The constructor is private, so bind is the only way an instance is
 * created, and every field is non-null once it exists.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_reminders, whose root is a FrameLayout.
 */
public final class FragmentRemindersBinding implements ViewBinding {
  /**
   * This is the same object as remindersListRootFl, because bind casts the one root view for both;
   * getRoot returns this reference.
   */
  private final FrameLayout rootView;

  public final FrameLayout remindersListRootFl;

  public final Toolbar toolbar;

  /**
   * Holds a nested binding built from the include's root view by that binding's own bind, not a
   * bare view.
   */
  public final CarHeaderOrangeBinding includeOrangeLayout;

  public final NestedScrollView remindersListSv;

  public final TextView expiredRemindersTv;

  public final RecyclerView expiredRemindersRv;

  public final TextView filtersTitleTv;

  public final RecyclerView categoryFiltersRv;

  public final RecyclerView remindersRv;

  public final Group emptyRemindersGroup;

  public final Group emptyGarageGroup;

  public final Button addCarButton;

  public final Button remindersAddNewB;

  /**
   * Private so that only bind, after every lookup has succeeded, can create an instance; it stores
   * its arguments without checking them.
   */
  private FragmentRemindersBinding(FrameLayout rootView, FrameLayout remindersListRootFl,
      Toolbar toolbar, CarHeaderOrangeBinding includeOrangeLayout, NestedScrollView remindersListSv,
      TextView expiredRemindersTv, RecyclerView expiredRemindersRv, TextView filtersTitleTv,
      RecyclerView categoryFiltersRv, RecyclerView remindersRv, Group emptyRemindersGroup,
      Group emptyGarageGroup, Button addCarButton, Button remindersAddNewB) {
    this.rootView = rootView;
    this.remindersListRootFl = remindersListRootFl;
    this.toolbar = toolbar;
    this.includeOrangeLayout = includeOrangeLayout;
    this.remindersListSv = remindersListSv;
    this.expiredRemindersTv = expiredRemindersTv;
    this.expiredRemindersRv = expiredRemindersRv;
    this.filtersTitleTv = filtersTitleTv;
    this.categoryFiltersRv = categoryFiltersRv;
    this.remindersRv = remindersRv;
    this.emptyRemindersGroup = emptyRemindersGroup;
    this.emptyGarageGroup = emptyGarageGroup;
    this.addCarButton = addCarButton;
    this.remindersAddNewB = remindersAddNewB;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so the root's layout_ attributes are not resolved against any container
   * and nothing is attached.
   */
  public static FragmentRemindersBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentRemindersBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false makes the inflater return the layout's own root rather than the parent, which
    // is the view bind must receive; the parent still supplies layout parameters.
    View root = inflater.inflate(R.layout.fragment_reminders, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException; the one-argument overload always passes false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view, but it must be a FrameLayout with every id below somewhere beneath it;
   * otherwise this method throws a ClassCastException or the NullPointerException at its end.
   */
  public static FragmentRemindersBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The root has no lookup of its own because findChildViewById searches only below the given
      // view; this cast runs first, so a root of another type fails here.
      FrameLayout remindersListRootFl = (FrameLayout) rootView;

      // id is overwritten before each lookup, so after a break it still holds the id that failed.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.reminders_include_orange_layout;
      View includeOrangeLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (includeOrangeLayoutRoot == null) {
        break missingId;
      }
      // Runs only once the include's root is known to exist; an exception from that binding's bind
      // leaves this method before the checks below.
      CarHeaderOrangeBinding includeOrangeLayout = CarHeaderOrangeBinding.bind(includeOrangeLayoutRoot);

      id = R.id.reminders_list_sv;
      NestedScrollView remindersListSv = ViewBindings.findChildViewById(rootView, id);
      if (remindersListSv == null) {
        break missingId;
      }

      id = R.id.expired_reminders_tv;
      TextView expiredRemindersTv = ViewBindings.findChildViewById(rootView, id);
      if (expiredRemindersTv == null) {
        break missingId;
      }

      id = R.id.expired_reminders_rv;
      RecyclerView expiredRemindersRv = ViewBindings.findChildViewById(rootView, id);
      if (expiredRemindersRv == null) {
        break missingId;
      }

      id = R.id.filters_title_tv;
      TextView filtersTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (filtersTitleTv == null) {
        break missingId;
      }

      id = R.id.category_filters_rv;
      RecyclerView categoryFiltersRv = ViewBindings.findChildViewById(rootView, id);
      if (categoryFiltersRv == null) {
        break missingId;
      }

      id = R.id.reminders_rv;
      RecyclerView remindersRv = ViewBindings.findChildViewById(rootView, id);
      if (remindersRv == null) {
        break missingId;
      }

      // The generic result is cast to Group at this assignment, so a view with this id but another
      // class throws ClassCastException instead of breaking out.
      id = R.id.empty_reminders_group;
      Group emptyRemindersGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyRemindersGroup == null) {
        break missingId;
      }

      id = R.id.empty_garage_group;
      Group emptyGarageGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageGroup == null) {
        break missingId;
      }

      id = R.id.add_car_b;
      Button addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.reminders_add_new_b;
      Button remindersAddNewB = ViewBindings.findChildViewById(rootView, id);
      if (remindersAddNewB == null) {
        break missingId;
      }

      return new FragmentRemindersBinding((FrameLayout) rootView, remindersListRootFl, toolbar,
          includeOrangeLayout, remindersListSv, expiredRemindersTv, expiredRemindersRv,
          filtersTitleTv, categoryFiltersRv, remindersRv, emptyRemindersGroup, emptyGarageGroup,
          addCarButton, remindersAddNewB);
    }
    // If reminders_rv were absent, id would still hold R.id.reminders_rv and the message would end
    // in ":id/reminders_rv"; the groups and buttons after it would never be checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
