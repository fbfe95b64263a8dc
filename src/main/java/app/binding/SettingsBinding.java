/*
 * Holds typed references to an inflated settings screen with a ConstraintLayout root. It exposes a
 * scroll view, an inner layout, a toolbar with a title, two separator views, and rows that each
 * pair an ImageButton with a TextView title. The only construction path is bind, which searches
 * under the root for every view by resource ID in a fixed order. bind throws on the first ID it
 * cannot find and otherwise passes all the views to the private constructor. getRoot returns the
 * root passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton aboutAutoclubIcon;

  @NonNull
  public final TextView aboutAutoclubTitle;

  /**
   * Typed as plain View and looked up without a cast, so bind accepts any kind of view that
   * carries settings_about_separator_v. logoutSeparator is handled the same way.
   */
  @NonNull
  public final View aboutSeparator;

  @NonNull
  public final ImageButton appRateIcon;

  @NonNull
  public final TextView appRateTitle;

  @NonNull
  public final ImageButton changePasswordIcon;

  @NonNull
  public final TextView changePasswordTitle;

  /**
   * Found by settings_cl beneath the root. It is kept as its own field, apart from rootView, which
   * only getRoot exposes.
   */
  @NonNull
  public final ConstraintLayout settingsLayout;

  @NonNull
  public final ImageButton logOutIcon;

  @NonNull
  public final TextView logOutTitle;

  @NonNull
  public final View logoutSeparator;

  @NonNull
  public final ImageButton notificationIcon;

  @NonNull
  public final TextView notificationTitle;

  @NonNull
  public final ImageButton privacyPolicyIcon;

  @NonNull
  public final TextView privacyPolicyTitle;

  /**
   * Unlike the other icons, this one has no matching title field. bind still requires its ID,
   * settings_register_out_iv, to be present.
   */
  @NonNull
  public final ImageButton registerIcon;

  @NonNull
  public final ScrollView settingsScroll;

  @NonNull
  public final ImageButton trackingIcon;

  @NonNull
  public final TextView trackingTitle;

  @NonNull
  public final ImageButton unitMeasurementIcon;

  @NonNull
  public final TextView unitMeasurementTitle;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters arrive in the same order in which bind finds the views, and each one is stored in
   * its own field with no aliasing between fields.
   */
  private SettingsBinding(@NonNull ConstraintLayout rootView, @NonNull ImageButton aboutAutoclubIcon,
      @NonNull TextView aboutAutoclubTitle, @NonNull View aboutSeparator,
      @NonNull ImageButton appRateIcon, @NonNull TextView appRateTitle,
      @NonNull ImageButton changePasswordIcon, @NonNull TextView changePasswordTitle,
      @NonNull ConstraintLayout settingsLayout, @NonNull ImageButton logOutIcon,
      @NonNull TextView logOutTitle, @NonNull View logoutSeparator,
      @NonNull ImageButton notificationIcon, @NonNull TextView notificationTitle,
      @NonNull ImageButton privacyPolicyIcon, @NonNull TextView privacyPolicyTitle,
      @NonNull ImageButton registerIcon, @NonNull ScrollView settingsScroll,
      @NonNull ImageButton trackingIcon, @NonNull TextView trackingTitle,
      @NonNull ImageButton unitMeasurementIcon, @NonNull TextView unitMeasurementTitle,
      @NonNull TextView titleText, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.aboutAutoclubIcon = aboutAutoclubIcon;
    this.aboutAutoclubTitle = aboutAutoclubTitle;
    this.aboutSeparator = aboutSeparator;
    this.appRateIcon = appRateIcon;
    this.appRateTitle = appRateTitle;
    this.changePasswordIcon = changePasswordIcon;
    this.changePasswordTitle = changePasswordTitle;
    this.settingsLayout = settingsLayout;
    this.logOutIcon = logOutIcon;
    this.logOutTitle = logOutTitle;
    this.logoutSeparator = logoutSeparator;
    this.notificationIcon = notificationIcon;
    this.notificationTitle = notificationTitle;
    this.privacyPolicyIcon = privacyPolicyIcon;
    this.privacyPolicyTitle = privacyPolicyTitle;
    this.registerIcon = registerIcon;
    this.settingsScroll = settingsScroll;
    this.trackingIcon = trackingIcon;
    this.trackingTitle = trackingTitle;
    this.unitMeasurementIcon = unitMeasurementIcon;
    this.unitMeasurementTitle = unitMeasurementTitle;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingsBinding bind(@NonNull View rootView) {
    // Assigned before every search, so after a break it still holds the ID whose lookup came back
    // null. The exception below needs that ID to name the missing view.
    int id;
    // A null from any lookup breaks out of this block. The return is reached only when all
    // twenty-three searches succeed, and the earliest missing ID in this order is the one
    // reported.
    missingId: {
      id = R.id.settings_about_autoclub_iv;
      ImageButton aboutAutoclubIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (aboutAutoclubIcon == null) {
        break missingId;
      }

      id = R.id.settings_about_autoclub_title_tv;
      TextView aboutAutoclubTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (aboutAutoclubTitle == null) {
        break missingId;
      }

      id = R.id.settings_about_separator_v;
      // No cast is applied, so the only way this step can fail is a null result. It can never fail
      // with a wrong view type.
      View aboutSeparator = ViewBindings.findChildViewById(rootView, id);
      if (aboutSeparator == null) {
        break missingId;
      }

      id = R.id.settings_app_rate_iv;
      ImageButton appRateIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (appRateIcon == null) {
        break missingId;
      }

      id = R.id.settings_app_rate_title_tv;
      TextView appRateTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (appRateTitle == null) {
        break missingId;
      }

      id = R.id.settings_change_password_iv;
      ImageButton changePasswordIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordIcon == null) {
        break missingId;
      }

      id = R.id.settings_change_password_title_tv;
      TextView changePasswordTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (changePasswordTitle == null) {
        break missingId;
      }

      id = R.id.settings_cl;
      ConstraintLayout settingsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (settingsLayout == null) {
        break missingId;
      }

      id = R.id.settings_log_out_iv;
      ImageButton logOutIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (logOutIcon == null) {
        break missingId;
      }

      id = R.id.settings_log_out_title_tv;
      TextView logOutTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (logOutTitle == null) {
        break missingId;
      }

      id = R.id.settings_logout_separator_v;
      View logoutSeparator = ViewBindings.findChildViewById(rootView, id);
      if (logoutSeparator == null) {
        break missingId;
      }

      id = R.id.settings_notification_iv;
      ImageButton notificationIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.settings_notification_title_tv;
      TextView notificationTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy_iv;
      ImageButton privacyPolicyIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyIcon == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy_title_tv;
      TextView privacyPolicyTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.settings_register_out_iv;
      // A view found under this ID that is not an ImageButton throws ClassCastException here,
      // before the null check, instead of producing the missing-view message.
      ImageButton registerIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (registerIcon == null) {
        break missingId;
      }

      id = R.id.settings_sv;
      ScrollView settingsScroll = (ScrollView) ViewBindings.findChildViewById(rootView, id);
      if (settingsScroll == null) {
        break missingId;
      }

      id = R.id.settings_tracking_iv;
      ImageButton trackingIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon == null) {
        break missingId;
      }

      id = R.id.settings_tracking_title_tv;
      TextView trackingTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      id = R.id.settings_unit_measurement_iv;
      ImageButton unitMeasurementIcon = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (unitMeasurementIcon == null) {
        break missingId;
      }

      id = R.id.settings_unit_measurement_title_tv;
      TextView unitMeasurementTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitMeasurementTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after every lookup succeeds. The root is not searched for, and a root that is
      // not a ConstraintLayout throws ClassCastException at this cast.
      return new SettingsBinding((ConstraintLayout) rootView, aboutAutoclubIcon, aboutAutoclubTitle,
          aboutSeparator, appRateIcon, appRateTitle, changePasswordIcon, changePasswordTitle,
          settingsLayout, logOutIcon, logOutTitle, logoutSeparator, notificationIcon,
          notificationTitle, privacyPolicyIcon, privacyPolicyTitle, registerIcon, settingsScroll,
          trackingIcon, trackingTitle, unitMeasurementIcon, unitMeasurementTitle, titleText, toolbar);
    }
    // Only runs after a break. For example, if settings_tracking_title_tv is absent, id still
    // holds it and the message ends with that ID's package:id/name form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
