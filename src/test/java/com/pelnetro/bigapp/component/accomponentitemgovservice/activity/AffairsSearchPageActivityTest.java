package com.pelnetro.bigapp.component.accomponentitemgovservice.activity;

import static com.pelnetro.bigapp.component.accomponentitemgovservice.GovTests.await;
import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.pelnetro.backend.Backend;
import com.pelnetro.bigapp.component.accomponentitemgovservice.R;
import com.pelnetro.bigapp.component.accomponentitemgovservice.contacts.GovServiceConstants;
import com.pelnetro.common.config.CommonConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The affairs search page, opened by intent as nothing in the tree calls it.
 */
@RunWith(RobolectricTestRunner.class)
public class AffairsSearchPageActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = Backend.start(0);
        CommonConfig.setServiceUrl(backend.url());
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void aSuggestedKeywordFillsTheThemeDepartmentAndMatterSections() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), AffairsSearchPageActivity.class)
                .putExtra("mode", GovServiceConstants.MODE_TYPE_PERSONAL).putExtra("areaCode", "660000");
        AffairsSearchPageActivity page = Robolectric.buildActivity(AffairsSearchPageActivity.class, intent).setup().get();
        EditText input = page.findViewById(R.id.common_search_tv);
        input.setText("结婚");
        LinearLayout suggestions = page.findViewById(R.id.prefix_result_ll);
        await(() -> suggestions.isShown() && suggestions.getChildCount() > 0);
        TextView suggestion = suggestions.getChildAt(0).findViewById(R.id.text_search_relative);
        assertEquals("结婚登记", suggestion.getText().toString());
        suggestions.getChildAt(0).performClick();

        await(() -> shown(page, R.id.affairs_search_layout_result_theme) && shown(page, R.id.affairs_search_layout_result_department)
                && shown(page, R.id.affairs_search_layout_result_matter));
        assertEquals("婚姻登记", firstRow(page, R.id.affairs_search_layout_result_theme));
        assertEquals("民政局", firstRow(page, R.id.affairs_search_layout_result_department));
        assertEquals("结婚登记", firstRow(page, R.id.affairs_search_layout_result_matter));
    }

    private static boolean shown(AffairsSearchPageActivity page, int sectionId) {
        View section = page.findViewById(sectionId);
        return section != null && section.isShown();
    }

    private static String firstRow(AffairsSearchPageActivity page, int sectionId) {
        LinearLayout rows = page.findViewById(sectionId).findViewById(R.id.list_data);
        return ((TextView) rows.getChildAt(0).findViewById(R.id.search_service_name)).getText().toString();
    }
}
