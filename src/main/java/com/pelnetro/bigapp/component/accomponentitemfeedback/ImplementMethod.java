/*
 * Carries out the feedback component's router methods. It hands out the feedback fragment for an
 * instance id and opens the feedback form, either after login or directly with a custom hint and
 * word limit. It also opens the detail page for a feedback id. Form launches register the caller's
 * RouterCallback with FeedbackActivity, under that class's name, before starting it.
 */
package com.pelnetro.bigapp.component.accomponentitemfeedback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.FeedbackActivity;
import com.pelnetro.bigapp.component.accomponentitemfeedback.activity.FeedbackDetailV2Activity;
import com.pelnetro.bigapp.component.accomponentitemfeedback.view.ItemFeedbackFrament;
import com.pelnetro.common.moudlemanage.ModuleManager;

/**
 * description ：意见反馈
 */
public class ImplementMethod implements IntentBridge {

    @Override
    public void onReceiveConfigData(RouterCallback routerCallback, String componentConfig) {

    }

    @Override
    public void getView(Context context, RouterCallback<Fragment> routerCallback, String instanceId) {
        // The callback is invoked exactly once: code 0 with the fragment on success, or code 1
        // with the exception message and no fragment if the lookup throws.
        RouterCallback.Result result;
        try {
            ItemFeedbackFrament fragment = ModuleManager.getModule(instanceId, ItemFeedbackFrament.class);
            result = new RouterCallback.Result(0, null, fragment);
        } catch (Exception e) {
            e.printStackTrace();
            result = new RouterCallback.Result(1, e.getMessage(), null);
        }
        routerCallback.callback(result);
    }

    @Override
    public void startPage(Context context, RouterCallback<Boolean> routerCallback) {
        // 登录模块 唤起登录页面接口
        ACRouter.getACRouter().getmClient().invoke(
                context,
                new ACUri("ACComponentLogin://method/login"),
                new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        // The form opens only when login reports true; otherwise nothing starts
                        // and routerCallback is not called here.
                        if (result.getData()) {
                            Intent intent = new Intent(context, FeedbackActivity.class);
                            FeedbackActivity.addRouterCallback(FeedbackActivity.class.getName(), routerCallback);
                            context.startActivity(intent);
                        }
                    }
                });
    }

    @Override
    public void startAction(Context context, RouterCallback routerCallback) {
        // Delegates to startPage, so this entry also requires login.
        startPage(context, routerCallback);
    }

    @Override
    public void startActionV2(Context context, RouterCallback routerCallback, String hint, int remainWordCount, String areaServiceCode) {
        // Unlike startPage, this opens the form with no login step.
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra("KEY_REMAIN_WORD_COUNT", remainWordCount);
        intent.putExtra("KEY_WORD_HINT", hint);
        FeedbackActivity.addRouterCallback(FeedbackActivity.class.getName(), routerCallback);
        context.startActivity(intent);
    }

    @Override
    public void startDetail(Context context, RouterCallback routerCallback, String id) {
        Intent intent = new Intent(context, FeedbackDetailV2Activity.class);
        intent.putExtra("id", id);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK;
        // without it Android throws at startActivity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
