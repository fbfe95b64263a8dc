/*
 * Binds a small axis layout rooted in a LinearLayout: bind finds a top label, a vertical bar and
 * an x label under the root by ID and passes them to the private constructor, or throws naming the
 * first one that is absent.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ChartAxisBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final TextView topLabel;

  public final View vertBar;

  public final TextView xLabel;

  private ChartAxisBinding(LinearLayout rootView, TextView topLabel, View vertBar,
      TextView xLabel) {
    this.rootView = rootView;
    this.topLabel = topLabel;
    this.vertBar = vertBar;
    this.xLabel = xLabel;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ChartAxisBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.top_label_tv;
      TextView topLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (topLabel == null) {
        break missingId;
      }

      id = R.id.vert_bar_v;
      // The bar is kept as a plain View, so any view type under this ID is accepted with no cast.
      View vertBar = ViewBindings.findChildViewById(rootView, id);
      if (vertBar == null) {
        break missingId;
      }

      id = R.id.x_label_tv;
      TextView xLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (xLabel == null) {
        break missingId;
      }

      return new ChartAxisBinding((LinearLayout) rootView, topLabel, vertBar, xLabel);
    }
    // Only reached by a break; id then holds the ID of the lookup that failed, and its resource
    // name goes into the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
