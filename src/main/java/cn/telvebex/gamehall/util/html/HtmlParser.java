/*
 * Takes the href out of each custom url tag and queues it on the handler in document order, then
 * has Html.fromHtml parse the rewritten text with that same handler.
 */
package cn.telvebex.gamehall.util.html;

import android.text.Html;
import android.text.Spanned;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Html text with the custom tags the app writes; a {@code <url href="...">} tag becomes a link.
 */
public class HtmlParser {

    /**
     * Case-insensitive and spans newlines; group 1 is the href between single or double quotes.
     */
    private static final Pattern URL_TAG = Pattern.compile("(?is)<url\\b[^>]*?href\\s*=\\s*[\"']([^\"']*)[\"'][^>]*>");

    public static Spanned fromHtml(String source, Html.ImageGetter imageGetter, HtmlTagHandler handler) {
        // A null source parses as empty text.
        String text = source == null ? "" : source;
        Matcher matcher = URL_TAG.matcher(text);
        StringBuffer plain = new StringBuffer();
        while (matcher.find()) {
            if (handler != null) {
                handler.addHref(matcher.group(1));
            }
            matcher.appendReplacement(plain, "<url>");
        }
        matcher.appendTail(plain);
        return Html.fromHtml(plain.toString(), Html.FROM_HTML_MODE_LEGACY, imageGetter, handler);
    }
}
