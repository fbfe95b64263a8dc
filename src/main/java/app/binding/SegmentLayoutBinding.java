/*
 * Wraps an inflated segment_layout tree so callers reach its container and two segment TextViews
 * as fields. Both inflate overloads end in bind, which checks the required children in order and
 * fails fast with the resource name of the first one absent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.segment_layout, whose root is a LinearLayout.
 */
public final class SegmentLayoutBinding implements ViewBinding {
  private final LinearLayout rootView;

  /**
   * The same object as rootView, because bind casts the root itself to fill this field, so the
   * container is the layout's root and not a child of it.
   */
  public final LinearLayout segmentContainer;

  public final TextView firstSegment;

  public final TextView secondSegment;

  private SegmentLayoutBinding(LinearLayout rootView, LinearLayout segmentContainer,
      TextView firstSegment, TextView secondSegment) {
    this.rootView = rootView;
    this.segmentContainer = segmentContainer;
    this.firstSegment = firstSegment;
    this.secondSegment = secondSegment;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static SegmentLayoutBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SegmentLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing parent with attach set to false lets the parent supply layout params while the add
    // is done separately below. attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.segment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SegmentLayoutBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a LinearLayout throws
      // ClassCastException before any id is checked.
      LinearLayout segmentContainer = (LinearLayout) rootView;

      id = R.id.first_segment;
      TextView firstSegment = ViewBindings.findChildViewById(rootView, id);
      if (firstSegment == null) {
        break missingId;
      }

      id = R.id.second_segment;
      TextView secondSegment = ViewBindings.findChildViewById(rootView, id);
      if (secondSegment == null) {
        break missingId;
      }

      return new SegmentLayoutBinding((LinearLayout) rootView, segmentContainer, firstSegment,
          secondSegment);
    }
    // getResourceName turns the int id into its full package:type/entry name for the message; the
    // labeled block guarantees id is assigned when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
