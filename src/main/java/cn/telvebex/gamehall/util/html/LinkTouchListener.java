/*
 * When a finger lifts over a TextView that has spanned text and a layout, finds the character
 * under the touch and fires the first ClickableSpan there, consuming the event; every other case
 * returns false.
 */
package cn.telvebex.gamehall.util.html;

import android.text.Layout;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/**
 * Opens the link under a tap in a TextView; other touches are left to the view.
 */
public class LinkTouchListener implements View.OnTouchListener {

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (!(v instanceof TextView) || event.getAction() != MotionEvent.ACTION_UP) {
            return false;
        }
        TextView view = (TextView) v;
        CharSequence text = view.getText();
        if (!(text instanceof Spanned)) {
            return false;
        }
        Layout layout = view.getLayout();
        if (layout == null) {
            return false;
        }
        // Moves touch coordinates into layout space by removing the total padding and adding the
        // scroll, e.g. a tap at x=50 with 16 px of left padding and no scroll lands at x=34.
        int x = (int) event.getX() - view.getTotalPaddingLeft() + view.getScrollX();
        int y = (int) event.getY() - view.getTotalPaddingTop() + view.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] links = ((Spanned) text).getSpans(offset, offset, ClickableSpan.class);
        if (links.length == 0) {
            return false;
        }
        links[0].onClick(view);
        return true;
    }
}
