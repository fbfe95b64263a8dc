/*
 * Binds the recover layout: a toolbar, a scroll view, an inner ConstraintLayout, an e-mail input
 * field and a send button under a FrameLayout root. inflate creates it and hands its root to bind,
 * which checks five child ids in order and throws for the first that is absent. One more field,
 * deleteProfileText, is looked up by the constructor itself and is not among the checked ids, so
 * it is null whenever the layout has no R.id.delete_profile_tv.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_recover, whose root is a FrameLayout.
 */
public final class FragmentRecoverBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Filled in the constructor from rootView without a null check; callers must test it before use.
   */
  public final TextView deleteProfileText;

  /**
   * Same object as rootView; bind passes the cast root for both parameters.
   */
  public final FrameLayout rootFl;

  public final Toolbar toolbar;

  public final ScrollView recoverSv;

  /**
   * Bound from R.id.root_cl, a child of the root, so it is a different view from rootFl.
   */
  public final ConstraintLayout rootLayout;

  public final TextInputEditText emailTiet;

  public final Button sendRecoverButton;

  /**
   * Takes no parameter for deleteProfileText; the constructor searches under rootView for it, so
   * building the binding walks the view tree once more.
   */
  private FragmentRecoverBinding(FrameLayout rootView, FrameLayout rootFl, Toolbar toolbar,
      ScrollView recoverSv, ConstraintLayout rootLayout, TextInputEditText emailTiet,
      Button sendRecoverButton) {
    this.rootView = rootView;
    this.deleteProfileText = ViewBindings.findChildViewById(rootView, R.id.delete_profile_tv);
    this.rootFl = rootFl;
    this.toolbar = toolbar;
    this.recoverSv = recoverSv;
    this.rootLayout = rootLayout;
    this.emailTiet = emailTiet;
    this.sendRecoverButton = sendRecoverButton;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentRecoverBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentRecoverBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_recover, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout; it is cast before any lookup, so a wrong root type throws
   * ClassCastException first.
   */
  public static FragmentRecoverBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failing view. For example,
    // if email_tiet is absent, id equals R.id.email_tiet and send_recover_b is never searched.
    missingId: {
      FrameLayout rootFl = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recover_sv;
      ScrollView recoverSv = ViewBindings.findChildViewById(rootView, id);
      if (recoverSv == null) {
        break missingId;
      }

      id = R.id.root_cl;
      ConstraintLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.email_tiet;
      TextInputEditText emailTiet = ViewBindings.findChildViewById(rootView, id);
      if (emailTiet == null) {
        break missingId;
      }

      id = R.id.send_recover_b;
      Button sendRecoverButton = ViewBindings.findChildViewById(rootView, id);
      if (sendRecoverButton == null) {
        break missingId;
      }

      return new FragmentRecoverBinding((FrameLayout) rootView, rootFl, toolbar, recoverSv,
          rootLayout, emailTiet, sendRecoverButton);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
