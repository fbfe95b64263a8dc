/*
 * Gives callers typed access to the views of one inflated layout whose root is a FrameLayout, such
 * as the email, password and repeat-password inputs, the subscribe checkbox and the toolbar, so
 * they need no id lookups of their own. The constructor is private, so bind is the only way to get
 * an instance. It looks up each required child by id in a fixed order and casts it, then returns a
 * fully populated binding or throws NullPointerException naming the first id it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class AuthBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button auth;

  public final TextView authHint;

  public final ScrollView authScroll;

  public final TextInputEditText email;

  /**
   * Declared as SuffixTextInputLayout, so the view with id email_til must be of that class; a view
   * of any other class there fails the cast in bind.
   */
  public final SuffixTextInputLayout emailLayout;

  public final TextView forgotPassword;

  public final TextInputEditText passwordRepeat;

  public final SuffixTextInputLayout passwordRepeatLayout;

  public final TextInputEditText password;

  public final SuffixTextInputLayout passwordLayout;

  public final TextView privacyPolicy;

  public final ConstraintLayout container;

  /**
   * Not looked up by id: bind casts the root itself into this field, so frame and getRoot() return
   * the same FrameLayout, while container is a separate child found by id.
   */
  public final FrameLayout frame;

  public final LinearLayout subscribeCheckbox;

  public final AppCompatCheckBox subscribeToNews;

  public final TextView subscribeText;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  /**
   * Only bind calls this, and only after every lookup returned a view, so no field is ever null;
   * the references are stored as given.
   */
  private AuthBinding(FrameLayout rootView, Button auth, TextView authHint, ScrollView authScroll,
      TextInputEditText email, SuffixTextInputLayout emailLayout, TextView forgotPassword,
      TextInputEditText passwordRepeat, SuffixTextInputLayout passwordRepeatLayout,
      TextInputEditText password, SuffixTextInputLayout passwordLayout, TextView privacyPolicy,
      ConstraintLayout container, FrameLayout frame, LinearLayout subscribeCheckbox,
      AppCompatCheckBox subscribeToNews, TextView subscribeText, Toolbar toolbar,
      TextView toolbarTitle) {
    this.rootView = rootView;
    this.auth = auth;
    this.authHint = authHint;
    this.authScroll = authScroll;
    this.email = email;
    this.emailLayout = emailLayout;
    this.forgotPassword = forgotPassword;
    this.passwordRepeat = passwordRepeat;
    this.passwordRepeatLayout = passwordRepeatLayout;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.privacyPolicy = privacyPolicy;
    this.container = container;
    this.frame = frame;
    this.subscribeCheckbox = subscribeCheckbox;
    this.subscribeToNews = subscribeToNews;
    this.subscribeText = subscribeText;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Each lookup uses ViewBindings.findChildViewById, which searches the children of rootView, and
   * breaks out of missingId on null, skipping the return. Only the first missing id is reported,
   * because later ids are never looked up. A view that is found but has the wrong class fails its
   * cast with ClassCastException instead.
   */
  public static AuthBinding bind(View rootView) {
    // id holds the view looked up last, so a missing one can be named in the exception
    int id;
    missingId: {
      id = R.id.auth_b;
      Button auth = (Button) ViewBindings.findChildViewById(rootView, id);
      if (auth == null) {
        break missingId;
      }

      id = R.id.auth_hint_tv;
      TextView authHint = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (authHint == null) {
        break missingId;
      }

      id = R.id.auth_sv;
      ScrollView authScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (authScroll == null) {
        break missingId;
      }

      id = R.id.email_tiet;
      TextInputEditText email = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.email_til;
      SuffixTextInputLayout emailLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.forgot_password_tv;
      TextView forgotPassword = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (forgotPassword == null) {
        break missingId;
      }

      id = R.id.password_repeat_tiet;
      TextInputEditText passwordRepeat = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeat == null) {
        break missingId;
      }

      id = R.id.password_repeat_til;
      SuffixTextInputLayout passwordRepeatLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordRepeatLayout == null) {
        break missingId;
      }

      id = R.id.password_tiet;
      TextInputEditText password = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_til;
      SuffixTextInputLayout passwordLayout = (SuffixTextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.privacy_policy_tv;
      TextView privacyPolicy = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      // The ConstraintLayout with id root_cl is a child under the FrameLayout root, not the root
      // itself, so it goes through a null-checked lookup like the other views.
      id = R.id.root_cl;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // This cast sits between lookups, so a root that is not a FrameLayout throws
      // ClassCastException here once the first twelve views are found, before the subscribe and
      // toolbar ids are checked.
      FrameLayout frame = (FrameLayout) rootView;

      id = R.id.subscribe_checkbox_ll;
      LinearLayout subscribeCheckbox = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (subscribeCheckbox == null) {
        break missingId;
      }

      id = R.id.subscribe_to_news_cb;
      AppCompatCheckBox subscribeToNews = (AppCompatCheckBox) ViewBindings.findChildViewById(rootView, id);
      if (subscribeToNews == null) {
        break missingId;
      }

      id = R.id.subscribe_tv;
      TextView subscribeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subscribeText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new AuthBinding((FrameLayout) rootView, auth, authHint, authScroll, email, emailLayout,
          forgotPassword, passwordRepeat, passwordRepeatLayout, password, passwordLayout,
          privacyPolicy, container, frame, subscribeCheckbox, subscribeToNews, subscribeText, toolbar,
          toolbarTitle);
    }
    // Reached only by a break. For example, if forgot_password_tv is absent, the first five
    // lookups pass, id is left at R.id.forgot_password_tv, and the message ends with that id's
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}
