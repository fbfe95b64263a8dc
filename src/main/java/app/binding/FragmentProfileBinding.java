/*
 * Binds the profile screen layout: a toolbar with a title, a scroll view named preloader, an
 * avatar image and an avatar button, and text views for name, nickname, e-mail, country, birth
 * date, registration and an about-me section. inflate creates the layout and hands its root to
 * bind, which resolves thirteen child ids in a fixed order. A binding is built only when every one
 * is found; otherwise the first missing id is reported through a NullPointerException. The root
 * doubles as profileRootCl, so both fields name one view.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lanvivex.club.R;

/**
 * Typed references to the views of R.layout.fragment_profile, whose root is a ConstraintLayout.
 */
public final class FragmentProfileBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView; bind casts the root once and passes it for both parameters.
   */
  public final ConstraintLayout profileRootCl;

  public final Toolbar toolbar;

  public final TextView profileToolbarTitleTv;

  /**
   * Bound as a ScrollView from R.id.preloader.
   */
  public final ScrollView preloader;

  public final ImageView avatarImage;

  /**
   * A separate view with its own id from avatarImage; bind requires both to be present.
   */
  public final ImageButton avatarEmptyButton;

  public final TextView nameText;

  public final TextView nicknameText;

  public final TextView emailValue;

  public final TextView countryValue;

  public final TextView birthDateValue;

  public final TextView registeredValue;

  public final TextView aboutMeTitle;

  public final TextView aboutMeValue;

  /**
   * nameText through aboutMeValue are eight adjacent TextView parameters, so swapping two in the
   * call from bind still compiles and binds the wrong views.
   */
  private FragmentProfileBinding(ConstraintLayout rootView, ConstraintLayout profileRootCl,
      Toolbar toolbar, TextView profileToolbarTitleTv, ScrollView preloader, ImageView avatarImage,
      ImageButton avatarEmptyButton, TextView nameText, TextView nicknameText, TextView emailValue,
      TextView countryValue, TextView birthDateValue, TextView registeredValue,
      TextView aboutMeTitle, TextView aboutMeValue) {
    this.rootView = rootView;
    this.profileRootCl = profileRootCl;
    this.toolbar = toolbar;
    this.profileToolbarTitleTv = profileToolbarTitleTv;
    this.preloader = preloader;
    this.avatarImage = avatarImage;
    this.avatarEmptyButton = avatarEmptyButton;
    this.nameText = nameText;
    this.nicknameText = nicknameText;
    this.emailValue = emailValue;
    this.countryValue = countryValue;
    this.birthDateValue = birthDateValue;
    this.registeredValue = registeredValue;
    this.aboutMeTitle = aboutMeTitle;
    this.aboutMeValue = aboutMeValue;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static FragmentProfileBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent must be non-null when attachToParent is true, because it then receives the root through
   * addView.
   */
  public static FragmentProfileBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a ConstraintLayout; it is cast before any lookup, so a wrong root type throws
   * ClassCastException before a missing id can be reported.
   */
  public static FragmentProfileBinding bind(View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // id is reassigned before each lookup, so a break leaves it on the failing view. For example,
    // if the first seven lookups succeed and email_value is missing, id equals R.id.email_value
    // and the five lookups after it are never made.
    missingId: {
      ConstraintLayout profileRootCl = (ConstraintLayout) rootView;

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.profile_toolbar_title_tv;
      TextView profileToolbarTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (profileToolbarTitleTv == null) {
        break missingId;
      }

      id = R.id.preloader;
      ScrollView preloader = ViewBindings.findChildViewById(rootView, id);
      if (preloader == null) {
        break missingId;
      }

      id = R.id.avatar_image;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.avatar_empty_button;
      ImageButton avatarEmptyButton = ViewBindings.findChildViewById(rootView, id);
      if (avatarEmptyButton == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.nickname_text;
      TextView nicknameText = ViewBindings.findChildViewById(rootView, id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.email_value;
      TextView emailValue = ViewBindings.findChildViewById(rootView, id);
      if (emailValue == null) {
        break missingId;
      }

      id = R.id.country_value;
      TextView countryValue = ViewBindings.findChildViewById(rootView, id);
      if (countryValue == null) {
        break missingId;
      }

      id = R.id.birth_date_value;
      TextView birthDateValue = ViewBindings.findChildViewById(rootView, id);
      if (birthDateValue == null) {
        break missingId;
      }

      id = R.id.registered_value;
      TextView registeredValue = ViewBindings.findChildViewById(rootView, id);
      if (registeredValue == null) {
        break missingId;
      }

      id = R.id.about_me_title;
      TextView aboutMeTitle = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeTitle == null) {
        break missingId;
      }

      id = R.id.about_me_value;
      TextView aboutMeValue = ViewBindings.findChildViewById(rootView, id);
      if (aboutMeValue == null) {
        break missingId;
      }

      // Adding a view to the layout here takes a lookup block above, a constructor parameter and a
      // field, all in matching positions.
      return new FragmentProfileBinding((ConstraintLayout) rootView, profileRootCl, toolbar,
          profileToolbarTitleTv, preloader, avatarImage, avatarEmptyButton, nameText, nicknameText,
          emailValue, countryValue, birthDateValue, registeredValue, aboutMeTitle, aboutMeValue);
    }
    // getResourceName turns the numeric id into its readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
