package com.pelnetro.bigapp.component.accomponentitemsetting.activity.quickunlock;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.pelnetro.bigapp.component.accomponentitemsetting.R;
import com.pelnetro.common.activity.CommonActivity;

/**
 * 快捷解锁页面基类，记录解锁页面是否正在显示
 */
public class BaseQuickUnlockActivity extends CommonActivity {

    /**
     * 解锁页面显示期间为true，避免重复打开
     */
    public static boolean isShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_unlock);
        isShow = true;
    }

    @Override
    protected void onDestroy() {
        isShow = false;
        super.onDestroy();
    }

    /**
     * 把fragment放入容器，同一tag已存在时不再添加
     */
    protected void safeAddFragment(Fragment fragment, int containerId, String tag) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragment.isAdded() || fragmentManager.findFragmentByTag(tag) != null) {
            return;
        }
        fragmentManager.beginTransaction().replace(containerId, fragment, tag).commitAllowingStateLoss();
    }
}
