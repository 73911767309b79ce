/*
 * Registers this component's IntentBridge service with the router when the application starts,
 * naming it by the id that getId returns for this class.
 */
package com.pelnetro.bigapp.component.accomponentbingzhengtongtabbarcontainer;

import android.app.Application;

import com.melverio.router.ACComponentBase;
import com.melverio.router.ACRouter;
import com.melverio.router.ServiceStub;

public class Initializer extends ACComponentBase {

	@Override
	public void onCreate(Application application) {
		ACRouter.getACRouter().regist(new ServiceStub<IntentBridge>() {
			@Override
			public String initModule() {
				return Initializer.this.getId(Initializer.class);
			}
		});
	}
}
