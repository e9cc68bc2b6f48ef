/*
 * Adds no behaviour to TextView; the two-argument constructor is the one layout inflation calls
 * with the XML attributes.
 */
package pswm.khmer.key.adapter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The TextView of a suggestion row, inflated from pswm_hint_sugg_item.
 */
public class PSWM_EmojiTextViewGreen extends TextView {

	public PSWM_EmojiTextViewGreen(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
