/*
 * Stand-in for the AutoLabelUI library's tag view, written for this project from the app's calls
 * (they differ from the published library): a view group whose children are the Labels, laid out
 * left to right and wrapped onto new rows. getChildCount() is the number of labels and
 * removeAllViews() empties it. A label's cross removes it and tells the remove listener; a tap on
 * a label tells the click listener.
 */
package com.dpizarro.autolabel.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public class AutoLabelUI extends ViewGroup {

    public interface OnLabelClickListener {
        void onClickLabel(Label label);
    }

    public interface OnRemoveLabelListener {
        void onRemoveLabel(Label label, int position);
    }

    private boolean showCross = true;
    private OnLabelClickListener onLabelClickListener;
    private OnRemoveLabelListener onRemoveLabelListener;

    public AutoLabelUI(Context context) {
        super(context);
    }

    public AutoLabelUI(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Adds a label showing text and carrying tag. Returns true once it is shown. */
    public boolean addLabel(String text, Object tag) {
        return addLabel(text, tag, false);
    }

    /** As addLabel(text, tag), with a text box in the label when withTextBox is set. */
    public boolean addLabel(String text, Object tag, boolean withTextBox) {
        final Label label = new Label(getContext(), text, withTextBox, showCross);
        label.setTag(tag);
        label.setOnClickListener(view -> {
            if (onLabelClickListener != null) {
                onLabelClickListener.onClickLabel(label);
            }
        });
        label.setOnCrossClickListener(view -> removeLabel(label));
        addView(label);
        return true;
    }

    /** Removes the label, then tells the remove listener its former position. */
    public void removeLabel(Label label) {
        int position = indexOfChild(label);
        if (position < 0) {
            return;
        }
        removeViewAt(position);
        if (onRemoveLabelListener != null) {
            onRemoveLabelListener.onRemoveLabel(label, position);
        }
    }

    /** Removes every label without telling the remove listener. */
    public void clear() {
        removeAllViews();
    }

    public Label getLabel(int position) {
        return (Label) getChildAt(position);
    }

    /** The labels in the order shown, as a new list. */
    public List<Label> getLabels() {
        List<Label> labels = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            labels.add((Label) getChildAt(i));
        }
        return labels;
    }

    /** Shows or hides the cross on the labels shown and on those added later. */
    public void setShowCross(boolean showCross) {
        this.showCross = showCross;
        for (Label label : getLabels()) {
            label.setShowCross(showCross);
        }
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        onLabelClickListener = listener;
    }

    public void setOnRemoveLabelListener(OnRemoveLabelListener listener) {
        onRemoveLabelListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        for (int i = 0; i < getChildCount(); i++) {
            measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        int maxWidth = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? Integer.MAX_VALUE : MeasureSpec.getSize(widthMeasureSpec);
        int[] size = flow(maxWidth, false);
        setMeasuredDimension(resolveSize(size[0], widthMeasureSpec),
                resolveSize(size[1], heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        flow(right - left, true);
    }

    /**
     * Walks the labels in rows that fit maxWidth, placing them when layout is set. Returns the
     * width and height used, padding included.
     */
    private int[] flow(int maxWidth, boolean layout) {
        int gap = Math.round(4 * getResources().getDisplayMetrics().density);
        int available = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        int usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();
            if (x > 0 && x + width > available) {
                x = 0;
                y += rowHeight + gap;
                rowHeight = 0;
            }
            if (layout) {
                int childLeft = getPaddingLeft() + x;
                int childTop = getPaddingTop() + y;
                child.layout(childLeft, childTop, childLeft + width, childTop + height);
            }
            x += width + gap;
            usedWidth = Math.max(usedWidth, x - gap);
            rowHeight = Math.max(rowHeight, height);
        }
        return new int[] {usedWidth + getPaddingLeft() + getPaddingRight(),
                y + rowHeight + getPaddingTop() + getPaddingBottom()};
    }
}
