package app.binding;

import android.view.View;
import android.widget.TextView;

import g1.a_2;

public final class LabelBinding implements a_2 {
  private final TextView rootView;

  public final TextView label;

  private LabelBinding(TextView rootView, TextView label) {
    this.rootView = rootView;
    this.label = label;
  }

  /**
   * The root is the label itself, so both fields hold the same TextView and nothing is looked up.
   */
  public static LabelBinding bind(View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView label = (TextView) rootView;

    return new LabelBinding(label, label);
  }

}
