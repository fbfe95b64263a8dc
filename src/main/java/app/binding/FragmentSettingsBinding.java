/*
 * Collects the settings screen's toolbar and its icon buttons and title texts into one immutable
 * object. The inflate overloads load the layout and pass its root to bind. bind looks up 18 child
 * ids in a fixed order, stops at the first absent one and throws with its resource name, or
 * otherwise hands every view to the private constructor. The icons and titles form eight pairs,
 * plus registerIcon, which has no paired text.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_settings, whose root is a ConstraintLayout.
 */
public final class FragmentSettingsBinding implements ViewBinding {
  /**
   * No other field refers to the root here; it gets its ConstraintLayout type only through the
   * cast made when bind calls the constructor.
   */
  private final ConstraintLayout rootView;

  public final Toolbar toolbar;

  /**
   * Each ImageButton field is followed by the TextView that shares its id prefix, for example
   * settings_notification_iv and settings_notification_title_tv.
   */
  public final ImageButton notificationIcon;

  public final TextView notificationTitle;

  public final ImageButton settingsChangePasswordIv;

  public final TextView settingsChangePasswordTitleTv;

  public final ImageButton appRateIcon;

  public final TextView appRateTitle;

  public final ImageButton unitMeasurementIcon;

  public final TextView unitMeasurementTitle;

  public final ImageButton trackingIcon;

  public final TextView trackingTitle;

  public final ImageButton aboutAutoclubIcon;

  public final TextView aboutAutoclubTitle;

  public final ImageButton privacyPolicyIcon;

  public final TextView privacyPolicyTitle;

  public final ImageButton logOutIcon;

  public final TextView logOutTitle;

  /**
   * Filled from settings_register_out_iv, the last id checked, and it has no TextView field next
   * to it.
   */
  public final ImageButton registerIcon;

  /**
   * Stores the references as given; bind is its only caller, and bind passes no nulls.
   */
  private FragmentSettingsBinding(ConstraintLayout rootView, Toolbar toolbar,
      ImageButton notificationIcon, TextView notificationTitle,
      ImageButton settingsChangePasswordIv, TextView settingsChangePasswordTitleTv,
      ImageButton appRateIcon, TextView appRateTitle, ImageButton unitMeasurementIcon,
      TextView unitMeasurementTitle, ImageButton trackingIcon, TextView trackingTitle,
      ImageButton aboutAutoclubIcon, TextView aboutAutoclubTitle, ImageButton privacyPolicyIcon,
      TextView privacyPolicyTitle, ImageButton logOutIcon, TextView logOutTitle,
      ImageButton registerIcon) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.notificationIcon = notificationIcon;
    this.notificationTitle = notificationTitle;
    this.settingsChangePasswordIv = settingsChangePasswordIv;
    this.settingsChangePasswordTitleTv = settingsChangePasswordTitleTv;
    this.appRateIcon = appRateIcon;
    this.appRateTitle = appRateTitle;
    this.unitMeasurementIcon = unitMeasurementIcon;
    this.unitMeasurementTitle = unitMeasurementTitle;
    this.trackingIcon = trackingIcon;
    this.trackingTitle = trackingTitle;
    this.aboutAutoclubIcon = aboutAutoclubIcon;
    this.aboutAutoclubTitle = aboutAutoclubTitle;
    this.privacyPolicyIcon = privacyPolicyIcon;
    this.privacyPolicyTitle = privacyPolicyTitle;
    this.logOutIcon = logOutIcon;
    this.logOutTitle = logOutTitle;
    this.registerIcon = registerIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root is left unattached and its layout_ attributes have no
   * container to be resolved against.
   */
  public static FragmentSettingsBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static FragmentSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false makes inflate return the settings layout's root itself, which bind needs; a true value
    // here would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_settings, parent, false);
    // Requires a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Unlike the other bindings shown, this one does not cast the root to ConstraintLayout until the
   * return statement, so a root of another type passes all 18 lookups and only then fails with
   * ClassCastException.
   */
  public static FragmentSettingsBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The first of 18 lookups, in the same order as the constructor's parameters; if it fails,
      // id already holds R.id.toolbar for the message below.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.settings_notification_iv;
      // The result is cast to ImageButton on assignment, so a view of another class under this id
      // throws ClassCastException rather than being reported as missing.
      ImageButton notificationIcon = ViewBindings.findChildViewById(rootView, id);
      if (notificationIcon == null) {
        break missingId;
      }

      id = R.id.settings_notification_title_tv;
      TextView notificationTitle = ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      id = R.id.settings_change_password_iv;
      ImageButton settingsChangePasswordIv = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangePasswordIv == null) {
        break missingId;
      }

      id = R.id.settings_change_password_title_tv;
      TextView settingsChangePasswordTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (settingsChangePasswordTitleTv == null) {
        break missingId;
      }

      id = R.id.settings_app_rate_iv;
      ImageButton appRateIcon = ViewBindings.findChildViewById(rootView, id);
      if (appRateIcon == null) {
        break missingId;
      }

      id = R.id.settings_app_rate_title_tv;
      TextView appRateTitle = ViewBindings.findChildViewById(rootView, id);
      if (appRateTitle == null) {
        break missingId;
      }

      id = R.id.settings_unit_measurement_iv;
      ImageButton unitMeasurementIcon = ViewBindings.findChildViewById(rootView, id);
      if (unitMeasurementIcon == null) {
        break missingId;
      }

      id = R.id.settings_unit_measurement_title_tv;
      TextView unitMeasurementTitle = ViewBindings.findChildViewById(rootView, id);
      if (unitMeasurementTitle == null) {
        break missingId;
      }

      id = R.id.settings_tracking_iv;
      ImageButton trackingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trackingIcon == null) {
        break missingId;
      }

      id = R.id.settings_tracking_title_tv;
      TextView trackingTitle = ViewBindings.findChildViewById(rootView, id);
      if (trackingTitle == null) {
        break missingId;
      }

      id = R.id.settings_about_autoclub_iv;
      ImageButton aboutAutoclubIcon = ViewBindings.findChildViewById(rootView, id);
      if (aboutAutoclubIcon == null) {
        break missingId;
      }

      id = R.id.settings_about_autoclub_title_tv;
      TextView aboutAutoclubTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutAutoclubTitle == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy_iv;
      ImageButton privacyPolicyIcon = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyIcon == null) {
        break missingId;
      }

      id = R.id.settings_privacy_policy_title_tv;
      TextView privacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTitle == null) {
        break missingId;
      }

      id = R.id.settings_log_out_iv;
      ImageButton logOutIcon = ViewBindings.findChildViewById(rootView, id);
      if (logOutIcon == null) {
        break missingId;
      }

      id = R.id.settings_log_out_title_tv;
      TextView logOutTitle = ViewBindings.findChildViewById(rootView, id);
      if (logOutTitle == null) {
        break missingId;
      }

      // This is the last lookup; it runs only if the 17 before it all found views, so its absence
      // is reported only when everything else is present.
      id = R.id.settings_register_out_iv;
      ImageButton registerIcon = ViewBindings.findChildViewById(rootView, id);
      if (registerIcon == null) {
        break missingId;
      }

      // All 18 views are present at this point; the root cast is the only step that can still
      // fail.
      return new FragmentSettingsBinding((ConstraintLayout) rootView, toolbar, notificationIcon,
          notificationTitle, settingsChangePasswordIv, settingsChangePasswordTitleTv, appRateIcon,
          appRateTitle, unitMeasurementIcon, unitMeasurementTitle, trackingIcon, trackingTitle,
          aboutAutoclubIcon, aboutAutoclubTitle, privacyPolicyIcon, privacyPolicyTitle, logOutIcon,
          logOutTitle, registerIcon);
    }
    // For a missing settings_log_out_title_tv, the message ends in
    // ":id/settings_log_out_title_tv", and settings_register_out_iv is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
