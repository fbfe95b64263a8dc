/*
 * Inflates the manuals screen layout, or takes an already inflated one, and resolves its child
 * views into final fields in one pass. Both inflate overloads end in bind, which looks up each
 * child by id in a fixed order and stops at the first one that is absent. That id is reported by
 * resource name in a NullPointerException. The included car header is wrapped in its own nested
 * binding, built from the include's root view. An instance can only come from bind, so a returned
 * binding holds each view it checked.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_manuals, whose root is a ConstraintLayout.
 */
public final class FragmentManualsBinding implements ViewBinding {
  /**
   * The inflated root that getRoot hands out. It is the same object as rootCl.
   */
  private final ConstraintLayout rootView;

  /**
   * The root view itself, obtained by casting rather than by lookup, because
   * ViewBindings.findChildViewById skips the view it is called on.
   */
  public final ConstraintLayout rootCl;

  public final Toolbar toolbar;

  public final NestedScrollView manualsNsv;

  public final ConstraintLayout contentCl;

  /**
   * A nested binding over the included car header layout, so that layout's inner views are reached
   * through this object and are not looked up here.
   */
  public final CarHeaderOrangeBinding carHeaderInclude;

  public final Button chooseCarB;

  public final TextView viewAllText;

  public final FrameLayout lifehacksFm;

  public final RecyclerView lifehacksList;

  public final RecyclerView manualsCategoriesRv;

  public final LinearLayout emptyStateView;

  public final Button leaveRequestButton;

  /**
   * Private, so only bind can create an instance, and only after all its null checks pass.
   */
  private FragmentManualsBinding(ConstraintLayout rootView, ConstraintLayout rootCl,
      Toolbar toolbar, NestedScrollView manualsNsv, ConstraintLayout contentCl,
      CarHeaderOrangeBinding carHeaderInclude, Button chooseCarB, TextView viewAllText,
      FrameLayout lifehacksFm, RecyclerView lifehacksList, RecyclerView manualsCategoriesRv,
      LinearLayout emptyStateView, Button leaveRequestButton) {
    this.rootView = rootView;
    this.rootCl = rootCl;
    this.toolbar = toolbar;
    this.manualsNsv = manualsNsv;
    this.contentCl = contentCl;
    this.carHeaderInclude = carHeaderInclude;
    this.chooseCarB = chooseCarB;
    this.viewAllText = viewAllText;
    this.lifehacksFm = lifehacksFm;
    this.lifehacksList = lifehacksList;
    this.manualsCategoriesRv = manualsCategoriesRv;
    this.emptyStateView = emptyStateView;
    this.leaveRequestButton = leaveRequestButton;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout params from a container and stays
   * detached.
   */
  public static FragmentManualsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent only supplies layout params during inflation. Attaching is a separate
   * addView step, so bind receives the inflated root and not the parent that LayoutInflater would
   * otherwise return. When attachToParent is true, parent must be non-null or addView fails.
   */
  public static FragmentManualsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_manuals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentManualsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned just before each lookup. The order of the checks therefore decides which
    // view is named when several are absent.
    missingId: {
      // A root that is not a ConstraintLayout throws ClassCastException here, before any child
      // lookup runs.
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.manuals_nsv;
      NestedScrollView manualsNsv = ViewBindings.findChildViewById(rootView, id);
      if (manualsNsv == null) {
        break missingId;
      }

      id = R.id.content_cl;
      ConstraintLayout contentCl = ViewBindings.findChildViewById(rootView, id);
      if (contentCl == null) {
        break missingId;
      }

      id = R.id.car_header_include;
      // Looked up as a plain View because its concrete type comes from the included layout.
      // CarHeaderOrangeBinding.bind runs only after the include is known to be present.
      View carHeaderIncludeRoot = ViewBindings.findChildViewById(rootView, id);
      if (carHeaderIncludeRoot == null) {
        break missingId;
      }
      CarHeaderOrangeBinding carHeaderInclude = CarHeaderOrangeBinding.bind(carHeaderIncludeRoot);

      id = R.id.choose_car_b;
      Button chooseCarB = ViewBindings.findChildViewById(rootView, id);
      if (chooseCarB == null) {
        break missingId;
      }

      id = R.id.view_all_tv;
      TextView viewAllText = ViewBindings.findChildViewById(rootView, id);
      if (viewAllText == null) {
        break missingId;
      }

      id = R.id.lifehacks_fm;
      FrameLayout lifehacksFm = ViewBindings.findChildViewById(rootView, id);
      if (lifehacksFm == null) {
        break missingId;
      }

      id = R.id.lifehaks_rv;
      RecyclerView lifehacksList = ViewBindings.findChildViewById(rootView, id);
      if (lifehacksList == null) {
        break missingId;
      }

      id = R.id.manuals_categories_rv;
      RecyclerView manualsCategoriesRv = ViewBindings.findChildViewById(rootView, id);
      if (manualsCategoriesRv == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      LinearLayout emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      id = R.id.leave_request_b;
      Button leaveRequestButton = ViewBindings.findChildViewById(rootView, id);
      if (leaveRequestButton == null) {
        break missingId;
      }

      return new FragmentManualsBinding((ConstraintLayout) rootView, rootCl, toolbar, manualsNsv,
          contentCl, carHeaderInclude, chooseCarB, viewAllText, lifehacksFm, lifehacksList,
          manualsCategoriesRv, emptyStateView, leaveRequestButton);
    }
    // Reached only through a break. getResourceName turns the numeric id into a readable
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
