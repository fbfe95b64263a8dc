/*
 * Binds the car chooser layout: a FrameLayout root holding a car RecyclerView, an empty-garage
 * group with its icon and texts, mark and model text inputs, an other-cars scroll area, a toolbar
 * and three buttons. bind checks 23 child ids in a fixed order. Partway through, after the first
 * nine checks pass, it casts the root to FrameLayout. The first id that is not found aborts with a
 * NullPointerException naming it. The root object fills both root and content, so twenty-four
 * public fields cover twenty-three children plus the root.
 */
package app.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding для выбора автомобиля
 */
public final class GarageCarChooserBinding implements ViewBinding {
  /**
   * This is the view passed to bind. content holds the same object.
   */
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final TextView allManualsText;

  @NonNull
  public final RecyclerView carsList;

  @NonNull
  public final TextView chooserMessage;

  @NonNull
  public final TextView chooserTitle;

  @NonNull
  public final LinearLayout controlWrapper;

  @NonNull
  public final Group emptyGarageGroup;

  @NonNull
  public final ImageView emptyGarageIcon;

  @NonNull
  public final TextView emptyGarageMessage;

  @NonNull
  public final TextView emptyGarageTitle;

  /**
   * The same FrameLayout as root, because bind passes one cast of rootView for both arguments.
   */
  @NonNull
  public final FrameLayout content;

  @NonNull
  public final TextInputEditText markInput;

  @NonNull
  public final TextInputLayout markLayout;

  @NonNull
  public final TextInputEditText modelInput;

  @NonNull
  public final TextInputLayout modelLayout;

  @NonNull
  public final TextView myGarageText;

  @NonNull
  public final LinearLayout otherCarsContainer;

  @NonNull
  public final NestedScrollView otherCarsScroll;

  /**
   * A child found under R.id.root_cl. Despite the id, it is a separate ConstraintLayout and not
   * the FrameLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout mainLayout;

  /**
   * titleText comes from R.id.textView, while subtitleText below comes from R.id.title. The field
   * names do not follow the ids, so changes to the layout must be matched by id.
   */
  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button viewAllManualsButton;

  @NonNull
  public final Button viewButton;

  @NonNull
  public final Button viewSelectedButton;

  /**
   * The constructor takes twenty-five arguments in the same order as the fields. Two adjacent
   * TextView or Button parameters can be swapped without a compile error, so bind's argument list
   * must match this order exactly.
   */
  private GarageCarChooserBinding(@NonNull final FrameLayout root, @NonNull final TextView allManualsText,
                                @NonNull final RecyclerView carsList, @NonNull final TextView chooserMessage,
                                @NonNull final TextView chooserTitle, @NonNull final LinearLayout controlWrapper,
                                @NonNull final Group emptyGarageGroup, @NonNull final ImageView emptyGarageIcon,
                                @NonNull final TextView emptyGarageMessage, @NonNull final TextView emptyGarageTitle,
                                @NonNull final FrameLayout content, @NonNull final TextInputEditText markInput,
                                @NonNull final TextInputLayout markLayout, @NonNull final TextInputEditText modelInput,
                                @NonNull final TextInputLayout modelLayout, @NonNull final TextView myGarageText,
                                @NonNull final LinearLayout otherCarsContainer, @NonNull final NestedScrollView otherCarsScroll,
                                @NonNull final ConstraintLayout mainLayout, @NonNull final TextView titleText,
                                @NonNull final TextView subtitleText, @NonNull final Toolbar toolbar,
                                @NonNull final Button viewAllManualsButton, @NonNull final Button viewButton,
                                @NonNull final Button viewSelectedButton) {
    this.root = root;
    this.allManualsText = allManualsText;
    this.carsList = carsList;
    this.chooserMessage = chooserMessage;
    this.chooserTitle = chooserTitle;
    this.controlWrapper = controlWrapper;
    this.emptyGarageGroup = emptyGarageGroup;
    this.emptyGarageIcon = emptyGarageIcon;
    this.emptyGarageMessage = emptyGarageMessage;
    this.emptyGarageTitle = emptyGarageTitle;
    this.content = content;
    this.markInput = markInput;
    this.markLayout = markLayout;
    this.modelInput = modelInput;
    this.modelLayout = modelLayout;
    this.myGarageText = myGarageText;
    this.otherCarsContainer = otherCarsContainer;
    this.otherCarsScroll = otherCarsScroll;
    this.mainLayout = mainLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
    this.viewAllManualsButton = viewAllManualsButton;
    this.viewButton = viewButton;
    this.viewSelectedButton = viewSelectedButton;
  }

  @NonNull
  @Override
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static GarageCarChooserBinding bind(@NonNull View rootView) {
    int id;
    // Every failed check breaks out here with id set to the lookup that returned null. The error
    // therefore names only the first missing view, and the lookups after it are skipped.
    missingId: {
      id = R.id.all_manuals_tv;
      TextView allManualsText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (allManualsText == null) {
        break missingId;
      }

      id = R.id.cars_rv;
      RecyclerView carsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (carsList == null) {
        break missingId;
      }

      id = R.id.chooser_message_tv;
      TextView chooserMessage = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chooserMessage == null) {
        break missingId;
      }

      id = R.id.chooser_title_tv;
      TextView chooserTitle = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (chooserTitle == null) {
        break missingId;
      }

      id = R.id.control_wrapper_ll;
      LinearLayout controlWrapper = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (controlWrapper == null) {
        break missingId;
      }

      id = R.id.empty_garage_group;
      // A ConstraintLayout Group is itself a View in the hierarchy, so it is found by id like the
      // other children.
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

      // The cast sits after the first nine lookups. A missing earlier view gives the
      // NullPointerException. If those nine are present but the root is not a FrameLayout, a
      // ClassCastException is thrown here, before the remaining fourteen ids are checked.
      FrameLayout frameLayout = (FrameLayout) rootView;

      // Each input field and its TextInputLayout are looked up as two separate ids: mark_tiet with
      // mark_til, and model_tiet with model_til.
      id = R.id.mark_tiet;
      TextInputEditText markInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (markInput == null) {
        break missingId;
      }

      id = R.id.mark_til;
      TextInputLayout markLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (markLayout == null) {
        break missingId;
      }

      id = R.id.model_tiet;
      TextInputEditText modelInput = (TextInputEditText) ViewBindings.findChildViewById(rootView, id);
      if (modelInput == null) {
        break missingId;
      }

      id = R.id.model_til;
      TextInputLayout modelLayout = (TextInputLayout) ViewBindings.findChildViewById(rootView, id);
      if (modelLayout == null) {
        break missingId;
      }

      id = R.id.my_garage_tv;
      TextView myGarageText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (myGarageText == null) {
        break missingId;
      }

      id = R.id.other_cars_ll;
      LinearLayout otherCarsContainer = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (otherCarsContainer == null) {
        break missingId;
      }

      id = R.id.other_cars_sv;
      // other_cars_sv is found independently of other_cars_ll. bind does not check that the
      // LinearLayout actually sits inside this scroll view.
      NestedScrollView otherCarsScroll = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (otherCarsScroll == null) {
        break missingId;
      }

      id = R.id.root_cl;
      ConstraintLayout mainLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mainLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The three buttons are checked last, so a layout missing any of them fails only after all
      // the earlier views have been found.
      id = R.id.view_all_manuals_b;
      Button viewAllManualsButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewAllManualsButton == null) {
        break missingId;
      }

      id = R.id.view_b;
      Button viewButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewButton == null) {
        break missingId;
      }

      id = R.id.view_selected_b;
      Button viewSelectedButton = (Button) ViewBindings.findChildViewById(rootView, id);
      if (viewSelectedButton == null) {
        break missingId;
      }

      // frameLayout is passed twice, at the root and content positions, which is why those two
      // fields refer to one object.
      return new GarageCarChooserBinding(frameLayout, allManualsText, carsList, chooserMessage,
              chooserTitle, controlWrapper, emptyGarageGroup, emptyGarageIcon, emptyGarageMessage,
              emptyGarageTitle, frameLayout, markInput, markLayout, modelInput, modelLayout,
              myGarageText, otherCarsContainer, otherCarsScroll, mainLayout, titleText, subtitleText,
              toolbar, viewAllManualsButton, viewButton, viewSelectedButton);
    }
    // The name comes from the last id assigned before the break. For example, if view_b is
    // missing, the message ends in id/view_b and view_selected_b is not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
