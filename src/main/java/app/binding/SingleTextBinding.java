/*
 * Wraps a layout whose root is itself a single TextView, exposing that one view as both the root
 * and the text field.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class SingleTextBinding implements ViewBinding {
  @NonNull
  private final TextView rootText;

  @NonNull
  public final TextView text;

  private SingleTextBinding(@NonNull TextView rootText, @NonNull TextView text) {
    this.rootText = rootText;
    this.text = text;
  }

  @NonNull
  @Override
  public TextView getRoot() {
    return rootText;
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // An explicit check throws a NullPointerException with message "rootView" before the cast. A
    // root that is not a TextView throws ClassCastException below, and no id lookup is done.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView text = (TextView) rootView;

    return new SingleTextBinding((TextView) rootView, text);
  }
}
