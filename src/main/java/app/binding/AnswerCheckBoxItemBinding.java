/*
 * Binds a layout for one answer row, whose root is a ConstraintLayout holding a CheckBox, a
 * ShapeableImageView and a TextView. The static bind method looks up the three children by id in a
 * fixed order. If all three are found, it builds an instance around them. Otherwise it throws an
 * error naming the first missing id. getRoot returns the same root view that was passed to bind.
 */
package app.binding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding для пункта ответа
 */
public final class AnswerCheckBoxItemBinding implements ViewBinding {
  /**
   * The view passed to bind, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final ShapeableImageView answerImage;

  @NonNull
  public final TextView answerText;

  /**
   * The constructor is private, so bind is the only way to get an instance here, and bind has
   * already checked every argument for null.
   */
  private AnswerCheckBoxItemBinding(@NonNull final ConstraintLayout root, @NonNull final CheckBox checkBox,
                                    @NonNull final ShapeableImageView answerImage,
                                    @NonNull final TextView answerText) {
    this.root = root;
    this.checkBox = checkBox;
    this.answerImage = answerImage;
    this.answerText = answerText;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static AnswerCheckBoxItemBinding bind(@NonNull final View rootView) {
    int id;
    // Each break jumps past the return to the throw below, with id still set to the lookup that
    // failed, so only the first missing view in lookup order is reported.
    missingId: {
      id = R.id.answer_cb;
      final var answerCb = (CheckBox) ViewBindings.findChildViewById(rootView, id);
      if (answerCb == null) {
        break missingId;
      }

      id = R.id.answer_cb_iv;
      final var answerCheckBoxImg = (ShapeableImageView) ViewBindings.findChildViewById(rootView, id);
      if (answerCheckBoxImg == null) {
        break missingId;
      }

      id = R.id.answer_cb_tv;
      final var answerCheckBoxText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (answerCheckBoxText != null) {
        // The cast throws ClassCastException if rootView is not a ConstraintLayout, even when all
        // three children were found.
        return new AnswerCheckBoxItemBinding((ConstraintLayout) rootView, answerCb,
                answerCheckBoxImg, answerCheckBoxText);
      }
    }
    // getResourceName gives a name of the form package:id/entry. For example, if answer_cb_iv is
    // absent, the message ends in id/answer_cb_iv.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
