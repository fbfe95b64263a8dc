package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.viewbinding.ViewBinding;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.result, whose root is a ScrollView. The layout is the
 * result state block that ResultStateViewHelper finds by R.id.result_state_root_sv; the screens
 * that attach that helper include it.
 */
public final class ResultBinding implements ViewBinding {
  private final ScrollView rootView;

  private ResultBinding(ScrollView rootView) {
    this.rootView = rootView;
  }

  @Override
  public ScrollView getRoot() {
    return rootView;
  }

  public static ResultBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ResultBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ResultBinding bind(View rootView) {
    return new ResultBinding((ScrollView) rootView);
  }
}
