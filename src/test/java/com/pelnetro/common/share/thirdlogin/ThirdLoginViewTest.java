package com.pelnetro.common.share.thirdlogin;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.RouterService;
import com.melverio.router.ServiceProxyManager;
import com.melverio.router.ServiceStub;
import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.pelnetro.common.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The channel picker keeps the known channel ids and hands the share component's answer to its listener. */
@RunWith(RobolectricTestRunner.class)
public class ThirdLoginViewTest {

    /** What ACComponentShare's thirdLogin answers in these tests. */
    static RouterCallback.Result<Map<String, String>> shareAnswer;

    public interface Share extends RouterService {
        @RouterImp(impClass = ShareImplement.class)
        @RouterUri("method")
        void thirdLogin(@RouterParam("context") Context context, RouterCallback<Map<String, String>> callback,
                        @RouterParam("type") String type);
    }

    public static class ShareImplement {
        public void thirdLogin(Context context, RouterCallback<Map<String, String>> callback, String type) {
            callback.callback(shareAnswer);
        }
    }

    private final List<String> heard = new ArrayList<>();

    @After
    public void tearDown() {
        ServiceProxyManager.getInstance().getServiceStubs().remove("ACComponentShare");
    }

    @Test
    public void unknownIdsAreDroppedAndTheRouterAnswerReachesTheListener() {
        ACRouter.getACRouter().regist(new ServiceStub<Share>() {
            @Override
            public String initModule() {
                return "ACComponentShare";
            }
        });
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ThirdLoginView view = new ThirdLoginView(activity, Arrays.asList("wechat", "alipay", "", "carrier", "fase"));
        view.setOnThirdLoginListener(new ThirdLoginView.OnThirdLoginListener() {
            @Override
            public void onSuccess(Map<String, String> params, String type) {
                heard.add(type + params);
            }

            @Override
            public void onFail(int code, String message) {
                heard.add(code + message);
            }

            @Override
            public void onCancel() {
                heard.add("cancel");
            }
        });
        GridView grid = view.findViewById(R.id.share_dialog_gridview);
        assertEquals(3, grid.getAdapter().getCount());

        shareAnswer = new RouterCallback.Result<>(0, null, Collections.singletonMap("uid", "wx-1"));
        grid.performItemClick(null, 0, 0);
        shareAnswer = new RouterCallback.Result<>(1, "授权失败", null);
        grid.performItemClick(null, 0, 0);
        ServiceProxyManager.getInstance().getServiceStubs().remove("ACComponentShare");
        grid.performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(Arrays.asList("WEIXIN{uid=wx-1}", "0授权失败", "cancel"), heard);
    }
}
