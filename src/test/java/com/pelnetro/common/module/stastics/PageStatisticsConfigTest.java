package com.pelnetro.common.module.stastics;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonParser;
import com.pelnetro.backend.Backend;
import com.pelnetro.backend.area.GeneralConfigArea;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.html.LooperWait;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Which pages are counted: the stand-in's list, by resource type and, where the entry names them, category.
 */
@RunWith(RobolectricTestRunner.class)
public class PageStatisticsConfigTest {

    @Test
    public void needStatisticsFollowsTheCategoriesOfTheStandInsList() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Backend backend = Backend.start(0);
        try {
            CommonConfig.setServiceUrl(backend.url());
            backend.area(GeneralConfigArea.class).setStatistics(JsonParser.parseString(
                    "[{\"resourceType\":3,\"resourceCategory\":[\"news\"]},{\"resourceType\":5}]").getAsJsonArray());
            PageStatisticsConfig config = PageStatisticsConfig.getInstance();
            config.init(app);
            LooperWait.until(() -> config.getConfigDTO(5) != null);

            assertEquals("true false true true false", config.needStatistics(3, "news") + " " + config.needStatistics(3, "notice")
                    + " " + config.needStatistics(3, null) + " " + config.needStatistics(5, "any") + " " + config.needStatistics(4, null));
        } finally {
            backend.stop();
        }
    }
}
