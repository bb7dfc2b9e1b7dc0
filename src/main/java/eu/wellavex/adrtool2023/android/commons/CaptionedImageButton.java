package eu.wellavex.adrtool2023.android.commons;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageButton;

/** An image button that writes its content description over its image, so that the button tells what it does. */
public class CaptionedImageButton extends AppCompatImageButton {

    private static final float CAPTION_SIZE_SP = 12;

    /**
     * One Paint is reused for every draw, and its size is reset on each pass.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CaptionedImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setShadowLayer(2, 0, 0, Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String caption = getContentDescription().toString();
        // A caption wider than the button is shrunk to its width
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, CAPTION_SIZE_SP, getResources().getDisplayMetrics()));
        float width = paint.measureText(caption);
        if (width > getWidth()) {
            // Example: a caption measuring 150 px on a 100 px button is drawn at two thirds of 12
            // sp.
            paint.setTextSize(paint.getTextSize() * getWidth() / width);
        }
        // ascent is negative, so (height - ascent - descent) / 2 puts the middle of the text at
        // the middle of the button.
        canvas.drawText(caption, getWidth() / 2f, (getHeight() - paint.ascent() - paint.descent()) / 2f, paint);
    }
}
