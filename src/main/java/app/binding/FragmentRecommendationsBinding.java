/*
 * Binds the recommendations layout: a toolbar, a scroll view, an included car header, a linear
 * layout, a tab layout with a ViewPager, an add-car button and a constraint Group. inflate creates
 * the layout and hands its root to bind, which checks eight child ids in order and throws for the
 * first absent one. The included header's root is found by its include id and handed to
 * CarHeaderOrangeBinding.bind, so the header's own views are reached through carHeader. The root
 * doubles as rootCl.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_recommendations, whose root is a
 * ConstraintLayout.
 */
public final class FragmentRecommendationsBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind passes the cast root for both parameters.
   */
  public final ConstraintLayout rootCl;

  public final Toolbar toolbar;

  public final ScrollView recommendationsSv;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.car_header_include.
   */
  public final CarHeaderOrangeBinding carHeader;

  public final LinearLayout recommendationsLl;

  public final TabLayout recommendationsTabs;

  /**
   * Bound from R.id.recommendations_vp; this is the androidx.viewpager ViewPager, not ViewPager2.
   */
  public final ViewPager recommendationsPager;

  public final Button addCarButton;

  /**
   * A ConstraintLayout Group, so setting its visibility changes the views it references.
   */
  public final Group emptyGarageGroup;

  private FragmentRecommendationsBinding(ConstraintLayout rootView, ConstraintLayout rootCl,
      Toolbar toolbar, ScrollView recommendationsSv, CarHeaderOrangeBinding carHeader,
      LinearLayout recommendationsLl, TabLayout recommendationsTabs, ViewPager recommendationsPager,
      Button addCarButton, Group emptyGarageGroup) {
    this.rootView = rootView;
    this.rootCl = rootCl;
    this.toolbar = toolbar;
    this.recommendationsSv = recommendationsSv;
    this.carHeader = carHeader;
    this.recommendationsLl = recommendationsLl;
    this.recommendationsTabs = recommendationsTabs;
    this.recommendationsPager = recommendationsPager;
    this.addCarButton = addCarButton;
    this.emptyGarageGroup = emptyGarageGroup;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentRecommendationsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentRecommendationsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recommendations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; it is cast before any lookup, so a wrong root type throws
   * ClassCastException first.
   */
  public static FragmentRecommendationsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failing view. For example,
    // if add_car_b is absent, id equals R.id.add_car_b and empty_garage_group is never searched.
    missingId: {
      ConstraintLayout rootCl = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recommendations_sv;
      ScrollView recommendationsSv = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsSv == null) {
        break missingId;
      }

      id = R.id.car_header_include;
      View carHeaderRoot = ViewBindings.findChildViewById(rootView, id);
      if (carHeaderRoot == null) {
        break missingId;
      }
      // Any exception from CarHeaderOrangeBinding.bind is not caught here, so it ends this method
      // before recommendations_ll and the later ids are checked.
      CarHeaderOrangeBinding carHeader = CarHeaderOrangeBinding.bind(carHeaderRoot);

      id = R.id.recommendations_ll;
      LinearLayout recommendationsLl = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsLl == null) {
        break missingId;
      }

      id = R.id.recommendations_tl;
      TabLayout recommendationsTabs = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTabs == null) {
        break missingId;
      }

      id = R.id.recommendations_vp;
      ViewPager recommendationsPager = ViewBindings.findChildViewById(rootView, id);
      if (recommendationsPager == null) {
        break missingId;
      }

      id = R.id.add_car_b;
      Button addCarButton = ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.empty_garage_group;
      Group emptyGarageGroup = ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageGroup == null) {
        break missingId;
      }

      return new FragmentRecommendationsBinding((ConstraintLayout) rootView, rootCl, toolbar,
          recommendationsSv, carHeader, recommendationsLl, recommendationsTabs,
          recommendationsPager, addCarButton, emptyGarageGroup);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
