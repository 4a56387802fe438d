/*
 * Turns web URLs in a comment into clickable links and passes taps and long presses on them to a
 * listener. Both constructors set the link and highlight colors. Every setText call reruns
 * setupLinks, which linkifies the new text and installs the movement handler.
 */
package com.solrefen.solrefen.views

import android.content.Context
import android.text.util.Linkify
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.solrefen.solrefen.R
import com.solrefen.solrefen.utils.LinkMovementHandler

class CommentTextView : AppCompatTextView {

    /**
     * While null, link clicks are still consumed but nothing happens.
     */
    var commentsLinkClickListener: CommentLinkClickListener? = null

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }


    private fun init() {
        setLinkTextColor(ContextCompat.getColor(context, R.color.colorPrimary))
        setHighlightColor(ContextCompat.getColor(context, R.color.colorPrimaryLight))
    }

    fun setupLinks() {
        Linkify.addLinks(this, Linkify.WEB_URLS)

        this.setLinksClickable(true)
        val linkMovementHandler = LinkMovementHandler.getInstance()
        // The handler comes from getInstance and is shared, so the callbacks route each click to
        // the listener of the tapped view.
        linkMovementHandler.setOnLinkClickListener(::handleLinkClick)
        linkMovementHandler.setOnLinkLongClickListener(::handleLinkLongClick)
        movementMethod = linkMovementHandler
    }

    override fun setText(text: CharSequence?, type: BufferType?) {
        // super.setText must run first so that Linkify marks up the new text rather than the old.
        super.setText(text, type)
        setupLinks()
    }

    private fun handleLinkClick(textView: TextView?, url: String): Boolean {
        ((textView as? CommentTextView) ?: this).commentsLinkClickListener?.onUrlClick(url)
        return true
    }

    private fun handleLinkLongClick(textView: TextView?, url: String): Boolean {
        ((textView as? CommentTextView) ?: this).commentsLinkClickListener?.onUrlClick(url)
        return true
    }

    interface CommentLinkClickListener {
        fun onUrlClick(url: String)
    }
}
