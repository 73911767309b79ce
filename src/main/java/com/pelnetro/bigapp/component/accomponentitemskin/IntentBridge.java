/*
 * Declares the router service through which other components query the theme. Each method is
 * mapped by annotation to ImplementMethod under the uri "method" and takes its arguments by their
 * RouterParam names. None returns a value directly; each answer comes back through the
 * RouterCallback as a Result.
 */
package com.pelnetro.bigapp.component.accomponentitemskin;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;

public interface IntentBridge extends RouterService {

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void skin(@RouterParam("context") Context context , RouterCallback<Object> callback);


    /**
     * drawableId is a drawable resource id, resolved through the skin support library so the
     * active skin's version is returned.
     */
    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getDrawable(@RouterParam("context") Context context, @RouterParam("drawableId") int drawableId ,RouterCallback<Drawable> callback);


    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getBg(@RouterParam("context") Context context , RouterCallback<Drawable> callback);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void isDakModel(@RouterParam("context") Context context , RouterCallback<Boolean> callback);

    @RouterUri("method")
    @RouterImp(impClass = ImplementMethod.class)
    void getCurrentTheme(@RouterParam("context") Context context , RouterCallback<Integer> callback);

}
