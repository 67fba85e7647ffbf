/*
 * Provides a Roboto-styled edit text whose text size is fitted to its bounds by an AutofitHelper,
 * which every constructor builds through init. The view registers itself as the helper's
 * size-change listener. Line, max-line and text-size setters call the superclass first and then
 * forward the value to the helper, so both keep the same layout limits. The remaining public
 * setters pass straight through to the helper, and refitText forces a fit on demand.
 */
package me.grantland.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.devspark.robototextview.widget.RobotoEditText;

public class AutofitEditText extends RobotoEditText implements AutofitHelper.OnTextSizeChangeListener {
    //region Member Variables
    private AutofitHelper mHelper;
    //endregion

    //region Constructors
    //region Public
    public AutofitEditText(Context context) {
        super(context);
        init(context, null, 0);
    }

    public AutofitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public AutofitEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }
    //endregion

    //region Private
    private void init(Context context, AttributeSet attrs, int defStyle) {
        // create reads the autofit attributes from attrs and defStyle, and the view's own
        // onTextSizeChange is hooked in, so a subclass can override it to observe resizes.
        mHelper = AutofitHelper.create(this, attrs, defStyle).addOnTextSizeChangeListener(this);
    }
    //endregion
    //endregion

    //region Interface Methods
    /**
     * Default callback for when the textSize is adjusted
     */
    @Override public void onTextSizeChange(float oldSize, float newSize) {
        // Default NOOP
    }
    //endregion

    //region Public Methods
    public void refitText() {
        if (mHelper != null) {
            // autofittextview 0.2.1 keeps its refit routine private (AutofitHelper.autofit()).
            try {
                // A missing or renamed method, or an exception thrown while fitting, is rethrown
                // as IllegalStateException; with no helper yet the call does nothing.
                java.lang.reflect.Method autofit = AutofitHelper.class.getDeclaredMethod("autofit");
                autofit.setAccessible(true);
                autofit.invoke(mHelper);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
    //endregion

    //region Overridden Methods
    @Override public void setLines(int lines) {
        super.setLines(lines);

        // mHelper stays null until init runs after the superclass constructor returns, so setter
        // calls made during construction update only the text view.
        if (mHelper != null) {
            mHelper.setMaxLines(lines);
        }
    }

    @Override public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);

        if (mHelper != null) {
            mHelper.setMaxLines(maxLines);
        }
    }
    //endregion

    //region AutofitHelper Proxy Methods
    public void setMaxTextSize(float size) {
        // These proxies dereference mHelper without a check, so they must only be used after
        // construction.
        mHelper.setMaxTextSize(size);
    }

    public void setMaxTextSize(int unit, float size) {
        mHelper.setMaxTextSize(unit, size);
    }

    /**
     * The int overload always takes the value in sp, so 12 means 12sp.
     */
    public void setMinTextSize(int minTextSize) {
        mHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    public void setMinTextSize(int unit, float minTextSize) {
        mHelper.setMinTextSize(unit, minTextSize);
    }

    public void setPrecision(float precision) {
        mHelper.setPrecision(precision);
    }

    public void setSizeToFit() {
        setSizeToFit(true);
    }

    public void setSizeToFit(boolean sizeToFit) {
        mHelper.setEnabled(sizeToFit);
    }

    @Override public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);

        if (mHelper != null) {
            mHelper.setTextSize(unit, size);
        }
    }
    //endregion
}
