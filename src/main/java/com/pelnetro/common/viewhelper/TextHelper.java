/*
 * Scales text in a view hierarchy by the global font multiple from ViewAttributeHelper.
 * modifyStyle either targets the view ids listed in its TextAttribute or, when none are listed,
 * walks the whole tree. TextViews get a pixel size derived from their remembered original size,
 * and WebViews get a text zoom percentage.
 */
package com.pelnetro.common.viewhelper;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.viewhelper.bean.TextAttribute;

public class TextHelper implements ViewHelper {
    private static final int TRUE_FONT_SIZE_TAG = R.id.tag_text_size;
    TextAttribute textAttribute;

    public void init(Context context) {
        idStrConverIdInteger();
    }

    public TextAttribute getTextAttribute() {
        return textAttribute;
    }

    public void setTextAttribute(TextAttribute textAttribute) {
        this.textAttribute = textAttribute;
        // The attribute must be non-null, since its conver step runs on every assignment.
        textAttribute.conver();
    }

    @Override
    public void modifyStyle(View view) {
        // Ids that are null, not found in the tree or of any other view type are skipped.
        if (textAttribute != null && textAttribute.getTextIds() != null && textAttribute.getTextIds().size() > 0) {
            for (Integer id : textAttribute.getTextIds()) {
                if (id != null) {
                    View findViewById = view.findViewById(id);
                    if (findViewById instanceof TextView) {
                        setTextSize((TextView) findViewById);
                    } else if (findViewById instanceof WebView) {
                        setTextSize((WebView) findViewById);
                    }
                }
            }
        } else {
            setFontSize(view);
        }
    }

    public void setFontSize(View view) {
        if (view instanceof TextView) {
            setTextSize((TextView) view);
        } else if (view instanceof WebView) {
            setTextSize((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            int childCount = g.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = g.getChildAt(i);
                // Recursion reaches every descendant, for example a TextView nested two layouts
                // deep.
                setFontSize(childAt);
            }
        }
    }

    private void setTextSize(WebView view) {
        // The zoom is left untouched unless the style file was parsed.
        if (!ViewAttributeHelper.isIsValid()) {
            return;
        }
        // The multiple becomes a percentage, so 1.25 gives a text zoom of 125.
        view.getSettings().setTextZoom((int) (ViewAttributeHelper.getFontMultiple() * 100));
    }

    public static void setTextSize(TextView view) {
        // The original text size is remembered in a tag so repeated scaling does not compound
        Object tag = view.getTag(TRUE_FONT_SIZE_TAG);
        Float f = tag == null ? 0f : (float) tag;
        // A missing or non-positive tag means the view has not been scaled yet, so its current
        // pixel size becomes the base.
        if (f <= 0) {
            f = (Float) view.getTextSize();
            view.setTag(TRUE_FONT_SIZE_TAG, f);
        }
        // For example, a base of 40px with multiple 1.5 gives 60px, and switching back to 1.0
        // restores 40px instead of scaling 60px.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, f * ViewAttributeHelper.getFontMultiple());
    }

    private void idStrConverIdInteger() {
    }
}
