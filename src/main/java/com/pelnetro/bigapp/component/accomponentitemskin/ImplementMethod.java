/*
 * Answers router calls about the app's colour theme by reading the static Initializer.themStyle
 * that Initializer fills in. Each answer is wrapped in a RouterCallback.Result whose code is 0
 * with the value on success, or 1 with the exception message on failure. Scheme 1 is the red skin
 * and scheme 2 the grayscale mode, matching how Initializer renders them.
 */
package com.pelnetro.bigapp.component.accomponentitemskin;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;

import com.melverio.router.RouterCallback;

import java.io.File;
import java.lang.reflect.Method;

import skin.support.content.res.SkinCompatVectorResources;

public class ImplementMethod implements IntentBridge {


    /**
     * Adds the skin file, if present, to the context's AssetManager through the reflective
     * addAssetPath call so its resources can be reached; getDir creates the private directory when
     * it is missing, and any reflection failure is ignored.
     */
    @Override
    public void skin(Context context, RouterCallback<Object> callback) {
        String fileUrl = context.getDir("plugin_odex", Context.MODE_PRIVATE).getAbsolutePath() + File.separator + "redstyle.skin";
        File file = new File(fileUrl);
        if (file.exists()) {
            try {
                AssetManager assetManager = context.getResources().getAssets();
                Method method = assetManager.getClass().getMethod("addAssetPath", String.class);
                method.invoke(assetManager, file.getAbsolutePath());
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void getDrawable(Context context, int drawableId, RouterCallback<Drawable> callback) {
        Drawable imageDrawable = SkinCompatVectorResources.getDrawableCompat(context, drawableId);
        RouterCallback.Result result;
        try {
            result = new RouterCallback.Result(0, null, imageDrawable);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1, e.getMessage(), null);
        }
        callback.callback(result);

    }

    /**
     * Answers only when the current scheme is 1, handing back the red background drawable; for any
     * other scheme, or before a scheme is known, it returns without calling back.
     */
    @Override
    public void getBg(Context context, RouterCallback<Drawable> callback) {
        if(Initializer.themStyle!= null && Initializer.themStyle.getThemeScheme() ==1){
            Drawable imageDrawable = SkinCompatVectorResources.getDrawableCompat(context, R.drawable.shape_theme_red_bg);
            RouterCallback.Result result;
            try {
                result = new RouterCallback.Result(0, null, imageDrawable);
            } catch (Exception e) {
                e.printStackTrace();
                result = new RouterCallback.Result(1, e.getMessage(), null);
            }
            callback.callback(result);
        }
    }
    @Override
    public void isDakModel(Context context, RouterCallback<Boolean> callback) {
        RouterCallback.Result result;
        try {
            // True only for scheme 2; a null themStyle counts as false.
            result = new RouterCallback.Result(0, null, Initializer.themStyle!= null && Initializer.themStyle.getThemeScheme() ==2);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1, e.getMessage(), false);
        }
        callback.callback(result);
    }

    /**
     * Reports 0 while themStyle is still null, for example in the window after requestTheme clears
     * it and before the server reply or the saved value arrives.
     */
    @Override
    public void getCurrentTheme(Context context, RouterCallback<Integer> callback) {
        try {
            callback.callback(new RouterCallback.Result(0, null, Initializer.themStyle!= null ? Initializer.themStyle.getThemeScheme(): 0));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
