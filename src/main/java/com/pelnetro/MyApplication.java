/*
 * Application subclass that loads a list of component entries from an XML resource and forwards
 * each application lifecycle event to the component object of every non-null entry.
 * attachBaseContext loads the list and calls attachBaseContext on the components, then onCreate
 * calls onCreate on all of them followed by onAllInitialized on all of them. Configuration, memory
 * and terminate callbacks are forwarded after the framework's own handling. initXml reloads the
 * list and repeats the create sequence. Every forwarding helper reads the shared components field
 * and does nothing when it is null or empty.
 */
package com.pelnetro;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import androidx.multidex.MultiDexApplication;

import com.accomponentengin.R;
import com.melverio.router.ACComponentBase;

import java.util.ArrayList;

public class MyApplication extends MultiDexApplication {
	/**
	 * The initial empty list is replaced in attachBaseContext, which the framework calls before
	 * onCreate.
	 */
	private ArrayList<ACComponentBase.ComponentEntity> components = new ArrayList<ACComponentBase.ComponentEntity>();

	@Override
	public void onCreate() {
		super.onCreate();
		// Every callback in this registration has an empty body.
		registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {

			@Override
			public void onActivityStarted(Activity activity) {

			}

			@Override
			public void onActivityStopped(Activity activity) {

			}

			@Override
			public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

			}

			@Override
			public void onActivityResumed(Activity activity) {

			}

			@Override
			public void onActivityPaused(Activity activity) {

			}

			@Override
			public void onActivityDestroyed(Activity activity) {

			}

			@Override
			public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

			}
		});
		// Every component finishes onCreate before any receives onAllInitialized, so a component
		// may rely on the others having been created at that point.
		invokeOncreate();
		invokeOnAllInitialized();
	}

	/**
	 * 重新从XML加载子组件，并调用其 onCreate() 和 onAllInitialized()
	 */
	public void initXml() {
		// The field is overwritten with a freshly parsed list, and onCreate then onAllInitialized
		// run on its entries; attachBaseContext is not repeated here.
		initComponentsFromXml();
		invokeOncreate();
		invokeOnAllInitialized();
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
		invokeOnTerminate();
	}

	@Override
	public void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		invokeOnConfigurationChanged(configuration);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		invokeOnLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
		invokeOnTrimMemory(level);
	}

	@Override
	protected void attachBaseContext(Context base) {
		super.attachBaseContext(base);
		// Loading happens here because attachBaseContext runs before onCreate, and resources are
		// reachable only after super.attachBaseContext has set the base context.
		initComponentsFromXml();
		// Components receive the application itself rather than the raw base context.
		invokeAttachBaseContext(this);
	}

	private void initComponentsFromXml() {
		// The parsed result may be null; every invoke helper checks for that before iterating.
		components = ACComponentBase.getComponents(getResources().getXml(R.xml.component));
	}

	private void invokeOncreate() {
		if (components == null)
			return;
		if (components.size() == 0) {
			return;
		}
		// Null entries are skipped, but getComponentObj() is called without a null check, so an
		// entry without an object fails here.
		for (ACComponentBase.ComponentEntity component : components) {
			if (component == null) {
				continue;
			}
			// Logs the class of each component object just before its onCreate, in list order.
			Log.i("aaaaaaaaaaaaaaaa", component.getComponentObj().getClass().getName());
			component.getComponentObj().onCreate(MyApplication.this);
		}
	}

	private void invokeOnAllInitialized() {
		if (components == null)
			return;
		if (components.size() == 0) {
			return;
		}
		for (ACComponentBase.ComponentEntity component : components) {
			if (component == null) {
				continue;
			}
			component.getComponentObj().onAllInitialized(MyApplication.this);
		}
	}

	private void invokeOnConfigurationChanged(Configuration configuration) {
		if (components == null)
			return;
		if (components.size() == 0) {
			return;
		}
		for (ACComponentBase.ComponentEntity component : components) {
			if (component == null) {
				continue;
			}
			component.getComponentObj().onConfigurationChanged(configuration);
		}
	}

	private void invokeOnLowMemory() {
		if (components == null)
			return;
		if (components.size() == 0) {
			return;
		}
		for (ACComponentBase.ComponentEntity component : components) {
			if (component == null) {
				continue;
			}
			component.getComponentObj().onLowMemory();
		}
	}

	private void invokeOnTerminate() {
		if (components == null)
			return;
		if (components.size() == 0) {
			return;
		}
		for (ACComponentBase.ComponentEntity component : components) {
			if (component == null) {
				continue;
			}
			component.getComponentObj().onTerminate();
		}
	}

	private void invokeOnTrimMemory(int level) {
		if (components == null)
			return;
		if (components.size() == 0) {
			return;
		}
		for (ACComponentBase.ComponentEntity component : components) {
			if (component == null) {
				continue;
			}
			component.getComponentObj().onTrimMemory(level);
		}
	}

	private void invokeAttachBaseContext(Context base) {
		if (components == null)
			return;
		if (components.size() == 0) {
			return;
		}
		for (ACComponentBase.ComponentEntity component : components) {
			if (component == null) {
				continue;
			}
			component.getComponentObj().attachBaseContext(base);
		}
	}
}
