/*
 * Gives typed handles on the FrameLayout root, toolbar and text view of the fragment_about_club
 * layout. Each inflate call ends in bind, which looks up the two children in order and throws
 * naming the first one missing; the fields are fixed once bind returns.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_about_club, whose root is a FrameLayout.
 */
public final class FragmentZenraNoBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Toolbar toolbar;

  public final TextView aboutTextTv;

  private FragmentZenraNoBinding(FrameLayout rootView, Toolbar toolbar, TextView aboutTextTv) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.aboutTextTv = aboutTextTv;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentZenraNoBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentZenraNoBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The layout inflated here is fragment_about_club, so the toolbar and about_text_tv ids that
    // bind requires must exist in that layout or every inflate call throws.
    View root = inflater.inflate(R.layout.fragment_about_club, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentZenraNoBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // toolbar is checked first, so when both children are missing the message names only
    // R.id.toolbar.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.about_text_tv;
      TextView aboutTextTv = ViewBindings.findChildViewById(rootView, id);
      if (aboutTextTv == null) {
        break missingId;
      }

      return new FragmentZenraNoBinding((FrameLayout) rootView, toolbar, aboutTextTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
