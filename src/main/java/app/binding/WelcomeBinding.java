/*
 * Gives callers typed access to a layout with a ConstraintLayout root: a guest image button with
 * its LinearLayout and text, a registerSignin button, a title, a message, a logo and a WelcomeBg
 * view. bind looks up eight children by id, casting each to its expected class, and then reuses
 * the root as container. It returns the binding once every child is found; otherwise it throws
 * NullPointerException naming the first missing id.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.screens.welcome.WelcomeBg;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class WelcomeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ImageButton guestButton;

  public final LinearLayout guest;

  public final TextView guestText;

  public final Button registerSignin;

  /**
   * Declared as AppCompatTextView, narrower than the TextView used for guestText, so the view with
   * id title_tv must be an AppCompatTextView or the cast in bind fails.
   */
  public final AppCompatTextView title;

  /**
   * The cast in bind requires the view with id welcome_bg_ll to be a WelcomeBg; a view of any
   * other class there throws ClassCastException.
   */
  public final WelcomeBg welcomeBg;

  public final ImageView welcomeLogo;

  public final AppCompatTextView welcomeMessage;

  public final ConstraintLayout container;

  private WelcomeBinding(ConstraintLayout rootView, ImageButton guestButton, LinearLayout guest,
      TextView guestText, Button registerSignin, AppCompatTextView title, WelcomeBg welcomeBg,
      ImageView welcomeLogo, AppCompatTextView welcomeMessage, ConstraintLayout container) {
    this.rootView = rootView;
    this.guestButton = guestButton;
    this.guest = guest;
    this.guestText = guestText;
    this.registerSignin = registerSignin;
    this.title = title;
    this.welcomeBg = welcomeBg;
    this.welcomeLogo = welcomeLogo;
    this.welcomeMessage = welcomeMessage;
    this.container = container;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All eight lookups run before the root is cast. A missing child is therefore reported as
   * NullPointerException even when the root is not a ConstraintLayout, and the root cast can fail
   * only once every child is found.
   */
  public static WelcomeBinding bind(View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.guest_ib;
      ImageButton guestButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (guestButton == null) {
        break missingId;
      }

      id = R.id.guest_ll;
      LinearLayout guest = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (guest == null) {
        break missingId;
      }

      id = R.id.guest_tv;
      TextView guestText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (guestText == null) {
        break missingId;
      }

      id = R.id.register_signin_b;
      Button registerSignin = (Button) ViewBindings.findChildViewById(rootView, id);
      if (registerSignin == null) {
        break missingId;
      }

      id = R.id.title_tv;
      AppCompatTextView title = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.welcome_bg_ll;
      WelcomeBg welcomeBg = (WelcomeBg) ViewBindings.findChildViewById(rootView, id);
      if (welcomeBg == null) {
        break missingId;
      }

      id = R.id.welcome_logo_iv;
      ImageView welcomeLogo = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeLogo == null) {
        break missingId;
      }

      id = R.id.welcome_msg_tv;
      AppCompatTextView welcomeMessage = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (welcomeMessage == null) {
        break missingId;
      }

      // The constructor stores the root both as rootView and as container, so getRoot() and
      // container are the same object.
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new WelcomeBinding((ConstraintLayout) rootView, guestButton, guest, guestText,
          registerSignin, title, welcomeBg, welcomeLogo, welcomeMessage, container);
    }
    // Reached only by a break; for example, a layout without welcome_logo_iv passes the first six
    // lookups, and the message names welcome_logo_iv.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
