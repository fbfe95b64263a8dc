/*
 * Holds typed references to the password-reset screen's views. They are built either by inflating
 * fragment_new_password through inflate or by wrapping an already inflated tree through bind. Both
 * inflate overloads end in bind, which looks up each required child in a fixed order and throws on
 * the first one missing. So a binding that exists has every field set except possibly newPassSv.
 * The root FrameLayout is stored as both rootView and rootFl, and getRoot hands it back for
 * display.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.ScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_new_password, whose root is a FrameLayout.
 */
public final class FragmentNewPasswordBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final ScrollView newPassSv;

  /**
   * Same object as rootView, because bind casts the root itself for this field.
   */
  public final FrameLayout rootFl;

  public final Toolbar toolbar;

  public final ConstraintLayout rootCl;

  public final TextInputLayout passwordTil;

  public final TextInputEditText passwordTiet;

  public final Button sendNewPassB;

  private FragmentNewPasswordBinding(FrameLayout rootView, FrameLayout rootFl, Toolbar toolbar,
      ConstraintLayout rootCl, TextInputLayout passwordTil, TextInputEditText passwordTiet,
      Button sendNewPassB) {
    this.rootView = rootView;
    // newPassSv is looked up here rather than in bind and is not checked. Construction still
    // succeeds and the field is null when no descendant carries new_pass_sv.
    this.newPassSv = ViewBindings.findChildViewById(rootView, R.id.new_pass_sv);
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.rootCl = rootCl;
    this.passwordTil = passwordTil;
    this.passwordTiet = passwordTiet;
    this.sendNewPassB = sendNewPassB;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentNewPasswordBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentNewPasswordBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, but a non-null parent still
    // supplies the layout params. Attaching is then done by hand, and a null parent with
    // attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.fragment_new_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentNewPasswordBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException rather than the missing-view message.
      FrameLayout rootFl = (FrameLayout) rootView;

      // Each step stores the id before its lookup, so a break leaves the failing id behind for the
      // message.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.root_cl;
      ConstraintLayout rootCl = ViewBindings.findChildViewById(rootView, id);
      if (rootCl == null) {
        break missingId;
      }

      id = R.id.password_til;
      TextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      id = R.id.password_tiet;
      TextInputEditText passwordTiet = ViewBindings.findChildViewById(rootView, id);
      if (passwordTiet == null) {
        break missingId;
      }

      id = R.id.send_new_pass_b;
      Button sendNewPassB = ViewBindings.findChildViewById(rootView, id);
      if (sendNewPassB == null) {
        break missingId;
      }

      return new FragmentNewPasswordBinding((FrameLayout) rootView, rootFl, toolbar, rootCl,
          passwordTil, passwordTiet, sendNewPassB);
    }
    // id still holds the id that failed, and getResourceName turns it into a name of the form
    // package:id/password_tiet for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
