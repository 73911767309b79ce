/*
 * Highlights each literal occurrence of a keyword in a TextView with the app's brand colour, using
 * an HTML font tag.
 */
package com.pelnetro.bigapp.component.accomponentsearch;

import android.content.Context;
import android.text.Html;
import android.widget.TextView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ReplaceKeyWorldUtils {
    public static void replace(Context context, TextView textView, String keyWorld) {
        if (textView == null) {
            return;
        }
        int color = context.getResources().getColor(R.color.brandColor);
        // Masking drops the alpha byte, so a colour of 0xFF3366CC gives "#3366CC".
        String hex = String.format("#%06X", (0xFFFFFF & color));
        String target = "<font color='" + hex + "'>" + keyWorld + "</font>";
        // 关键字按原文匹配，不作为正则
        String result = textView.getText().toString().replaceAll(Pattern.quote(keyWorld), Matcher.quoteReplacement(target));
        // Parsing as HTML turns the font tags into coloured spans, so the text shown no longer
        // contains the tag markup.
        textView.setText(Html.fromHtml(result));
    }
}
