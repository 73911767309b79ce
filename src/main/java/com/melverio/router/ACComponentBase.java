package com.melverio.router;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.XmlResourceParser;
import android.util.Log;

import org.xmlpull.v1.XmlPullParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * 组件基类，各组件的 Initializer 继承此类，由应用按组件清单（res/xml/component.xml）创建并回调
 */
public abstract class ACComponentBase {
    /**
     * 组件清单中 Initializer 类名与组件名称的对应，保持清单的顺序
     */
    private static LinkedHashMap<String, String> sComponentIds = new LinkedHashMap<>();

    public abstract void onCreate(Application application);

    public void attachBaseContext(Context context) {

    }

    /**
     * 所有组件 onCreate 之后调用
     */
    public void onAllInitialized(Context context) {

    }

    public void onConfigurationChanged(Configuration configuration) {

    }

    public void onLowMemory() {

    }

    public void onTerminate() {

    }

    public void onTrimMemory(int level) {

    }

    /**
     * @return 组件清单中该 Initializer 对应的组件名称
     */
    public String getId(Class clazz) {
        return sComponentIds.get(clazz.getName());
    }

    /**
     * 组件名称的简写取以其开头的第一个组件名称，都不匹配时原样返回
     */
    public static String getId(String module) {
        for (String id : sComponentIds.values()) {
            if (id.startsWith(module)) {
                return id;
            }
        }
        return module;
    }

    /**
     * 读取组件清单，按顺序创建各组件的 Initializer
     */
    public static ArrayList<ComponentEntity> getComponents(XmlResourceParser parser) {
        ArrayList<ComponentEntity> components = new ArrayList<>();
        try {
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG || !"component".equals(parser.getName())) {
                    continue;
                }
                String moduleId = parser.getAttributeValue(null, "moduleId");
                String className = parser.getAttributeValue(null, "className");
                try {
                    ACComponentBase component = (ACComponentBase) Class.forName(className).newInstance();
                    sComponentIds.put(className, moduleId);
                    components.add(new ComponentEntity(moduleId, component));
                } catch (Exception e) {
                    Log.e("ACComponentBase", "组件创建失败：" + className, e);
                }
            }
        } catch (Exception e) {
            Log.e("ACComponentBase", "组件清单读取失败", e);
        }
        return components;
    }

    public static class ComponentEntity {
        private String moduleId;
        private ACComponentBase componentObj;

        public ComponentEntity(String moduleId, ACComponentBase componentObj) {
            this.moduleId = moduleId;
            this.componentObj = componentObj;
        }

        public String getModuleId() {
            return moduleId;
        }

        public ACComponentBase getComponentObj() {
            return componentObj;
        }
    }
}
