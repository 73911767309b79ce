package com.pelnetro.common.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.config.CommonConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * An agreement opened as the register and sign-in screens open it.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetailActivityTest {

    @Test
    public void showsTheAgreementFromTheStandIn() throws Exception {
        Activity login = Robolectric.buildActivity(CommonActivity.class).setup().get();
        NewsStandIn standIn = new NewsStandIn();
        try {
            ArticleDetailActivity.startAction(login, "", true, CommonConfig.getUrl("/tongplatform/common/article/v1/articles/privacy-agreement"));
            ArticleDetailActivity article = Robolectric.buildActivity(ArticleDetailActivity.class,
                    shadowOf(login).getNextStartedActivity()).setup().get();
            TextView title = article.findViewById(R.id.toolbar_title);
            NewsStandIn.await(() -> title.getText().length() > 0);
            assertEquals("隐私政策", title.getText().toString());
            WebView content = article.findViewById(R.id.web_content);
            assertTrue(shadowOf(content).getLastLoadDataWithBaseURL().data.contains("我们仅在提供服务所必需时收集您的信息"));
            assertEquals(View.GONE, article.findViewById(R.id.right_fit).getVisibility());
        } finally {
            standIn.stop(login);
        }
    }
}
