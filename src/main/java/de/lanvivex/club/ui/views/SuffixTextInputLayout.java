package de.lanvivex.club.ui.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import androidx.core.content.ContextCompat;
import com.google.android.material.textfield.TextInputLayout;
import de.lanvivex.club.R;

/**
 * The app's text field: a TextInputLayout (the suffix is its suffix text, e.g. "km" or the
 * currency) with a divider line along its bottom edge, which fields inside a list turn off.
 */
public class SuffixTextInputLayout extends TextInputLayout {
    private final Paint dividerPaint = new Paint();
    private boolean hasDivider = true;

    public SuffixTextInputLayout(Context context) {
        this(context, null);
    }

    public SuffixTextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dividerPaint.setColor(ContextCompat.getColor(context, R.color.colorGrey15));
        dividerPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        setWillNotDraw(false);
    }

    public boolean getHasDivider() {
        return hasDivider;
    }

    public void setHasDivider(boolean hasDivider) {
        this.hasDivider = hasDivider;
        invalidate();
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        if (hasDivider) {
            float y = getHeight() - dividerPaint.getStrokeWidth() / 2;
            canvas.drawLine(0, y, getWidth(), y, dividerPaint);
        }
    }
}
