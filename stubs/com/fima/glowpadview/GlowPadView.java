/*
 * Stand-in for the GlowPadView widget library (com.fima.glowpadview), which Maven Central does not
 * serve. Instead of the drag-to-target ring it shows one tappable image per target; a tap
 * triggers that target. The targets are the drawables of the array given as android:entries, each
 * with the word of its drawable's name ("ic_accept_call_selector": "accept call") as its text.
 */
package com.fima.glowpadview;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.LinearLayout;

public class GlowPadView extends LinearLayout {

    public interface OnTriggerListener {
        void onGrabbed(View v, int handle);

        void onReleased(View v, int handle);

        void onTrigger(View v, int target);

        void onGrabbedStateChange(View v, int handle);

        void onFinishFinalAnimation();
    }

    private int[] targets = new int[0];
    private OnTriggerListener listener;

    public GlowPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.entries});
        int arrayId = a.getResourceId(0, 0);
        a.recycle();
        if (arrayId != 0) {
            TypedArray drawables = getResources().obtainTypedArray(arrayId);
            targets = new int[drawables.length()];
            for (int i = 0; i < targets.length; i++) {
                targets[i] = drawables.getResourceId(i, 0);
                addTarget(i);
            }
            drawables.recycle();
        }
    }

    private void addTarget(final int index) {
        TextView target = new TextView(getContext());
        target.setCompoundDrawablesWithIntrinsicBounds(0, targets[index], 0, 0);
        target.setGravity(Gravity.CENTER);
        target.setText(getResources().getResourceEntryName(targets[index])
                .replaceAll("^ic_|_selector$", "").replace('_', ' '));
        target.setContentDescription(target.getText());
        target.setClickable(true);
        target.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTrigger(GlowPadView.this, index);
                }
            }
        });
        addView(target, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnTriggerListener(OnTriggerListener listener) {
        this.listener = listener;
    }

    public void setVibrateEnabled(boolean enabled) {
        setHapticFeedbackEnabled(enabled);
    }

    /** Draws attention to the targets. */
    public void ping() {
        animate().alpha(0.5f).withEndAction(new Runnable() {
            @Override
            public void run() {
                setAlpha(1f);
            }
        });
    }

    public int getResourceIdForTarget(int index) {
        return index >= 0 && index < targets.length ? targets[index] : 0;
    }
}
