package com.selrira.rongyigoumanager.weight;

import android.text.style.ClickableSpan;

/**
 * A clickable text span; subclasses say what a tap does in onClick(View).
 */
public abstract class IClickableSpan extends ClickableSpan {
}
