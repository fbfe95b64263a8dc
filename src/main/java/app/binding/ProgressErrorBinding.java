/*
 * Binds a RelativeLayout holding a progress bar and an error text. bind resolves both children by
 * ID in that order and throws a NullPointerException naming the first one it cannot find.
 */
package app.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

public final class ProgressErrorBinding implements ViewBinding {
  private final RelativeLayout root;

  public final ProgressBar progressBar;

  public final TextView errorText;

  private ProgressErrorBinding(RelativeLayout root, ProgressBar progressBar,
      TextView errorText) {
    this.root = root;
    this.progressBar = progressBar;
    this.errorText = errorText;
  }

  @Override
  public RelativeLayout getRoot() {
    return root;
  }

  public static ProgressErrorBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.txt_error;
      TextView errorText = ViewBindings.findChildViewById(rootView, id);
      if (errorText == null) {
        break missingId;
      }

      // Built only when both children exist. The root is cast to RelativeLayout here, so any other
      // root type throws ClassCastException.
      return new ProgressErrorBinding((RelativeLayout) rootView, progressBar, errorText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
