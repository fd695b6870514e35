/*
 * Pairs an ItemTouchHelper swipe callback with an item-touch listener on the same RecyclerView,
 * and the two share swipedPos and buttons. onSwiped records the open row and builds its buttons,
 * and onChildDraw paints the buttons and limits how far the row slides. The listener maps later
 * taps to a button through buttonAt, or closes the row through recoverSwipedItem, which resets
 * swipedPos to -1 and rebinds the row.
 */
package kco.powerdesk.expense.utilities;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Swiping a row of the list to the left uncovers the buttons that the subclass puts under it; a tap
 * on a button calls its listener with the row's position, a tap elsewhere puts the row back. The
 * constructor attaches the helper to the list, so callers need not keep the object.
 */
public abstract class SwipeHelper extends ItemTouchHelper.SimpleCallback {
    /**
     * Width of each button in dp, turned into pixels with the display density in the constructor:
     * 80 dp at density 2.0 gives 160 px.
     */
    private static final int BUTTON_WIDTH_DP = 80;

    private final RecyclerView recyclerView;
    private final int buttonWidth;
    private List<UnderlayButton> buttons = new ArrayList<>();
    private int swipedPos = -1;

    public SwipeHelper(Context context, RecyclerView recyclerView) {
        super(0, ItemTouchHelper.LEFT);
        this.recyclerView = recyclerView;
        this.buttonWidth = (int) (BUTTON_WIDTH_DP * context.getResources().getDisplayMetrics().density);
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private int pressed = -1;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // Only a fresh press while a row is open is looked at; returning false lets the
                // list handle every other event as usual.
                if (swipedPos < 0 || e.getActionMasked() != MotionEvent.ACTION_DOWN) {
                    return false;
                }
                pressed = buttonAt(e.getX(), e.getY());
                if (pressed < 0) {
                    // A press outside the buttons closes the open row, and the event is not
                    // consumed, so the list still receives it.
                    recoverSwipedItem();
                }
                return pressed >= 0;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                // A click counts only when the finger lifts on the same button it went down on;
                // lifting elsewhere does nothing.
                if (e.getActionMasked() == MotionEvent.ACTION_UP && pressed >= 0 && pressed == buttonAt(e.getX(), e.getY())) {
                    // The position and button are captured before recoverSwipedItem resets
                    // swipedPos to -1, so the listener still gets the row that was open.
                    int pos = swipedPos;
                    UnderlayButton button = buttons.get(pressed);
                    recoverSwipedItem();
                    button.listener.onClick(pos);
                }
            }
        });
        new ItemTouchHelper(this).attachToRecyclerView(recyclerView);
    }

    /** The buttons to show under the swiped row, left to right. */
    public abstract void instantiateUnderlayButton(RecyclerView.ViewHolder viewHolder, List<UnderlayButton> underlayButtons);

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        int pos = viewHolder.getAdapterPosition();
        // Swiping a different row closes the one that was open before this row takes its place.
        if (swipedPos != pos) {
            recoverSwipedItem();
        }
        swipedPos = pos;
        // A fresh list is filled for this row, so buttonAt and the click lookup use this row's
        // buttons.
        buttons = new ArrayList<>();
        instantiateUnderlayButton(viewHolder, buttons);
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        float translationX = dX;
        View itemView = viewHolder.itemView;
        // Buttons are drawn only for a leftward swipe of a row that has been laid out; the width
        // check also keeps the division below from dividing by zero.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX < 0 && itemView.getWidth() > 0) {
            List<UnderlayButton> shown = new ArrayList<>();
            instantiateUnderlayButton(viewHolder, shown);
            // The row follows the finger only as far as its buttons reach.
            translationX = dX * shown.size() * buttonWidth / itemView.getWidth();
            // Example: with 2 buttons of 160 px on a 1080 px row, a full swipe of dX = -1080 gives
            // -1080*2*160/1080 = -320, exactly the width of the buttons. The buttons are then laid
            // out right to left from the row's right edge.
            float right = itemView.getRight();
            for (int i = shown.size() - 1; i >= 0; i--) {
                shown.get(i).draw(c, new Rect((int) (right - buttonWidth), itemView.getTop(), (int) right, itemView.getBottom()));
                right -= buttonWidth;
            }
        }
        super.onChildDraw(c, recyclerView, viewHolder, translationX, dY, actionState, isCurrentlyActive);
    }

    /** The index of the swiped row's button under the point, or -1. */
    private int buttonAt(float x, float y) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(swipedPos);
        // The open row may have scrolled off screen, and then no button is hit.
        if (holder == null) {
            return -1;
        }
        View row = holder.itemView;
        // Left edge of the first button: a right edge at 1080 with two 160 px buttons gives 760.
        int first = row.getRight() - buttons.size() * buttonWidth;
        if (y < row.getTop() || y > row.getBottom() || x < first || x > row.getRight()) {
            return -1;
        }
        // The index comes from the distance into the strip: x = 1000 gives (1000-760)/160 = 1. The
        // min clamps x exactly at the right edge, which would otherwise give 2.
        return Math.min((int) ((x - first) / buttonWidth), buttons.size() - 1);
    }

    private void recoverSwipedItem() {
        int pos = swipedPos;
        swipedPos = -1;
        // notifyItemChanged rebinds the row, so it is drawn without the slide; a position that is
        // out of range after the data shrank is skipped.
        if (pos >= 0 && recyclerView.getAdapter() != null && pos < recyclerView.getAdapter().getItemCount()) {
            recyclerView.getAdapter().notifyItemChanged(pos);
        }
    }

    public interface UnderlayButtonClickListener {
        void onClick(int pos);
    }

    /** A labelled button drawn under a swiped row (callers give no image: imageResId 0). */
    public static class UnderlayButton {
        private final String text;
        private final int color;
        private final UnderlayButtonClickListener listener;

        public UnderlayButton(String text, int imageResId, int color, UnderlayButtonClickListener listener) {
            this.text = text;
            this.color = color;
            this.listener = listener;
        }

        private void draw(Canvas c, Rect rect) {
            Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
            p.setColor(color);
            c.drawRect(rect, p);
            p.setColor(Color.WHITE);
            p.setTextSize(rect.height() / 4f);
            p.setTextAlign(Paint.Align.CENTER);
            c.drawText(text, rect.exactCenterX(), rect.exactCenterY() - (p.descent() + p.ascent()) / 2, p);
        }
    }
}
