// Stand-in for the RichText library (no registry serves it): shows HTML through android.text.Html
// with clickable links, and Markdown as plain text. Only the members the app calls.
package com.zzhoujay.richtext;

import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

public final class RichText {
    public interface OnUrlClickListener {
        boolean urlClicked(String url);
    }

    private final CharSequence text;
    private OnUrlClickListener urlClick;

    private RichText(CharSequence text) {
        this.text = text;
    }

    public static RichText fromHtml(String html) {
        return new RichText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY));
    }

    public static RichText fromMarkdown(String markdown) {
        // Markdown is shown as its raw text in this stub, unlike the library, which renders it.
        return new RichText(markdown == null ? "" : markdown);
    }

    /**
     * Empty in this stub, while the library frees its cached resources here.
     */
    public static void recycle() {
    }

    public RichText urlClick(OnUrlClickListener listener) {
        this.urlClick = listener;
        return this;
    }

    public void into(TextView view) {
        if (urlClick != null && text instanceof Spanned) {
            SpannableStringBuilder b = new SpannableStringBuilder(text);
            for (URLSpan span : b.getSpans(0, b.length(), URLSpan.class)) {
                final String url = span.getURL();
                int start = b.getSpanStart(span), end = b.getSpanEnd(span);
                b.removeSpan(span);
                b.setSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        urlClick.urlClicked(url);
                    }
                }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            view.setText(b);
        } else {
            view.setText(text);
        }
        view.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
