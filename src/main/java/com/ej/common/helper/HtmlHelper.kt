/*
 * Extension helpers render HTML or Markdown into a TextView through RichText, and convert between
 * HTML strings and Spanned with the platform Html class. disposeHtml releases RichText state when
 * an activity is destroyed.
 */
package com.ej.common.helper

import android.app.Activity
import android.text.Html
import android.text.Spanned
import android.widget.TextView
import com.zzhoujay.richtext.RichText

/***
 * Html 帮助类
 */
object HtmlHelper {
    /**
     * 加载 Html 到 textview
     */
    fun TextView.html(text: String?){
        // Null or empty text clears the view instead of being parsed.
        if (text.isNullOrEmpty()){
            return this.setText("")
        }
        RichText.fromHtml(text)
            .into(this)
    }
    fun TextView.html(text: String?, listener : OnRedirectListener?){
        if (text.isNullOrEmpty()){
            return this.setText("")
        }
        RichText.fromHtml(text)
            .urlClick{
                listener?.onRedirect(it)
                true
            }
            .into(this)
    }
    fun TextView.markDown(text: String?){
        RichText.fromMarkdown(text)
            .into(this)
    }

    /**
     * The receiver activity is not used, and the recycle call is global.
     */
    fun Activity.disposeHtml(){
        RichText.recycle()
    }

    /**
     * Returns displayed form of given text.
     */
    fun fromHtml(text: String?): Spanned? {
        // Null input gives null output, here and in toHtml.
        return if(text != null) Html.fromHtml(text) else null
    }

    fun toHtml(html: Spanned?): String? {
        return if (html != null) Html.toHtml(html) else null
    }

}
