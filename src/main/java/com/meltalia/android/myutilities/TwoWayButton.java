/*
 * A Button that flips between a base label and an alt label, with isBase recording which one
 * applies. Callers give the labels through setUp, then switch with toggle or force a side with
 * setState; isTrue and toString report the current side.
 */
package com.meltalia.android.myutilities;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

public class TwoWayButton extends Button {

    private Boolean isBase;  // use false when alt state
    String baseText, altText;

    /**
     * Constructors set placeholder labels and the base state but do not call setText, so the shown
     * text stays as inherited until setUp or toggle runs.
     */
    public TwoWayButton(Context context) {
        super(context);
        baseText = "base";
        isBase = true;
        altText = "alt";
    }

    public TwoWayButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        baseText = "base";
        isBase = true;
        altText = "alt";
    }

    public TwoWayButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        baseText = "base";
        isBase = true;
        altText = "alt";
    }

    public void setUp(String baseText, String altText) {
        this.baseText = baseText;
        setText(baseText);
        isBase = true;
        this.altText = altText;
    }

    public void setState(boolean desiredState) {
        // Toggles only when the current side differs from the request, so afterwards isTrue()
        // equals desiredState: true ends on base, false on alt.
        if( !isBase == desiredState)
            toggle();
    }

    public void toggle() {
        isBase = !isBase;
        if(isBase)
            setText(baseText);
        else
            setText(altText);
    }

    public Boolean isTrue() {
        return isBase;
    }

    public String toString() {
        if(isBase)
            return baseText;
        else
            return altText;
    }
}
