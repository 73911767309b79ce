package com.pelnetro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.accomponentengin.R;
import com.melverio.router.ACComponentBase;
import com.melverio.router.ServiceProxyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MyApplicationTest {

    @Test
    public void applicationRegistersEveryComponentOfTheXml() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof MyApplication);
        for (ACComponentBase.ComponentEntity component : ACComponentBase.getComponents(app.getResources().getXml(R.xml.component))) {
            // a component without an IntentBridge (the start component) has nothing to register
            if (hasBridge(component)) {
                assertNotNull(component.getModuleId(), ServiceProxyManager.getInstance().getServiceProxy(component.getModuleId()));
            }
        }
    }

    private static boolean hasBridge(ACComponentBase.ComponentEntity component) {
        try {
            Class.forName(component.getComponentObj().getClass().getPackage().getName() + ".IntentBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
