/*
 * Binds the main screen: a CoordinatorLayout root holding a BottomNavigationView and its
 * ConstraintLayout container, a CoordinatorLayout fragment holder, a Lottie animation view and a
 * TutorialView. bind looks up five children in order and throws a NullPointerException naming the
 * first one that is missing. Otherwise it builds an instance in which both root and contentLayout
 * refer to the root view.
 */
package app.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.calrovex.tutorials.TutorialView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class MainActivityBinding implements ViewBinding {
  /**
   * This is the view passed to bind and returned by getRoot. contentLayout holds the same object.
   */
  @NonNull
  private final CoordinatorLayout root;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ConstraintLayout bottomNavigationContainer;

  /**
   * A child CoordinatorLayout found under R.id.fragment_holder_fl, separate from the root.
   */
  @NonNull
  public final CoordinatorLayout fragmentHolder;

  /**
   * The same object as root: bind casts rootView itself into this field rather than looking up a
   * child.
   */
  @NonNull
  public final CoordinatorLayout contentLayout;

  @NonNull
  public final LottieAnimationView preloaderAnimation;

  /**
   * Found under R.id.tutorial_layout_tv and cast to TutorialView. A view with that id but another
   * type causes a ClassCastException.
   */
  @NonNull
  public final TutorialView tutorialView;

  private MainActivityBinding(@NonNull final CoordinatorLayout rootView,
              @NonNull final BottomNavigationView bottomNavigation, @NonNull final ConstraintLayout bottomNavigationContainer,
              @NonNull final CoordinatorLayout fragmentHolder, @NonNull final CoordinatorLayout contentLayout, @NonNull final LottieAnimationView preloaderAnimation,
              @NonNull final TutorialView tutorialView) {
    this.root = rootView;
    this.bottomNavigation = bottomNavigation;
    this.bottomNavigationContainer = bottomNavigationContainer;
    this.fragmentHolder = fragmentHolder;
    this.contentLayout = contentLayout;
    this.preloaderAnimation = preloaderAnimation;
    this.tutorialView = tutorialView;
  }

  @NonNull
  @Override
  public CoordinatorLayout getRoot() {
    return root;
  }

  @NonNull
  public static MainActivityBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks here with id still set to that lookup. If preloader_lav is missing,
    // the message names preloader_lav and tutorial_layout_tv is never searched.
    missingId: {
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = (BottomNavigationView) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_cl;
      ConstraintLayout bottomNavigationContainer = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationContainer == null) {
        break missingId;
      }

      id = R.id.fragment_holder_fl;
      CoordinatorLayout fragmentHolder = (CoordinatorLayout) ViewBindings.findChildViewById(rootView, id);
      if (fragmentHolder == null) {
        break missingId;
      }

      // This cast runs only after the first three children are found. If the root is not a
      // CoordinatorLayout, it throws ClassCastException before the preloader and tutorial views
      // are checked.
      CoordinatorLayout contentLayout = (CoordinatorLayout) rootView;

      id = R.id.preloader_lav;
      LottieAnimationView preloaderAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (preloaderAnimation == null) {
        break missingId;
      }

      id = R.id.tutorial_layout_tv;
      TutorialView tutorialView = (TutorialView) ViewBindings.findChildViewById(rootView, id);
      if (tutorialView == null) {
        break missingId;
      }

      // rootView is cast again for root, giving the same object already stored in contentLayout.
      return new MainActivityBinding((CoordinatorLayout) rootView, bottomNavigation,
              bottomNavigationContainer, fragmentHolder, contentLayout, preloaderAnimation,
              tutorialView);
    }
    // The name has the form package:id/entry for the id held by the last failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
