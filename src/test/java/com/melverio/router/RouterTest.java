package com.melverio.router;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.XmlResourceParser;
import android.util.Xml;

import com.melverio.router.annotations.RouterImp;
import com.melverio.router.annotations.RouterParam;
import com.melverio.router.annotations.RouterUri;
import com.melverio.router.uri.ACUri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class RouterTest {

    public interface Bridge extends RouterService {
        @RouterUri("method")
        @RouterImp(impClass = Implement.class)
        void echo(RouterCallback<String> callback, @RouterParam("text") String text, @RouterParam("count") int count,
                  @RouterParam("on") boolean on, @RouterParam("note") String note, @RouterParam("data") Map data);

        @RouterUri("activity")
        @RouterImp(impClass = Activity.class)
        void open(@RouterParam("context") Context context, RouterCallback callback, @RouterParam("id") String id,
                  @RouterParam("page") int page, @RouterParam(value = "flags", type = int.class) int flags);
    }

    public static class Implement {
        public void echo(RouterCallback<String> callback, String text, int count, boolean on, String note, Map data) {
            callback.callback(new RouterCallback.Result<>(0, null, text + "|" + (count + 1) + "|" + !on + "|" + note + "|" + data.get("k")));
        }
    }

    public static class Component extends ACComponentBase {
        @Override
        public void onCreate(Application application) {
            ACRouter.getACRouter().regist(new ServiceStub<Bridge>() {
                @Override
                public String initModule() {
                    return getId(Component.class);
                }
            });
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<RouterCallback.Result> results = new ArrayList<>();

    private void invoke(String uri) {
        ACRouter.getACRouter().getmClient().invoke(app, new ACUri(uri), results::add);
    }

    private void registerFromXml() throws Exception {
        XmlPullParser pull = Xml.newPullParser();
        pull.setInput(new StringReader("<components><component moduleId=\"ACComponentTestRouteAli\" "
                + "className=\"com.melverio.router.RouterTest$Component\"/></components>"));
        XmlResourceParser parser = (XmlResourceParser) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{XmlResourceParser.class}, (proxy, method, args) ->
                        XmlPullParser.class.getMethod(method.getName(), method.getParameterTypes()).invoke(pull, args));
        for (ACComponentBase.ComponentEntity component : ACComponentBase.getComponents(parser)) {
            component.getComponentObj().onCreate(app);
        }
    }

    @Test
    public void methodRouteOfXmlComponentIsReachedByIdPrefixWithConvertedParams() throws Exception {
        registerFromXml();
        invoke("ACComponentTestRoute://method/echo?text=a#b&count=2&on=true&note=&data={\"k\":\"v=1?\"}");
        assertEquals(0, results.get(0).getCode());
        assertEquals("a#b|3|false||v=1?", results.get(0).getData());
    }

    @Test
    public void activityRouteStartsActivityWithParamsAsExtras() throws Exception {
        registerFromXml();
        invoke("ACComponentTestRouteAli://activity/open?id=7&page=2&flags=" + Intent.FLAG_ACTIVITY_NEW_TASK);
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(Activity.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("id"));
        assertEquals(2, intent.getIntExtra("page", 0));
        assertFalse(intent.hasExtra("flags"));
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
        assertEquals(0, results.size());
    }

    @Test
    public void unknownModuleMethodOrMissingParamAnswersCode2() throws Exception {
        registerFromXml();
        invoke("ACComponentItemNone://method/echo");
        invoke(null);
        invoke("ACComponentTestRouteAli://method/none");
        invoke("ACComponentTestRouteAli://method/echo?text=a");
        assertEquals(4, results.size());
        for (RouterCallback.Result result : results) {
            assertEquals(2, result.getCode());
        }
        assertNull(new ACUri(null).getModule());
    }

    @Test
    public void subscriberGetsNotifyAndMayUnsubscribeInsideCallback() {
        List<Object> got = new ArrayList<>();
        RouterCallback once = new RouterCallback() {
            @Override
            public void callback(Result result) {
                got.add("once");
                ACRouter.getACRouter().getmClient().unSubscribe("TestModule", "changed", this);
            }
        };
        ACRouter.getACRouter().getmClient().subscribe("TestModule", "changed", once);
        ACRouter.getACRouter().getmClient().subscribe("TestModule", "changed", result -> got.add(result.getData()));
        SubjectTable.getInstance().getSubject("TestModule", "changed").notify(new RouterCallback.Result<>(0, "", "a"));
        SubjectTable.getInstance().getSubject("TestModule", "changed").notify(new RouterCallback.Result<>(0, "", "b"));
        SubjectTable.getInstance().getSubject("OtherModule", "changed").notify(new RouterCallback.Result<>(0, "", "c"));
        assertEquals(List.of("once", "a", "b"), got);
    }
}
