package com.pelnetro.common.moudlemanage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import com.google.gson.JsonParser;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.data.ComponentConfigLoader;
import com.pelnetro.common.dto.CommonModuleDTO;
import com.pelnetro.common.dto.OptionsDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ModuleManagerTest {

    public static class TabbarFragment extends BaseFragment<CommonModuleDTO<OptionsDTO>> {
    }

    @Test
    public void shippedConfigIsServedByInstanceIdAndReachesTheModuleFragment() throws Exception {
        ComponentConfigLoader.loadLocalConfig(RuntimeEnvironment.getApplication());
        ModuleManager.clearModule();

        String config = ModuleManager.getConfigStr("ACComponentTabbarContainer0");
        assertEquals("ACComponentTabbarContainer",
                JsonParser.parseString(config).getAsJsonObject().get("moduleId").getAsString());
        TabbarFragment fragment = ModuleManager.getModule("ACComponentTabbarContainer0", TabbarFragment.class);
        assertSame(fragment, ModuleManager.getModule("ACComponentTabbarContainer0", TabbarFragment.class));
        assertEquals("ACComponentTabbarContainer0", fragment.getConfigDto().getInstanceId());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aChildConfigHoldingAnAmpersandReachesItsModuleWhole() {
        ComponentConfigLoader.handleAppConfig(RuntimeEnvironment.getApplication(),
                "{\"moduleList\":[{\"moduleId\":\"ACComponentItemSetting\",\"instanceId\":\"setting-pay\","
                        + "\"options\":{\"name\":\"水电&燃气\",\"url\":\"https://example.org/pay?a=1&b=2\"}}]}");

        CommonModuleDTO<OptionsDTO> config = (CommonModuleDTO<OptionsDTO>) ModuleManager.getConfig("setting-pay");
        assertEquals("水电&燃气", config.getOptions().getName());
        assertEquals("https://example.org/pay?a=1&b=2", config.getOptions().getUrl());
    }
}
