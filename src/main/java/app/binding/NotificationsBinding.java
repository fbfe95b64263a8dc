/*
 * Gives typed access to the views of a screen built around a FrameLayout root. bind finds each
 * required child by ID and stops at the first one missing, reporting it by name. Otherwise it
 * builds an instance whose getRoot returns the view it was given.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.lanvivex.club.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the notifications layout.
 */
public final class NotificationsBinding implements ViewBinding {

  /**
   * Root layout.
   */
  private final FrameLayout rootLayout;
  /**
   * Container content.
   */
  public final LinearLayout contentLayout;
  /**
   * Frame root.
   */
  public final FrameLayout rootFrame;
  /**
   * Tabs layout.
   */
  public final TabLayout tabLayout;
  /**
   * ViewPager.
   */
  public final ViewPager2 viewPager;
  /**
   * Toolbar view.
   */
  public final Toolbar toolbar;
  /**
   * Toolbar title.
   */
  public final TextView toolbarTitle;

  private NotificationsBinding(
      FrameLayout rootLayout,
      LinearLayout contentLayout,
      FrameLayout rootFrame,
      TabLayout tabLayout,
      ViewPager2 viewPager,
      Toolbar toolbar,
      TextView toolbarTitle
  ) {
    this.rootLayout = rootLayout;
    this.contentLayout = contentLayout;
    this.rootFrame = rootFrame;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootLayout;
  }

  public static NotificationsBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.content_ll;
      LinearLayout contentLayout = ((LinearLayout) ViewBindings.findChildViewById(view, id));
      if (contentLayout == null) {
        break missingId;
      }

      // Casting the root here means a root that is not a FrameLayout fails with a
      // ClassCastException, but only after the content_ll lookup above has succeeded; the same
      // object is later passed as both rootLayout and rootFrame.
      FrameLayout rootLayout = ((FrameLayout) view);

      id = R.id.notifications_tl;
      TabLayout tabLayout = ((TabLayout) ViewBindings.findChildViewById(view, id));
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.notifications_vp;
      ViewPager2 viewPager = ((ViewPager2) ViewBindings.findChildViewById(view, id));
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(view, id));
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootLayout appears twice because rootFrame aliases the root, so getRoot() and rootFrame
      // always return the same FrameLayout.
      return new NotificationsBinding(rootLayout, contentLayout, rootLayout, tabLayout, viewPager,
          toolbar, toolbarTitle);
    }
    String missingId = view.getResources().getResourceName(id);
    // Reached only via break; id still holds the ID whose lookup returned null, for example
    // R.id.notifications_vp when the pager is absent, and getResourceName turns it into the full
    // resource name for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
