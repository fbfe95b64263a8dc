/*
 * Binds a reminder list row that shows an estimate. Its ConstraintLayout root holds category and
 * reminder text views, an estimate date, an estimate text, a ProgressBar, a priority view and an
 * ImageButton. bind checks seven ids in a fixed order, reports the first missing one through a
 * NullPointerException, and otherwise passes the found views to the private constructor. The root
 * fills two fields, and the constructor aliases two children under a second field name each. As a
 * result, several public fields share one object.
 */
package app.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lanvivex.club.R;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding для элемента в списке напоминаний с оценкой
 */
public final class EstimateReminderItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final TextView categoryName;

  /**
   * This is not a separate child: bind passes rootView for both root and container, so this field
   * is the same ConstraintLayout that getRoot returns.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView estimateDate;

  /**
   * The same TextView object as estimateDate, the one found under R.id.estimate_date_tv.
   */
  @NonNull
  public final TextView estimateDateTv;

  @NonNull
  public final ProgressBar estimateProgress;

  @NonNull
  public final TextView estimateText;

  /**
   * Found under R.id.priority_v and kept as plain View, since bind does no cast for it.
   */
  @NonNull
  public final View priorityDivider;

  @NonNull
  public final ImageButton reminderCategoryButton;

  @NonNull
  public final TextView reminderCategoryName;

  /**
   * The same TextView object as reminderCategoryName, the one found under
   * R.id.reminder_category_tv.
   */
  @NonNull
  public final TextView reminderCategoryTv;

  /**
   * The parameter order differs from the field order, with container last, so call sites must
   * follow this list. The two aliased fields have no parameters of their own.
   */
  private EstimateReminderItemBinding(@NonNull final ConstraintLayout root, @NonNull final TextView categoryName,
                                  @NonNull final TextView estimateDate, @NonNull final ProgressBar estimateProgress,
                                  @NonNull final TextView estimateText, @NonNull final View priorityDivider,
                                  @NonNull final ImageButton reminderCategoryButton,
                                  @NonNull final TextView reminderCategoryName,
                                  @NonNull final ConstraintLayout container) {
    this.root = root;
    this.categoryName = categoryName;
    this.estimateDate = estimateDate;
    this.estimateDateTv = this.estimateDate;
    this.estimateProgress = estimateProgress;
    this.estimateText = estimateText;
    this.priorityDivider = priorityDivider;
    this.reminderCategoryButton = reminderCategoryButton;
    this.reminderCategoryName = reminderCategoryName;
    this.reminderCategoryTv = this.reminderCategoryName;
    this.container = container;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static EstimateReminderItemBinding bind(@NonNull final View rootView) {
    int id;
    // Each null result breaks out to the throw with id left at the failed lookup. For example, if
    // estimate_pb is missing, the message names estimate_pb, and estimate_tv, priority_v and the
    // two reminder views are not searched.
    missingId: {
      // category_name_tv is looked up separately from reminder_category_tv, and the two end up in
      // different fields.
      id = R.id.category_name_tv;
      final TextView categoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (categoryName == null) {
        break missingId;
      }

      id = R.id.estimate_date_tv;
      final TextView estimateDate = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (estimateDate == null) {
        break missingId;
      }

      id = R.id.estimate_pb;
      final ProgressBar estimateProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (estimateProgress == null) {
        break missingId;
      }

      id = R.id.estimate_tv;
      final TextView estimateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (estimateText == null) {
        break missingId;
      }

      id = R.id.priority_v;
      final View priorityDivider = ViewBindings.findChildViewById(rootView, id);
      if (priorityDivider == null) {
        break missingId;
      }

      id = R.id.reminder_category_ib;
      final ImageButton reminderCategoryButton = (ImageButton) ViewBindings.findChildViewById(rootView, id);
      if (reminderCategoryButton == null) {
        break missingId;
      }

      id = R.id.reminder_category_tv;
      final TextView reminderCategoryName = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (reminderCategoryName != null) {
        // rootView is cast twice, once for root and once for container. Both casts yield the same
        // object, and either throws ClassCastException if the root is not a ConstraintLayout.
        return new EstimateReminderItemBinding(
                (ConstraintLayout) rootView,
                categoryName,
                estimateDate,
                estimateProgress,
                estimateText,
                priorityDivider,
                reminderCategoryButton,
                reminderCategoryName,
                (ConstraintLayout) rootView);
      }
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
