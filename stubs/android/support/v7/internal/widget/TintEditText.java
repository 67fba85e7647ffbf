/*
 * Stand-in for appcompat-v7 21's TintEditText, the base class of robototextview 2.3.0's
 * RobotoEditText. appcompat 21 is not served; its successor here is AppCompatEditText.
 */
package android.support.v7.internal.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class TintEditText extends AppCompatEditText {

    public TintEditText(Context context) {
        super(context);
    }

    public TintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
