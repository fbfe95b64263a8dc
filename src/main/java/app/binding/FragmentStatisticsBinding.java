package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_statistics, whose root is a FrameLayout. No
 * screen inflates this layout yet; MasterActivity's statistics tutorial reads the segment control
 * through it.
 */
public final class FragmentStatisticsBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final SegmentLayoutBinding segmentLayout;

  private FragmentStatisticsBinding(FrameLayout rootView, SegmentLayoutBinding segmentLayout) {
    this.rootView = rootView;
    this.segmentLayout = segmentLayout;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static FragmentStatisticsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentStatisticsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static FragmentStatisticsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.segment_layout;
      View segmentLayoutRoot = ViewBindings.findChildViewById(rootView, id);
      if (segmentLayoutRoot == null) {
        break missingId;
      }
      SegmentLayoutBinding segmentLayout = SegmentLayoutBinding.bind(segmentLayoutRoot);

      return new FragmentStatisticsBinding((FrameLayout) rootView, segmentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
