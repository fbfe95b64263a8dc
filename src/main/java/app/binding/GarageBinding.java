/*
 * Binds a garage screen rooted in a FrameLayout, which holds a toolbar, an add-car button,
 * empty-state views, a scrolling area with tabs and a pager, and an included car header. bind
 * resolves each child by ID in order. For the included header, it first finds the container view
 * and then hands it to CarHeaderBinding.bind, so the nested binding is built before any later
 * lookup here. If a view of this layout is absent, the exception names it; a missing header child
 * surfaces from the nested bind with that child's ID instead.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Group;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class GarageBinding implements ViewBinding {
  private final FrameLayout rootView;

  public final Button addCarButton;

  /**
   * A nested binding for the included header, not a view; its own getRoot() is the CarHeaderOrange
   * found under car_header_include.
   */
  public final CarHeaderBinding carHeader;

  public final Group emptyGarageGroup;

  public final ImageView emptyGarageIcon;

  public final TextView emptyGarageMessage;

  public final TextView emptyGarageTitle;

  public final LinearLayout recommendationsLayout;

  public final ScrollView recommendationsScroll;

  public final TabLayout recommendationsTabs;

  public final ViewPager recommendationsPager;

  /**
   * The same object as the private rootView, kept as a public field.
   */
  public final FrameLayout rootFrame;

  public final Toolbar toolbar;

  public final TextView toolbarTitle;

  private GarageBinding(FrameLayout rootView, Button addCarButton, CarHeaderBinding carHeader,
      Group emptyGarageGroup, ImageView emptyGarageIcon, TextView emptyGarageMessage,
      TextView emptyGarageTitle, LinearLayout recommendationsLayout, ScrollView recommendationsScroll,
      TabLayout recommendationsTabs, ViewPager recommendationsPager, FrameLayout rootFrame,
      Toolbar toolbar, TextView toolbarTitle) {
    this.rootView = rootView;
    this.addCarButton = addCarButton;
    this.carHeader = carHeader;
    this.emptyGarageGroup = emptyGarageGroup;
    this.emptyGarageIcon = emptyGarageIcon;
    this.emptyGarageMessage = emptyGarageMessage;
    this.emptyGarageTitle = emptyGarageTitle;
    this.recommendationsLayout = recommendationsLayout;
    this.recommendationsScroll = recommendationsScroll;
    this.recommendationsTabs = recommendationsTabs;
    this.recommendationsPager = recommendationsPager;
    this.rootFrame = rootFrame;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Lookups run top to bottom and stop at the first null; the labeled block lets every failure
   * share one throw at the end, with id left at the value that failed.
   */
  public static GarageBinding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.add_car_b;
      Button addCarButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (addCarButton == null) {
        break missingId;
      }

      id = R.id.car_header_include;
      // Kept as a plain View here because CarHeaderBinding.bind does its own cast and child
      // lookups.
      View carHeader = ViewBindings.findChildViewById(rootView, id);
      if (carHeader == null) {
        break missingId;
      }
      // This call can throw by itself. If the include root is not a CarHeaderOrange, it fails with
      // a ClassCastException. If one of its children is absent, the NullPointerException it throws
      // names that child's ID, e.g. id/list_tv, not car_header_include, and it is not caught here.
      CarHeaderBinding binding_carHeader = CarHeaderBinding.bind(carHeader);

      id = R.id.empty_garage_group;
      Group emptyGarageGroup = (Group) ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageGroup == null) {
        break missingId;
      }

      id = R.id.empty_garage_iv;
      ImageView emptyGarageIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageIcon == null) {
        break missingId;
      }

      id = R.id.empty_garage_message_tv;
      TextView emptyGarageMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageMessage == null) {
        break missingId;
      }

      id = R.id.empty_garage_title_tv;
      TextView emptyGarageTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (emptyGarageTitle == null) {
        break missingId;
      }

      id = R.id.recommendations_ll;
      LinearLayout recommendationsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsLayout == null) {
        break missingId;
      }

      id = R.id.recommendations_sv;
      ScrollView recommendationsScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsScroll == null) {
        break missingId;
      }

      // The tabs and the pager are bound as separate fields; bind does not connect them to each
      // other.
      id = R.id.recommendations_tl;
      TabLayout recommendationsTabs = (TabLayout) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsTabs == null) {
        break missingId;
      }

      id = R.id.recommendations_vp;
      ViewPager recommendationsPager = (ViewPager) ViewBindings.findChildViewById(rootView, id);
      if (recommendationsPager == null) {
        break missingId;
      }

      // No lookup: rootFrame is the root cast, so it is the same object getRoot() returns.
      FrameLayout rootFrame = (FrameLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title_tv;
      TextView toolbarTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      return new GarageBinding((FrameLayout) rootView, addCarButton, binding_carHeader,
          emptyGarageGroup, emptyGarageIcon, emptyGarageMessage, emptyGarageTitle,
          recommendationsLayout, recommendationsScroll, recommendationsTabs, recommendationsPager,
          rootFrame, toolbar, toolbarTitle);
    }
    // Only reached via a break; the message names the first missing view of this layout, not of
    // the nested header.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
