/*
 * Keeps app-wide static styling state: the font multiple persisted in SharedPreferences, the
 * previous multiple, and TextHelpers built from a JSON style file read by Utils.getJson, grouped
 * by key. init must run first, because it stores the application context used for saving and loads
 * the multiple that getFontMultiple unboxes. Changing the multiple persists it, and the notifying
 * variant also publishes FONT_SIZE_UPDATE so subscribers can re-render views through render or
 * TextHelper.
 */
package com.pelnetro.common.viewhelper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.melverio.router.RouterCallback;
import com.melverio.router.SubjectTable;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.viewhelper.bean.TextAttribute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 子部件样式管理器，管理界面字体大小等样式属性
 */
public class ViewAttributeHelper {

    private ViewAttributeHelper() {

    }

    /**
     * Maps each key in the TextHelper section of the style file to the helpers parsed for it;
     * repeated parses of the same key append to one list.
     */
    private static final HashMap<String, List<ViewHelper>> data = new HashMap<>();
    private static Context context;
    private static final String FILE_NAME = "view_attribute.json";
    /**
     * 样式集合是否可用
     */
    public static boolean isValid = false;
    public static final String FONT_MULTIPLE_TAG = "FONT_MULTIPLE_TAG";
    public static final String FONT_SIZE_UPDATE = "FONT_SIZE_UPDATE";
    /**
     * Boxed; null until init reads the saved value, which defaults to 1.0 when none is stored.
     */
    private static Float fontMultiple;
    /**
     * Holds the value from before the latest set call, and is null until a multiple has been set.
     */
    private static Float cacheFontMultiple;

    /**
     * 初始化
     */
    public static void init(Context context) {
        ViewAttributeHelper.context = context.getApplicationContext();
        initData();
        analyze();
    }

    private static void initData() {
        fontMultiple = (Float) SharedPreferencesUtil.get(context, FONT_MULTIPLE_TAG, 1.0f);
    }

    private static void analyze() {
        String json = Utils.getJson(FILE_NAME, context);
        // An empty result returns early with isValid still false.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JsonObject jsonObject = GsonUtil.getJsonObject(json);
            JsonObject textAttribute = jsonObject.getAsJsonObject("text");
            analyzeTextAttribute(textAttribute);
            // Reached only after every entry has parsed, so a missing "text" section or a bad
            // entry leaves the styles invalid.
            ViewAttributeHelper.isValid = true;
        } catch (Exception e) {
            // an unparsable style file leaves the attributes marked invalid
        }
    }

    public static boolean isIsValid() {
        return isValid;
    }

    private static void analyzeTextAttribute(JsonObject textAttribute) {
        // The section is looked up by the name that Utils.getClassName gives for TextHelper, and
        // each entry's value is re-serialised to a JSON string and then mapped to a TextAttribute.
        JsonObject jsonObject = textAttribute.getAsJsonObject(Utils.getClassName(TextHelper.class));
        Set<Map.Entry<String, JsonElement>> entrySet = jsonObject.entrySet();
        for (Map.Entry<String, JsonElement> stringJsonElementEntry : entrySet) {
            String key = stringJsonElementEntry.getKey().toString();
            String value = stringJsonElementEntry.getValue().toString();
            List<ViewHelper> viewHelpers = data.get(key);
            if (viewHelpers == null) {
                viewHelpers = new ArrayList<>();
                data.put(key, viewHelpers);
            }
            TextAttribute textAttribute1 = (TextAttribute) GsonUtil.jsonToBean(value,
                    new TypeToken<TextAttribute>() {
                    }.getType());
            TextHelper e = new TextHelper();
            e.setTextAttribute(textAttribute1);
            viewHelpers.add(e);
        }
    }

    /**
     * 设置页面的字体放大倍数,不会立刻生效
     */
    public static void setFontMultiple(float fontMultiple) {
        // For example, going from 1.0 to 1.5 leaves cacheFontMultiple at 1.0, so the old and new
        // values can be compared.
        cacheFontMultiple = ViewAttributeHelper.fontMultiple;
        ViewAttributeHelper.fontMultiple = fontMultiple;
        SharedPreferencesUtil.save(context, FONT_MULTIPLE_TAG, fontMultiple);
    }

    /**
     * 设置页面的字体放大倍数,并实时发送更新通告
     */
    public static void setFontMultipleNotify(float fontMultiple) {
        cacheFontMultiple = ViewAttributeHelper.fontMultiple;
        ViewAttributeHelper.fontMultiple = fontMultiple;
        SharedPreferencesUtil.save(context, FONT_MULTIPLE_TAG, fontMultiple);
        // Notification happens after the new value is stored, so a handler reading getFontMultiple
        // sees 1.5 rather than 1.0.
        noticeAttributeModify();
    }

    /**
     * 发送属性更新通告
     */
    public static void noticeAttributeModify() {
        String name = ViewAttributeHelper.class.getName();
        // The subject is looked up by this class's fully qualified name together with
        // FONT_SIZE_UPDATE.
        SubjectTable.getInstance().getSubject(name, FONT_SIZE_UPDATE).notify(new RouterCallback.Result(0, "", ""));
    }

    public static float getFontMultiple() {
        return fontMultiple;
    }

    public static float getCacheFontMultiple() {
        return cacheFontMultiple;
    }

    /**
     * 对部件本身进行样式的渲染
     */
    public static boolean render(Class clazz, View view) {
        // A fresh TextHelper has no attribute, so every TextView and WebView under the given view
        // is scaled.
        new TextHelper().modifyStyle(view);
        return true;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * 判断是否含有对应的样式的集合
     */
    public static boolean isContainAttribute(Class clazz) {
        return true;
    }
}
