/*
 * Holds direct references to the views of one inflated layout so callers can reach them without
 * their own ID lookups. The static bind method is the entry point. It is handed the layout's root,
 * which must be a ConstraintLayout, and looks up each required child by resource ID in a fixed
 * order. It then passes the found views to the private constructor, which stores them in final
 * fields. If any lookup comes back empty, bind throws instead of returning a partly filled object,
 * and getRoot hands back the view that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Binding class for the add spendings layout.
 */
public final class NorteTorBinding implements ViewBinding {

  /**
   * Root layout.
   */
  private final ConstraintLayout rootLayout;
  /**
   * TextView choose waste text.
   */
  public final TextView chooseWasteText;
  /**
   * Container spendings.
   */
  public final ConstraintLayout spendingsLayout;
  /**
   * Button details.
   */
  public final ImageButton detailsButton;
  /**
   * Icon details.
   */
  public final ImageButton detailsIcon;
  /**
   * TextView details title.
   */
  public final TextView detailsTitle;
  /**
   * Gas divider.
   */
  public final View gasDivider;
  /**
   * Button gas.
   */
  public final ImageButton gasButton;
  /**
   * Icon gas.
   */
  public final ImageButton gasIcon;
  /**
   * TextView gas title.
   */
  public final TextView gasTitle;
  /**
   * Oil divider.
   */
  public final View oilDivider;
  /**
   * Button oil.
   */
  public final ImageButton oilButton;
  /**
   * Icon oil.
   */
  public final ImageButton oilIcon;
  /**
   * TextView oil title.
   */
  public final TextView oilTitle;
  /**
   * Other expenses divider.
   */
  public final View otherDivider;
  /**
   * Button other expenses.
   */
  public final ImageButton otherButton;
  /**
   * Icon other expenses.
   */
  public final ImageButton otherIcon;
  /**
   * TextView other expenses title.
   */
  public final TextView otherTitle;
  /**
   * Root layout.
   */
  public final ConstraintLayout rootContent;
  /**
   * ScrollView with content to scroll.
   */
  public final ScrollView scrollView;
  /**
   * TextView title.
   */
  public final TextView titleText;
  /**
   * Toolbar view.
   */
  public final Toolbar toolbar;

  /**
   * rootContent, scrollView and spendingsLayout again, under the names that NorteTorFragment uses.
   */
  public final ConstraintLayout nortetorRootCl;

  public final ScrollView nortetorSv;

  public final ConstraintLayout nortetorCl;

  /**
   * Private, so instances come only from bind, which calls it only after every lookup has returned
   * a view; the constructor itself stores the references without checking them.
   */
  private NorteTorBinding(
      ConstraintLayout rootLayout,
      TextView chooseWasteText,
      ConstraintLayout spendingsLayout,
      ImageButton detailsButton,
      ImageButton detailsIcon,
      TextView detailsTitle,
      View gasDivider,
      ImageButton gasButton,
      ImageButton gasIcon,
      TextView gasTitle,
      View oilDivider,
      ImageButton oilButton,
      ImageButton oilIcon,
      TextView oilTitle,
      View otherDivider,
      ImageButton otherButton,
      ImageButton otherIcon,
      TextView otherTitle,
      ConstraintLayout rootContent,
      ScrollView scrollView,
      TextView titleText,
      Toolbar toolbar
  ) {
    this.rootLayout = rootLayout;
    this.chooseWasteText = chooseWasteText;
    this.spendingsLayout = spendingsLayout;
    this.detailsButton = detailsButton;
    this.detailsIcon = detailsIcon;
    this.detailsTitle = detailsTitle;
    this.gasDivider = gasDivider;
    this.gasButton = gasButton;
    this.gasIcon = gasIcon;
    this.gasTitle = gasTitle;
    this.oilDivider = oilDivider;
    this.oilButton = oilButton;
    this.oilIcon = oilIcon;
    this.oilTitle = oilTitle;
    this.otherDivider = otherDivider;
    this.otherButton = otherButton;
    this.otherIcon = otherIcon;
    this.otherTitle = otherTitle;
    this.rootContent = rootContent;
    this.scrollView = scrollView;
    this.titleText = titleText;
    this.toolbar = toolbar;
    // bind passes its root view as rootContent, so nortetorRootCl, rootContent and the value
    // getRoot returns are all the same ConstraintLayout object.
    this.nortetorRootCl = rootContent;
    this.nortetorSv = scrollView;
    this.nortetorCl = spendingsLayout;
  }

  @Override
  public ConstraintLayout getRoot() {
    // Narrows the ViewBinding return type to ConstraintLayout, which holds because bind cast the
    // root to that class before constructing the binding.
    return rootLayout;
  }

  /**
   * Each step stores the resource ID in id before looking it up, so when a lookup returns null and
   * the break leaves the labelled block, id still names the view that was missing. For example, if
   * the layout has no nortetor_gas_ib, the six lookups before it succeed, id is set to that ID,
   * the lookup yields null, and the exception names nortetor_gas_ib. Because the steps run in
   * order, only the first missing ID is ever reported.
   */
  public static NorteTorBinding bind(View view) {
    int id;
    missingId:
    {
      id = R.id.nortetor_choose_waste_text_tv;
      // The cast runs before the null check: a null result passes through the cast, but a view of
      // the wrong class under this ID fails with a ClassCastException rather than reaching the
      // missing-view path.
      TextView chooseWasteText = ((TextView) ViewBindings.findChildViewById(view, id));
      if (chooseWasteText == null) {
        break missingId;
      }

      id = R.id.nortetor_cl;
      ConstraintLayout spendingsLayout = ((ConstraintLayout) ViewBindings.findChildViewById(view, id));
      if (spendingsLayout == null) {
        break missingId;
      }

      id = R.id.nortetor_details_ib;
      ImageButton detailsButton = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (detailsButton == null) {
        break missingId;
      }

      id = R.id.nortetor_details_iv;
      ImageButton detailsIcon = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (detailsIcon == null) {
        break missingId;
      }

      id = R.id.nortetor_details_title_tv;
      TextView detailsTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (detailsTitle == null) {
        break missingId;
      }

      id = R.id.nortetor_gas_divider_v;
      // Dividers are kept as plain View, so no cast is applied and any view class under this ID is
      // accepted.
      View gasDivider = ViewBindings.findChildViewById(view, id);
      if (gasDivider == null) {
        break missingId;
      }

      id = R.id.nortetor_gas_ib;
      ImageButton gasButton = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (gasButton == null) {
        break missingId;
      }

      id = R.id.nortetor_gas_iv;
      ImageButton gasIcon = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (gasIcon == null) {
        break missingId;
      }

      id = R.id.nortetor_gas_title_tv;
      TextView gasTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (gasTitle == null) {
        break missingId;
      }

      id = R.id.nortetor_oil_divider_v;
      View oilDivider = ViewBindings.findChildViewById(view, id);
      if (oilDivider == null) {
        break missingId;
      }

      id = R.id.nortetor_oil_ib;
      ImageButton oilButton = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (oilButton == null) {
        break missingId;
      }

      id = R.id.nortetor_oil_iv;
      ImageButton oilIcon = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (oilIcon == null) {
        break missingId;
      }

      id = R.id.nortetor_oil_title_tv;
      TextView oilTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (oilTitle == null) {
        break missingId;
      }

      id = R.id.nortetor_other_divider_v;
      View otherDivider = ViewBindings.findChildViewById(view, id);
      if (otherDivider == null) {
        break missingId;
      }

      id = R.id.nortetor_other_ib;
      ImageButton otherButton = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (otherButton == null) {
        break missingId;
      }

      id = R.id.nortetor_other_iv;
      ImageButton otherIcon = ((ImageButton) ViewBindings.findChildViewById(view, id));
      if (otherIcon == null) {
        break missingId;
      }

      id = R.id.nortetor_other_title_tv;
      TextView otherTitle = ((TextView) ViewBindings.findChildViewById(view, id));
      if (otherTitle == null) {
        break missingId;
      }

      // The root itself is not looked up but cast directly, so bind must be given a
      // ConstraintLayout or it fails here with a ClassCastException, though only after every
      // lookup above has succeeded.
      ConstraintLayout rootLayout = ((ConstraintLayout) view);

      id = R.id.nortetor_sv;
      ScrollView scrollView = ((ScrollView) ViewBindings.findChildViewById(view, id));
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = ((TextView) ViewBindings.findChildViewById(view, id));
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ((Toolbar) ViewBindings.findChildViewById(view, id));
      if (toolbar == null) {
        break missingId;
      }

      // Argument order must match the constructor's parameter list exactly; many neighbours share
      // a type, such as the ImageButtons and TextViews, so a swap would still compile but wire the
      // wrong views to the fields.
      return new NorteTorBinding(rootLayout, chooseWasteText, spendingsLayout, detailsButton,
          detailsIcon, detailsTitle, gasDivider, gasButton, gasIcon, gasTitle, oilDivider,
          oilButton, oilIcon, oilTitle, otherDivider, otherButton, otherIcon, otherTitle, rootLayout,
          scrollView, titleText, toolbar);
    }
    // getResourceName gives the full name, so the message reads like "Missing required view with
    // ID: <package>:id/nortetor_sv".
    String missingId = view.getResources().getResourceName(id);
    // Reached only through a break, since the block otherwise returns; throwing here instead of
    // returning null means callers never receive a binding with absent views.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
