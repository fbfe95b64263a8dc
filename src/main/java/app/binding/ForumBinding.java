/*
 * Binds a screen made of a WebView with a Toolbar and a title TextView under a ConstraintLayout
 * root. bind searches for the three children in order through nested null checks. It returns an
 * instance once all three are present. Otherwise it throws a NullPointerException that names the
 * first id it could not find.
 */
package app.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ForumBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final WebView forumWebView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  private ForumBinding(@NonNull final ConstraintLayout root, @NonNull final WebView forumWebView,
                       @NonNull final Toolbar toolbar, @NonNull final TextView toolbarTitle) {
    this.root = root;
    this.forumWebView = forumWebView;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * Nested ifs take the place of a labeled block, but the effect is the same: i always holds the
   * id of the last lookup made.
   */
  @NonNull
  public static ForumBinding bind(@NonNull View rootView) {
            int i = R.id.forum_wv;
    var forumWv = (WebView) ViewBindings.findChildViewById(rootView, i);
    if (forumWv != null) {
      i = R.id.toolbar;
      final var toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, i);
      if (toolbar != null) {
        i = R.id.toolbar_title_tv;
        final var toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, i);
        if (toolbarTitle != null) {
          // The root cast throws ClassCastException if rootView is not a ConstraintLayout.
          return new ForumBinding((ConstraintLayout) rootView, forumWv, toolbar, toolbarTitle);
        }
      }
    }
    // This line is reached only when a lookup returned null. If toolbar is absent, i is
    // R.id.toolbar and toolbar_title_tv is never searched.
    final String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
