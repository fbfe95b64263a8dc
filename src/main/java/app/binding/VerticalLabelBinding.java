/*
 * Wraps a FrameLayout root whose single required child is the app's VerticalTextView. bind finds
 * that child or throws a NullPointerException naming its id.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;
import de.lanvivex.club.ui.views.VerticalTextView;

public final class VerticalLabelBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final VerticalTextView verticalLabel;

  private VerticalLabelBinding(@NonNull FrameLayout rootView,
      @NonNull VerticalTextView verticalLabel) {
    this.rootView = rootView;
    this.verticalLabel = verticalLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * findChildViewById searches only below view, so vert_label_vtv must be a descendant, not the
   * root itself.
   */
  @NonNull
  public static VerticalLabelBinding bind(@NonNull View view) {
    int id;
    missingId: {
      id = R.id.vert_label_vtv;
      VerticalTextView verticalLabel = ViewBindings.findChildViewById(view, id);
      if (verticalLabel == null) {
        break missingId;
      }

      return new VerticalLabelBinding((FrameLayout) view, verticalLabel);
    }
    String missingId = view.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
