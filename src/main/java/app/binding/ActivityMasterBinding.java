/*
 * Builds the binding for R.layout.activity_master. inflate creates the layout unattached and adds
 * it to the parent only when asked; bind then looks up each required child by id. If a child is
 * missing, bind throws a NullPointerException that carries that id's resource name.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.calrovex.tutorials.TutorialView;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.activity_master, whose root is a CoordinatorLayout.
 * fragmentContainer and container are further names of fragmentHolder, the view that holds the
 * screens.
 */
public final class ActivityMasterBinding implements ViewBinding {
  /**
   * rootView is the layout's root, which getRoot returns; the cast in bind requires it to be a
   * CoordinatorLayout.
   */
  private final CoordinatorLayout rootView;

  public final CoordinatorLayout fragmentHolder;

  public final CoordinatorLayout fragmentContainer;

  public final CoordinatorLayout container;

  public final ConstraintLayout bottomNavigationContainer;

  public final BottomNavigationView bottomNavigation;

  public final TutorialView tutorialLayoutTv;

  private ActivityMasterBinding(CoordinatorLayout rootView, CoordinatorLayout fragmentHolder,
      CoordinatorLayout fragmentContainer, CoordinatorLayout container,
      ConstraintLayout bottomNavigationContainer, BottomNavigationView bottomNavigation,
      TutorialView tutorialLayoutTv) {
    this.rootView = rootView;
    this.fragmentHolder = fragmentHolder;
    this.fragmentContainer = fragmentContainer;
    this.container = container;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.bottomNavigation = bottomNavigation;
    this.tutorialLayoutTv = tutorialLayoutTv;
  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityMasterBinding inflate(LayoutInflater inflater) {
    // Passes a null parent with attachToParent false, so the root comes back unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityMasterBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating unattached and then adding the view keeps the returned view as the layout's own
    // root; attachToParent true requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_master, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMasterBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.fragment_holder_fl;
      CoordinatorLayout fragmentHolder = ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }
      // fragmentContainer and container name the same view as fragmentHolder.
      CoordinatorLayout fragmentContainer = fragmentHolder;
      CoordinatorLayout container = fragmentHolder;

      // The lookups run in order: holder, bottom bar container, bottom bar, then tutorial view.
      // Only the first one that is missing gets reported.
      id = R.id.bottom_navigation_cl;
      ConstraintLayout bottomNavigationContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.tutorial_layout_tv;
      TutorialView tutorialLayoutTv = ViewBindings.findChildViewById(rootView, id);
      if (tutorialLayoutTv == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed; the cast throws ClassCastException if the root
      // is not a CoordinatorLayout.
      return new ActivityMasterBinding((CoordinatorLayout) rootView, fragmentHolder,
          fragmentContainer, container, bottomNavigationContainer, bottomNavigation,
          tutorialLayoutTv);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
