package mobi.melteren.ott.core.text;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Draws the text it covers in a font from the app's assets folder "fonts", e.g.
 * "Roboto-Regular.ttf".
 */
public class FontSpan extends MetricAffectingSpan {

    private final Typeface typeface;

    public FontSpan(Context context, String font) {
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/" + font);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        paint.setTypeface(typeface);
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        paint.setTypeface(typeface);
    }
}
