/*
 * Scales text in TextView, EditText and WebView tags inflated inside an AppCompatActivity, using
 * the multiplier from ViewAttributeHelper.getFontMultiple(). It does this only when the stored
 * "KEY_MAIN_MODEL" preference is 1. The two text widgets are built by the activity's AppCompat
 * delegate and then have their pixel size multiplied. A WebView is built directly and gets a text
 * zoom percentage. Any other tag or context gets null, so the inflater falls back to its usual
 * creation path.
 */
package com.pelnetro.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;

import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.viewhelper.ViewAttributeHelper;

public class FontsLayoutInflaterFactory implements LayoutInflater.Factory2 {
    @Override
    public View onCreateView(View parent, String name, Context context, AttributeSet attrs) {
        if (context instanceof AppCompatActivity) {
            if (name.equals("TextView")) {
                View view = ((AppCompatActivity) context).getDelegate().createView(parent, name, context, attrs);
                // Forces every TextView made here to be enabled, overriding any android:enabled
                // value from the XML attributes the delegate just applied.
                view.setEnabled(true);
                //上次选择的值是0的时候，表示不支持大字体，不进行处理
                float fontMultiple = ViewAttributeHelper.getFontMultiple();
                int mainModel = (int) SharedPreferencesUtil.get(context, "KEY_MAIN_MODEL", 0);
                // getTextSize returns pixels, so the size is set back in COMPLEX_UNIT_PX to keep
                // the unit. For example, 42px × 1.2 becomes 50.4px. The scaling happens once per
                // inflation.
                if (mainModel == 1) {//如果开启了新老模式（主界面模式为1）的情况下才进行处理，否则就不管了
                    ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * fontMultiple);
                }
                return view;
            }

            if (name.equals("EditText")) {
                View view = ((AppCompatActivity) context).getDelegate().createView(parent, name, context, attrs);
                //上次选择的值是0的时候，表示不支持大字体，不进行处理
                float fontMultiple = ViewAttributeHelper.getFontMultiple();
                int mainModel = (int) SharedPreferencesUtil.get(context, "KEY_MAIN_MODEL", 0);
                if (mainModel == 1) {//如果开启了新老模式（主界面模式为1）的情况下才进行处理，否则就不管了
                    ((AppCompatEditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((AppCompatEditText) view).getTextSize() * fontMultiple);
                }
                return view;
            }
            if (name.equals("WebView")) {
                // Built with the plain constructor rather than the AppCompat delegate, so it gets
                // no AppCompat substitutions.
                WebView webView = new WebView(context, attrs);
                WebSettings webSettings = webView.getSettings();
                int mainModel = (int) SharedPreferencesUtil.get(context, "KEY_MAIN_MODEL", 0);
                if (mainModel == 1) {//如果开启了新老模式（主界面模式为1）的情况下才进行处理，否则就不管了
                    // Text zoom is a percentage, so a multiplier of 1.5 gives 150. The int cast
                    // truncates any fractional part.
                    webSettings.setTextZoom((int) (ViewAttributeHelper.getFontMultiple() * 100));
                }
                return webView;
            }
        }


        return null;
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        // The parent-less variant always declines, so only the four-argument method does any work.
        return null;
    }
}
