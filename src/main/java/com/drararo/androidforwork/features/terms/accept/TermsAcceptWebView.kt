/*
 * A WebView that calls a listener whenever a scroll leaves the visible bottom within a given pixel
 * distance of the content's end.
 */
package com.drararo.androidforwork.features.terms.accept

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class TermsAcceptWebView : WebView {
    var mOnBottomReachedListener: OnBottomReachedListener? = null

    private var mMinDistance = 0

    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(
        context,
        attrs,
        defStyle
    )

    fun setOnBottomReachedListener(
        bottomReachedListener: OnBottomReachedListener?,
        allowedDifference: Int
    ) {
        mOnBottomReachedListener = bottomReachedListener
        mMinDistance = allowedDifference
    }

    override fun
            onScrollChanged(left: Int, top: Int, oldLeft: Int, oldTop: Int) {
        if (mOnBottomReachedListener != null) {
            // The remaining distance is the scroll range minus the visible bottom. For example, a
            // range of 2000, top 1180 and height 800 leave 20, which fires for an allowed
            // difference of 20 or more. It fires on every such scroll event, not just once.
            if (computeVerticalScrollRange() - (top + height) <= mMinDistance) {
                mOnBottomReachedListener?.onBottomReached()
            }
        }
        super.onScrollChanged(left, top, oldLeft, oldTop)
    }

    interface OnBottomReachedListener {
        fun onBottomReached()
    }
}
