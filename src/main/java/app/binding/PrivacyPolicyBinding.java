/*
 * Binds a privacy policy screen with a FrameLayout root holding a ScrollView, a WebView, a Toolbar
 * and a title TextView. bind checks four child ids in order and throws a NullPointerException
 * naming the first one absent. Otherwise it returns an instance in which the root FrameLayout
 * fills both the private root field and the public container field.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PrivacyPolicyBinding implements ViewBinding {
  /**
   * The root view handed to bind and returned by getRoot. It shares its name with bind's parameter
   * but is a field of this instance.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ScrollView privacyPolicyScroll;

  /**
   * The same FrameLayout as the root, because bind passes the cast root for this argument too.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final WebView privacyWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private PrivacyPolicyBinding(@NonNull final FrameLayout rootView, @NonNull final ScrollView privacyPolicyScroll,
                              @NonNull final FrameLayout container, @NonNull final WebView privacyWebView, @NonNull final Toolbar toolbar,
                              @NonNull final TextView toolbarTitle) {
    this.rootView = rootView;
    this.privacyPolicyScroll = privacyPolicyScroll;
    this.container = container;
    this.privacyWebView = privacyWebView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyPolicyBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id naming it. If privacy_wv is missing, the message names
    // privacy_wv and the toolbar ids are not searched.
    missingId: {
      id = R.id.privacy_policy_sv;

      ScrollView privacyPolicyScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyScroll == null) {
        break missingId;
      }

      // The cast runs only after privacy_policy_sv is found. It throws ClassCastException if the
      // root is not a FrameLayout.
      FrameLayout frameLayout = (FrameLayout) rootView;

      id = R.id.privacy_wv;
      // privacy_wv and privacy_policy_sv are looked up independently, so nothing here requires the
      // WebView to sit inside the ScrollView.
      WebView privacyWebView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (privacyWebView == null) {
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

      // rootView is cast a second time for the root argument, yielding the same object as
      // frameLayout.
      return new PrivacyPolicyBinding((FrameLayout) rootView, privacyPolicyScroll, frameLayout,
                privacyWebView, toolbar, toolbarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
