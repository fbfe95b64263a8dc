package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBinding;

public final class TextViewBinding implements ViewBinding {

    @NonNull private final TextView rootView;

    /** The same view as the root, exposed as a public field. */
    @NonNull public final TextView textView;

    private TextViewBinding(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @NonNull
    @Override
    public TextView getRoot() {
        return rootView;
    }

    /**
     * Binds the given view, which is itself the TextView.
     * @param rootView The root view of the layout.
     * @throws NullPointerException if rootView is null.
     * */
    @NonNull
    public static TextViewBinding bind(@NonNull View rootView) {
        // Casting null would succeed in Java and leave both fields null. This check fails fast
        // with the message "rootView" instead.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is the only view, so both fields hold the same object. A root that is not a
        // TextView throws ClassCastException.
        TextView textView = (TextView) rootView;

        return new TextViewBinding((TextView) rootView, textView);
    }
}
