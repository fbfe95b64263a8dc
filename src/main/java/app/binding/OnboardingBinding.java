/*
 * Holds the views of an onboarding screen whose root is the custom OnboardingBg view: a
 * ViewPager2, a dots container, a logo, a skip text and a start button. bind checks each child and
 * returns a filled holder, or throws naming the first absent id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.screens.onboarding.OnboardingBg;

public final class OnboardingBinding implements ViewBinding {
  /**
   * This field shares its name with bind's parameter, and it holds the same root object as
   * onboardingBg.
   */
  private final OnboardingBg rootView;

  public final LinearLayout dotsLl;

  public final ImageView logoIv;

  public final OnboardingBg onboardingBg;

  public final ViewPager2 onboardingVp;

  public final TextView skipTv;

  public final Button startB;

  private OnboardingBinding(OnboardingBg rootView, LinearLayout dotsLl, ImageView logoIv,
      OnboardingBg onboardingBg, ViewPager2 onboardingVp, TextView skipTv, Button startB) {
    this.rootView = rootView;
    this.dotsLl = dotsLl;
    this.logoIv = logoIv;
    this.onboardingBg = onboardingBg;
    this.onboardingVp = onboardingVp;
    this.skipTv = skipTv;
    this.startB = startB;
  }

  @Override
  public OnboardingBg getRoot() {
    return rootView;
  }

  /**
   * rootView must be an OnboardingBg, since it is cast to that type twice. A root of another class
   * throws ClassCastException, but only once dots_ll and logo_iv have been found.
   */
  public static OnboardingBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.dots_ll;
      LinearLayout dotsLl = ViewBindings.findChildViewById(rootView, id);
      if (dotsLl == null) {
        break missingId;
      }

      id = R.id.logo_iv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      OnboardingBg onboardingBg = (OnboardingBg) rootView;

      id = R.id.onboarding_vp;
      ViewPager2 onboardingVp = ViewBindings.findChildViewById(rootView, id);
      if (onboardingVp == null) {
        break missingId;
      }

      id = R.id.skip_tv;
      TextView skipTv = ViewBindings.findChildViewById(rootView, id);
      if (skipTv == null) {
        break missingId;
      }

      id = R.id.start_b;
      // The view under start_b is assigned to a Button. A Button subclass in the layout passes,
      // while any other view class throws ClassCastException.
      Button startB = ViewBindings.findChildViewById(rootView, id);
      if (startB == null) {
        break missingId;
      }

      return new OnboardingBinding((OnboardingBg) rootView, dotsLl, logoIv, onboardingBg,
          onboardingVp, skipTv, startB);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
