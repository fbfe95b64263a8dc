/*
 * Binds the privacy-policy layout, made of a toolbar, a scroll view and a web view under a
 * FrameLayout root. inflate creates the layout and hands its root to bind, which checks three
 * child ids in order and throws for the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_privacy_policy, whose root is a FrameLayout.
 */
public final class FragmentPrivacyPolicyBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView; bind passes the root for both parameters.
   */
  public final FrameLayout privacyRootFl;

  public final Toolbar toolbar;

  public final ScrollView privacyPolicySv;

  public final WebView privacyWebView;

  private FragmentPrivacyPolicyBinding(FrameLayout rootView, FrameLayout privacyRootFl,
      Toolbar toolbar, ScrollView privacyPolicySv, WebView privacyWebView) {
    this.rootView = rootView;
    this.privacyRootFl = privacyRootFl;
    this.toolbar = toolbar;
    this.privacyPolicySv = privacyPolicySv;
    this.privacyWebView = privacyWebView;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentPrivacyPolicyBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentPrivacyPolicyBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_privacy_policy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to FrameLayout first, so a root of another type throws ClassCastException
   * before any id is checked.
   */
  public static FragmentPrivacyPolicyBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      FrameLayout privacyRootFl = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.privacy_policy_sv;
      ScrollView privacyPolicySv = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicySv == null) {
        break missingId;
      }

      // The web view is checked last; if it alone is missing, id still holds R.id.privacy_wv and
      // the message names it.
      id = R.id.privacy_wv;
      WebView privacyWebView = ViewBindings.findChildViewById(rootView, id);
      if (privacyWebView == null) {
        break missingId;
      }

      return new FragmentPrivacyPolicyBinding((FrameLayout) rootView, privacyRootFl, toolbar,
          privacyPolicySv, privacyWebView);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
