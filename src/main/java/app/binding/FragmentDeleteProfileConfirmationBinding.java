/*
 * Binds the profile-deletion confirmation layout to final, typed view fields, following the same
 * flow as the other bindings. inflate builds the tree and bind looks up each required id in order.
 * The private constructor runs only when no view is missing; otherwise bind ends with a
 * NullPointerException naming the first missing resource.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.SuffixTextInputLayout;

/**
 * Typed references to the views of R.layout.fragment_delete_profile_confirmation, whose root is a
 * FrameLayout.
 */
public final class FragmentDeleteProfileConfirmationBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final FrameLayout rootFl;

  public final Toolbar toolbar;

  public final ScrollView contentSv;

  /**
   * Declared as SuffixTextInputLayout, so a view of another class under this id fails the cast in
   * bind.
   */
  public final SuffixTextInputLayout passwordTil;

  public final TextInputEditText passwordTiet;

  public final Button deleteProfileB;

  /**
   * Private, so instances come only from bind, after every lookup has returned non-null.
   */
  private FragmentDeleteProfileConfirmationBinding(FrameLayout rootView, FrameLayout rootFl,
      Toolbar toolbar, ScrollView contentSv, SuffixTextInputLayout passwordTil,
      TextInputEditText passwordTiet, Button deleteProfileB) {
    this.rootView = rootView;
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.contentSv = contentSv;
    this.passwordTil = passwordTil;
    this.passwordTiet = passwordTiet;
    this.deleteProfileB = deleteProfileB;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentDeleteProfileConfirmationBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentDeleteProfileConfirmationBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot stays false so the layout's own root comes back for bind to cast, and a true
    // flag attaches by hand below; with a null parent, that attach throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_delete_profile_confirmation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentDeleteProfileConfirmationBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Unchecked cast of the root itself; any class other than FrameLayout throws
      // ClassCastException before the lookups start.
      FrameLayout rootFl = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content_sv;
      ScrollView contentSv = ViewBindings.findChildViewById(rootView, id);
      if (contentSv == null) {
        break missingId;
      }

      id = R.id.password_til;
      SuffixTextInputLayout passwordTil = ViewBindings.findChildViewById(rootView, id);
      if (passwordTil == null) {
        break missingId;
      }

      id = R.id.password_tiet;
      TextInputEditText passwordTiet = ViewBindings.findChildViewById(rootView, id);
      if (passwordTiet == null) {
        break missingId;
      }

      id = R.id.delete_profile_b;
      Button deleteProfileB = ViewBindings.findChildViewById(rootView, id);
      if (deleteProfileB == null) {
        break missingId;
      }

      return new FragmentDeleteProfileConfirmationBinding((FrameLayout) rootView, rootFl, toolbar,
          contentSv, passwordTil, passwordTiet, deleteProfileB);
    }
    // Only the first missing id reaches this point, turned into its full resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
