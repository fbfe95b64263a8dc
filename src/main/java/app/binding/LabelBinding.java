/*
 * Wraps a layout that is a single TextView: bind casts the root and stores it both as the root and
 * as label, so the two fields hold one object.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

public final class LabelBinding implements ViewBinding {
  private final TextView rootView;

  public final TextView label;

  private LabelBinding(TextView rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  @Override
  public TextView getRoot() {
    return rootView;
  }

  public static LabelBinding bind(View rootView) {
    // No IDs are looked up, so null is the only check; a root that is not a TextView fails at the
    // cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView label = (TextView) rootView;

    return new LabelBinding(label, label);
  }

}
