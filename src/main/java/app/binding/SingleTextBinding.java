package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import g1.a_2;

public final class SingleTextBinding implements a_2 {
  @NonNull
  private final TextView rootText;

  @NonNull
  public final TextView text;

  private SingleTextBinding(@NonNull TextView rootText, @NonNull TextView text) {
    this.rootText = rootText;
    this.text = text;
  }

  @NonNull
  public static SingleTextBinding bind(@NonNull View rootView) {
    // @NonNull is not enforced at runtime, so a null root is rejected explicitly here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // text and rootText are the same TextView; no child is searched.
    TextView text = (TextView) rootView;

    return new SingleTextBinding((TextView) rootView, text);
  }
}
