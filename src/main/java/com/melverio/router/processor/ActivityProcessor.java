/*
 * Turns a call on a proxied router method into an Activity launch. invoke reads the RouterImp
 * annotation for the target class, finds a Context among the call arguments (or falls back to a
 * Fragment's context) and builds an Intent. getPrimitiveParam pairs MethodUtil's parameter
 * descriptions with the call's args by position, dropping Context, Activity and Fragment slots,
 * and invoke copies each remaining value into the Intent as an extra. Parameters named flags and
 * requestCode are handled apart: the first sets Intent flags, the second switches the launch to
 * startActivityForResult on an Activity argument or else on the Fragment.
 */
package com.melverio.router.processor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.melverio.router.MethodUtil;
import com.melverio.router.ProxyEntity;
import com.melverio.router.ProxyParam;
import com.melverio.router.annotations.RouterImp;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

public class ActivityProcessor extends PattenProcessor {

    /**
     * Reserved parameter names: a method parameter with either name is not copied as an extra but
     * controls how the launch is made, and it must be declared int or invoke fails.
     */
    public final static String ACTIVITY_FLAGS = "flags";
    public final static String ACTIVITY_REQUEST_CODE = "requestCode";

    public ActivityProcessor(ProxyEntity proxy, Method method, Object[] args) {
        super(proxy, method, args);
    }

    @Override
    protected Object invoke() throws IllegalAccessException, InstantiationException, NoSuchMethodException, InvocationTargetException {

        // Without the annotation there is no target class, so the call fails before anything is
        // launched.
        RouterImp routerImp = method.getAnnotation(RouterImp.class);
        if(routerImp == null) {
            throw new InstantiationException("routerImp is null");
        }

        Context context = getContext();
        Fragment fragment = getFragment();
        // A Context argument wins; the Fragment is used only for its context when no Context was
        // passed, e.g. a method taking just a Fragment launches through fragment.getContext().
        if(context == null) {
            if(fragment == null) {
                throw new InstantiationException("context or fragment is null");
            }
            context = fragment.getContext();
        }

        Class activity = routerImp.impClass();
        if(activity == null) {
            throw new InstantiationException("activity is null");
        }

        ProxyParam[] params = getPrimitiveParam();

        Intent intent = new Intent(context, activity);

        // Stays false unless a requestCode parameter is found, so methods without one use a plain
        // startActivity.
        boolean startForResult = false;
        int requestCode = 0;

        for (ProxyParam param : params) {

            if (ACTIVITY_FLAGS.equals(param.getName())) {
                if (param.getType() != int.class)
                    throw new InstantiationException("activity flag is not int");

                // setFlags replaces any flags already on the Intent rather than adding to them.
                intent.setFlags((Integer) param.getValue());
            } else if (ACTIVITY_REQUEST_CODE.equals(param.getName())) {
                if (param.getType() != int.class)
                    throw new InstantiationException("activity request code is not int");

                startForResult = true;
                requestCode = (Integer) param.getValue();

            } else if (param.getType() == String.class) {
                intent.putExtra(param.getName(), (String) param.getValue());
            } else if (param.getType() == int.class) {
                intent.putExtra(param.getName(), ((Integer) param.getValue()).intValue());
            } else if (param.getType() == boolean.class) {
                intent.putExtra(param.getName(), ((Boolean) param.getValue()).booleanValue());
            } else if (param.getType() == long.class) {
                intent.putExtra(param.getName(), ((Long) param.getValue()).longValue());
            } else if (param.getType() == short.class) {
                intent.putExtra(param.getName(), ((Short) param.getValue()).shortValue());
            } else if (param.getType() == float.class) {
                intent.putExtra(param.getName(), ((Float) param.getValue()).floatValue());
            } else if (param.getType() == double.class) {
                intent.putExtra(param.getName(), ((Double) param.getValue()).doubleValue());
            } else if (param.getType() == char.class) {
                intent.putExtra(param.getName(), ((Character) param.getValue()).charValue());
            } else if (Parcelable.class.isAssignableFrom(param.getType())) {
                intent.putExtra(param.getName(), (Parcelable) param.getValue());
            } else if (!Context.class.isAssignableFrom(param.getType())) {
                intent.putExtra(param.getName(), (String) param.getValue());
            }
        }

        if(startForResult) {
            // An Activity argument is preferred over a Fragment; with neither, the request code
            // cannot be used and the call fails.
            Activity activityContext = getActivity();
            if(activityContext != null) {
                activityContext.startActivityForResult(intent, requestCode);
            } else if(fragment != null){
                fragment.startActivityForResult(intent, requestCode);
            } else {
                throw new InstantiationException("Start for result param no activity or fragment");
            }
        } else {
            // context here is either the Context argument or the Fragment's context found above.
            context.startActivity(intent);
        }

        // Launching produces no value, so the proxied method always receives null.
        return null;
    }

    /**
     * Entries are matched to args by index i, so MethodUtil must return one entry per declared
     * parameter in declaration order; null entries and Context, Activity or Fragment slots are
     * dropped, and each kept entry is mutated to hold its argument value.
     */
    protected ProxyParam[] getPrimitiveParam() {
        ProxyParam[] orgParams = MethodUtil.getProxyParams(method.getName(), proxy.getOrgService());
        List<ProxyParam> params = new ArrayList<>();

        for (int i = 0; i < orgParams.length; i++) {
            if(orgParams[i] != null && orgParams[i].getType() != Context.class && orgParams[i].getType() != Activity.class && orgParams[i].getType() != Fragment.class) {
                orgParams[i].setValue(args[i]);
                params.add(orgParams[i]);
            }
        }

        return params.toArray(new ProxyParam[params.size()]);
    }

    /**
     * Returns the first argument that is a Context; arguments that are not throw
     * ClassCastException from asSubclass and are logged and skipped. A null argument is
     * skipped.
     */
    protected Context getContext() {

        for (Object arg : args) {
            if(arg != null && !arg.getClass().isPrimitive()) {
                try {
                    arg.getClass().asSubclass(Context.class);
                    return (Context) arg;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same scan as getContext but for Fragment: the first non-null argument whose class is a
     * Fragment subclass is returned, and the others are logged and skipped.
     */
    protected Fragment getFragment() {

        for (Object arg : args) {
            if(arg != null && !arg.getClass().isPrimitive()) {
                try {
                    arg.getClass().asSubclass(Fragment.class);
                    return (Fragment) arg;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * Same scan for an Activity argument; invoke uses it only when a request code forces
     * startActivityForResult.
     */
    protected Activity getActivity() {

        for (Object arg : args) {
            if(arg != null && !arg.getClass().isPrimitive()) {
                try {
                    arg.getClass().asSubclass(Activity.class);
                    return (Activity) arg;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }
}
