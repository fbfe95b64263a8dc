/*
 * Gives callers typed access to a layout with a ConstraintLayout root: a hand image, a text, a
 * rateNow button, a title, a toolbar, a stars box and nine star images. Stars two to five each
 * have an image plus an empty variant, while star one has only one image. bind looks up sixteen
 * children by id in a fixed order and puts the root itself in container. It then returns the
 * binding, or throws NullPointerException with the resource name of the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class RateAppBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id among the children, distinct from container, which is the root.
   */
  public final ConstraintLayout rateApp;

  public final ImageView rateAppHand;

  public final TextView likeAppText;

  public final Button rateNow;

  /**
   * The same object that getRoot() returns; bind fills it by casting rootView, not by lookup.
   */
  public final ConstraintLayout container;

  public final ImageView starFifthEmpty;

  public final ImageView starFifth;

  public final ImageView starFourthEmpty;

  public final ImageView starFourth;

  /**
   * bind looks up no empty variant for star one, so the binding has nine star fields rather than
   * ten.
   */
  public final ImageView starOne;

  public final ImageView starThirdEmpty;

  public final ImageView starThird;

  public final ImageView starTwoEmpty;

  public final ImageView starTwo;

  public final LinearLayout starsBox;

  public final TextView title;

  public final Toolbar toolbar;

  private RateAppBinding(ConstraintLayout rootView, ConstraintLayout rateApp, ImageView rateAppHand,
      TextView likeAppText, Button rateNow, ConstraintLayout container,
      ImageView starFifthEmpty, ImageView starFifth, ImageView starFourthEmpty,
      ImageView starFourth, ImageView starOne, ImageView starThirdEmpty, ImageView starThird,
      ImageView starTwoEmpty, ImageView starTwo, LinearLayout starsBox, TextView title,
      Toolbar toolbar) {
    this.rootView = rootView;
    this.rateApp = rateApp;
    this.rateAppHand = rateAppHand;
    this.likeAppText = likeAppText;
    this.rateNow = rateNow;
    this.container = container;
    this.starFifthEmpty = starFifthEmpty;
    this.starFifth = starFifth;
    this.starFourthEmpty = starFourthEmpty;
    this.starFourth = starFourth;
    this.starOne = starOne;
    this.starThirdEmpty = starThirdEmpty;
    this.starThird = starThird;
    this.starTwoEmpty = starTwoEmpty;
    this.starTwo = starTwo;
    this.starsBox = starsBox;
    this.title = title;
    this.toolbar = toolbar;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each step stores the id, fetches the child with ViewBindings.findChildViewById and breaks out
   * of missingId on null. The first absent view therefore ends the method at the throw, and later
   * ids go unchecked.
   */
  public static RateAppBinding bind(View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.rateapp_cl;
      ConstraintLayout rateApp = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (rateApp == null) {
        break missingId;
      }

      id = R.id.rateapp_hand_iv;
      ImageView rateAppHand = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rateAppHand == null) {
        break missingId;
      }

      id = R.id.rateapp_like_lanvivex_text_tv;
      TextView likeAppText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (likeAppText == null) {
        break missingId;
      }

      id = R.id.rateapp_rate_now_b;
      Button rateNow = (Button) ViewBindings.findChildViewById(rootView, id);
      if (rateNow == null) {
        break missingId;
      }

      // The cast runs after the first four lookups. A root that is not a ConstraintLayout fails
      // here with ClassCastException, so missing star, title or toolbar views are then never
      // reported.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.rateapp_star_fifth_empty_iv;
      ImageView starFifthEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starFifthEmpty == null) {
        break missingId;
      }

      id = R.id.rateapp_star_fifth_iv;
      ImageView starFifth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starFifth == null) {
        break missingId;
      }

      id = R.id.rateapp_star_fourth_empty_iv;
      ImageView starFourthEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starFourthEmpty == null) {
        break missingId;
      }

      id = R.id.rateapp_star_fourth_iv;
      ImageView starFourth = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starFourth == null) {
        break missingId;
      }

      id = R.id.rateapp_star_one_iv;
      ImageView starOne = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starOne == null) {
        break missingId;
      }

      id = R.id.rateapp_star_third_empty_iv;
      ImageView starThirdEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starThirdEmpty == null) {
        break missingId;
      }

      id = R.id.rateapp_star_third_iv;
      ImageView starThird = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starThird == null) {
        break missingId;
      }

      id = R.id.rateapp_star_two_empty_iv;
      ImageView starTwoEmpty = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starTwoEmpty == null) {
        break missingId;
      }

      id = R.id.rateapp_star_two_iv;
      ImageView starTwo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (starTwo == null) {
        break missingId;
      }

      id = R.id.rateapp_stars_box_ll;
      LinearLayout starsBox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (starsBox == null) {
        break missingId;
      }

      // The generic ids title and toolbar are resolved only under this root, so views with the
      // same ids in other layouts are not picked up.
      id = R.id.title;
      TextView title = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only once all sixteen lookups succeeded, so every field of the new binding is
      // non-null; rootView and container receive the same object.
      return new RateAppBinding((ConstraintLayout) rootView, rateApp, rateAppHand, likeAppText,
          rateNow, container, starFifthEmpty, starFifth, starFourthEmpty, starFourth, starOne,
          starThirdEmpty, starThird, starTwoEmpty, starTwo, starsBox, title, toolbar);
    }
    // Example: if rateapp_star_third_iv is absent, the ten lookups before it pass, id holds
    // R.id.rateapp_star_third_iv, and the message names that id.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
