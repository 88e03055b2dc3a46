package com.wellano.Klotski.component;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that justifies its text: every full line has its characters spread over the width of
 * the view, and the last line of each paragraph stays left-aligned.
 */
public class JustifyTextView extends AppCompatTextView {

    public JustifyTextView(Context context) {
        super(context);
    }

    public JustifyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        // Before the first layout there is nothing to justify, so the default drawing is used.
        if (layout == null) {
            super.onDraw(canvas);
            return;
        }
        TextPaint paint = getPaint();
        // super.onDraw is skipped, so the paint is given the current state's text colour by hand.
        paint.setColor(getCurrentTextColor());
        paint.drawableState = getDrawableState();

        // Only the plain characters are drawn; any spans in the text are not.
        String text = getText().toString();
        float left = getTotalPaddingLeft();
        float top = getTotalPaddingTop();
        int width = layout.getWidth();
        int lineCount = layout.getLineCount();
        for (int i = 0; i < lineCount; i++) {
            int start = layout.getLineStart(i);
            int end = layout.getLineEnd(i);
            String line = text.substring(start, end);
            float y = top + layout.getLineBaseline(i);
            // A line that ends its paragraph (a line break or the end of the text) keeps its
            // natural spacing.
            boolean lastOfParagraph = i == lineCount - 1 || line.endsWith("\n");
            if (line.endsWith("\n")) {
                line = line.substring(0, line.length() - 1);
            }
            if (lastOfParagraph) {
                canvas.drawText(line, left, y, paint);
            } else {
                // Trailing spaces at a wrap point are trimmed so they take no part in filling the
                // width.
                drawJustifiedLine(canvas, trimEnd(line), left, y, width, paint);
            }
        }
    }

    /**
     * Draws the line character by character with equal gaps, so that it fills width.
     */
    private void drawJustifiedLine(Canvas canvas, String line, float left, float y, int width, TextPaint paint) {
        int count = line.codePointCount(0, line.length());
        // An empty line or a single character has no gap to spread, so it is drawn as is.
        if (count < 2) {
            canvas.drawText(line, left, y, paint);
            return;
        }
        // Spare width shared between characters. For example, width 300 with text measuring 270
        // over 11 characters gives 10 gaps of 3px each.
        float gap = (width - paint.measureText(line)) / (count - 1);
        float x = left;
        int index = 0;
        while (index < line.length()) {
            // Steps by code point, so a surrogate pair such as an emoji is drawn as one character.
            int next = line.offsetByCodePoints(index, 1);
            String c = line.substring(index, next);
            canvas.drawText(c, x, y, paint);
            x += paint.measureText(c) + gap;
            index = next;
        }
    }

    private static String trimEnd(String line) {
        int end = line.length();
        while (end > 0 && Character.isWhitespace(line.charAt(end - 1))) {
            end--;
        }
        return line.substring(0, end);
    }
}
