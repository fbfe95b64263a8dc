/*
 * Wraps the inflated period-selection layout in an object that holds one field per required view.
 * Callers either inflate the layout through inflate, which hands the new root to bind, or pass an
 * existing root straight to bind. bind looks up six child views by id in a fixed order and either
 * builds the binding or throws for the first id it cannot find, so every child view field of a
 * returned binding is non-null.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_period_select, whose root is a FrameLayout.
 */
public final class FragmentPeriodSelectBinding implements ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind stores the same view it was given, cast to
   * FrameLayout.
   */
  private final FrameLayout rootView;

  public final Toolbar toolbar;

  public final ConstraintLayout periodSelectRootCl;

  public final ScrollView periodSelectSv;

  public final LinearLayout periodSelectYearsLl;

  public final TextView periodUnselectTv;

  public final Button periodSelectB;

  /**
   * Private, so instances come only from bind, which has already checked every child view argument
   * for null.
   */
  private FragmentPeriodSelectBinding(FrameLayout rootView, Toolbar toolbar,
      ConstraintLayout periodSelectRootCl, ScrollView periodSelectSv,
      LinearLayout periodSelectYearsLl, TextView periodUnselectTv, Button periodSelectB) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.periodSelectRootCl = periodSelectRootCl;
    this.periodSelectSv = periodSelectSv;
    this.periodSelectYearsLl = periodSelectYearsLl;
    this.periodUnselectTv = periodUnselectTv;
    this.periodSelectB = periodSelectB;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container.
   */
  public static FragmentPeriodSelectBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentPeriodSelectBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving the adding to the branch below.
    View root = inflater.inflate(R.layout.fragment_period_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere; it must be a FrameLayout, or the cast in the constructor
   * call throws ClassCastException, which happens only after all six lookups succeed.
   */
  public static FragmentPeriodSelectBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before every lookup, so when a break leaves the block it still holds the id
    // that failed. For example, if the toolbar is found but period_select_root_cl is not, id
    // equals R.id.period_select_root_cl and the message names that view.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.period_select_root_cl;
      ConstraintLayout periodSelectRootCl = ViewBindings.findChildViewById(rootView, id);
      if (periodSelectRootCl == null) {
        break missingId;
      }

      id = R.id.period_select_sv;
      ScrollView periodSelectSv = ViewBindings.findChildViewById(rootView, id);
      if (periodSelectSv == null) {
        break missingId;
      }

      id = R.id.period_select_years_ll;
      LinearLayout periodSelectYearsLl = ViewBindings.findChildViewById(rootView, id);
      if (periodSelectYearsLl == null) {
        break missingId;
      }

      id = R.id.period_unselect_tv;
      TextView periodUnselectTv = ViewBindings.findChildViewById(rootView, id);
      if (periodUnselectTv == null) {
        break missingId;
      }

      id = R.id.period_select_b;
      Button periodSelectB = ViewBindings.findChildViewById(rootView, id);
      if (periodSelectB == null) {
        break missingId;
      }

      return new FragmentPeriodSelectBinding((FrameLayout) rootView, toolbar, periodSelectRootCl,
          periodSelectSv, periodSelectYearsLl, periodUnselectTv, periodSelectB);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers catching other exception
    // types will not see it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
