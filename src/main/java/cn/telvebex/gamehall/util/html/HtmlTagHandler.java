/*
 * Pairs the addresses queued by addHref with url elements: an opening tag pushes the current text
 * length, and a closing tag pops it, takes the next queued address and spans the text in between
 * with a URLSpan.
 */
package cn.telvebex.gamehall.util.html;

import android.text.Editable;
import android.text.Html;
import android.text.Spanned;
import android.text.style.URLSpan;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;

/**
 * Turns each {@code <url>} element into a link to the address HtmlParser read from it, in order.
 */
public class HtmlTagHandler implements Html.TagHandler {

    private final ArrayDeque<String> hrefs = new ArrayDeque<>();
    private final ArrayDeque<Integer> starts = new ArrayDeque<>();

    void addHref(String href) {
        hrefs.add(href);
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if (!"url".equalsIgnoreCase(tag)) {
            return;
        }
        if (opening) {
            starts.push(output.length());
            return;
        }
        if (starts.isEmpty()) {
            return;
        }
        int start = starts.pop();
        String href = hrefs.poll();
        // An empty element gets no span but still uses up its address, so later closing tags take
        // the addresses that follow.
        if (href != null && start < output.length()) {
            output.setSpan(new URLSpan(href), start, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }
}
