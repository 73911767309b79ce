/*
 * Shows the authentication center. It fetches the user's identity list, keeps the personal and
 * enterprise entries, and renders the selected one as a level header, level rows and privilege
 * rows. When the screen is opened with an "id" extra, the success handler in initData runs
 * autoToAuth on each entry to find a matching auth item and start it without a tap. An AUTH_ACTION
 * broadcast carrying the same id marks it done, so onRestart closes the screen and onDestroy
 * reports to the router callback. A tapped level row goes through startAuth, which checks the
 * prerequisite and then routes by componentId prefix and status.
 */
package com.pelnetro.bigapp.component.accomponentitemauthcenter.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.R;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.api.AuthCenterApi;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthIdentityDTO;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthInfoDTO;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthLevelDTO;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthPrivilegeDTO;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.AuthWayDTO;
import com.pelnetro.bigapp.component.accomponentitemauthcenter.dto.PersonAuthLevelDetailDTO;
import com.pelnetro.common.activity.CommonActivity;
import com.pelnetro.common.dto.MobileLoginResultDTO;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.type.AuthStatusType;
import com.pelnetro.common.utils.AppSessionUtils;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.ToastUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.common.view.FontIconText;

import java.util.List;

/**
 * 认证中心首页。
 */
public class AuthCenterActivityNew extends CommonActivity implements View.OnClickListener {

    /**
     * These hold the same values, 1 and 2, as TYPE_PERSONAL and TYPE_ENTERPRISE, so selectType is
     * set and compared with both pairs interchangeably.
     */
    public final int TYPE_PERSON = 1;
    public final int TYPE_ENT = 2;
    /**
     * Identity type from the stored login info; when non-null the role switch button is hidden and
     * selectType is fixed from it.
     */
    private Integer type;
    private Button right_menu;
    private LinearLayout ll_more_menu;
    private TextView tv_person_type;
    private TextView tv_ent_type;
    private TextView tv_current_leave;
    private LinearLayout ll_current_leave;
    private LinearLayout ll_current_leave_group;
    private ImageView img_arrow;
    private LinearLayout ll_next_leave;
    private LinearLayout ll_next_leave_group;
    private ImageView img_top_bg;
    private TextView tv_next_leave;
    /**
     * Elapsed-realtime millis of the last accepted level-row tap, used for the 300 ms debounce in
     * getAuthLevelView.
     */
    private long clickTime = 0;

    /**
     * Last parsed identity list; getPreAuthInfo searches it for prerequisite levels, so it must be
     * loaded before a row can be tapped.
     */
    private List<AuthIdentityDTO> mAuthList;
    private int selectType = TYPE_PERSON;
    private AuthIdentityDTO personAuthDTO;
    private AuthIdentityDTO entAuthDTO;
    /**
     * Set true by a matching broadcast, or by autoToAuth when the matched item is already SUCCESS;
     * it gates finishing in onRestart and the router callback in onDestroy.
     */
    private boolean isAuthed = false;
    /**
     * The "id" extra this screen was opened for; null or empty disables auto start.
     */
    private String toAuthId;
    /**
     * Stays true until autoToAuth either finds a match or sees no toAuthId; after that further
     * autoToAuth calls return at once. startAuth only runs its prerequisite check while this is
     * false.
     */
    private boolean autoStartAuth = true;

    public static final String KEY_TYPE = "KEY_TYPE";
    public static final int TYPE_PERSONAL = 1;
    public static final int TYPE_ENTERPRISE = 2;
    /**
     * The receiver listens for this action; on Android 13 and later it is registered as not
     * exported.
     */
    public static final String AUTH_ACTION = "com.pelnetro.bigapp.AUTH_ACTION";

    /**
     * Pixel value of 85 dp, the distance the current-level group shifts left when a next level is
     * shown.
     */
    private int translationX;

    // 广播接收器
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 在广播接收器一定要判断intent为空
            if (intent != null && intent.getStringExtra("id").equals(toAuthId)) {
                isAuthed = true;
            }
        }
    };

    /**
     * Opens the screen for auto start of one auth item. Unlike startActionType it adds no
     * FLAG_ACTIVITY_NEW_TASK.
     */
    public static void startAction(Context context, String id) {
        Intent intent = new Intent(context, AuthCenterActivityNew.class);
        intent.putExtra("id", id); // 界面指定跳认证页面的id
        context.startActivity(intent);
    }

    public static void startAction(Context context) {
        startActionType(context, "");
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is added only for a non-Activity context, because Android requires it
     * to start an activity from one.
     */
    public static void startActionType(Context context, String type) {
        Intent intent = new Intent(context, AuthCenterActivityNew.class);
        intent.putExtra(KEY_TYPE, type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.auth_center_new, R.layout.layout_toolbar_normal);
        setCenterTitle("认证中心");
        bindView();
        // The first load shows the loading view; later refreshes from onRestart call initData
        // directly, without it.
        initDataWithLoading();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a logout made elsewhere closes this screen when the user
        // returns to it.
        if (!AppSessionUtils.getInstance().isLogin(mCommonContext)) {
            finish();
        }
    }

    private void bindView() {
        if (getIntent() != null) {
            // Read before initData runs, since autoToAuth depends on toAuthId being set.
            toAuthId = getIntent().getStringExtra("id");
        }
        MobileLoginResultDTO mobileLoginResultDTO = (MobileLoginResultDTO) AppSessionUtils.getInstance().getLoginInfo(mCommonContext);
        type = mobileLoginResultDTO.getIdentityType();

        translationX = SystemUtils.dip2px(mCommonContext, 85);

        right_menu = (Button) findViewById(R.id.right_menu);
        right_menu.setText("角色切换");
        // Example: identity type 2 gives selectType TYPE_ENTERPRISE and hides the button; any
        // other non-null value gives TYPE_PERSONAL; null leaves the button visible and keeps the
        // default TYPE_PERSON.
        if (type != null) {
            right_menu.setVisibility(View.GONE);
            if (type == TYPE_ENTERPRISE) {
                selectType = TYPE_ENTERPRISE;
            } else {
                selectType = TYPE_PERSONAL;
            }
        } else {
            right_menu.setVisibility(View.VISIBLE);
        }

        img_top_bg = (ImageView) findViewById(R.id.img_top_bg);
        // 等级
        ll_current_leave_group = (LinearLayout) findViewById(R.id.ll_current_leave_group);
        tv_current_leave = (TextView) findViewById(R.id.tv_current_leave);
        ll_current_leave = (LinearLayout) findViewById(R.id.ll_current_leave);
        img_arrow = (ImageView) findViewById(R.id.img_arrow);
        ll_next_leave_group = (LinearLayout) findViewById(R.id.ll_next_leave_group);
        ll_next_leave = (LinearLayout) findViewById(R.id.ll_next_leave);
        tv_next_leave = (TextView) findViewById(R.id.tv_next_leave);
        ll_more_menu = (LinearLayout) findViewById(R.id.ll_more_menu);

        tv_person_type = (TextView) findViewById(R.id.tv_person_type);
        tv_ent_type = (TextView) findViewById(R.id.tv_ent_type);

        right_menu.setOnClickListener(this);
        tv_person_type.setOnClickListener(this);
        tv_ent_type.setOnClickListener(this);
        // The flag-taking overload is used only from API 33 (TIRAMISU), where it is available;
        // older versions use the two-argument overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(broadcastReceiver, new IntentFilter(AUTH_ACTION), Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(broadcastReceiver, new IntentFilter(AUTH_ACTION));
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // If the auth this screen was opened for has succeeded, the screen finishes. finish does
        // not return, so the refresh below still runs.
        if (isAuthed && !StringUtil.isEmpty(toAuthId)) {
            finish();
        }
        // 不管认证后哪种情况，都每次都走刷新页面逻辑
        initData();
    }

    @Override
    public void onDestroy() {
        // The result is reported only when the screen was opened for a specific id and that auth
        // was marked done. The callback registered under KEY_CALLBACK_AUTH_CENTER is removed in
        // every case.
        if (isAuthed && !StringUtil.isEmpty(toAuthId)) {
            RouterCallback mRouterCallback = getRouterCallback("KEY_CALLBACK_AUTH_CENTER");
            if (mRouterCallback != null) {
                int code = 1;
                if (isAuthed) {
                    code = 0;
                }
                mRouterCallback.callback(new RouterCallback.Result(code, "", isAuthed));
            }
        }
        removeRouterCallback("KEY_CALLBACK_AUTH_CENTER");
        // Pairs with the registerReceiver call in bindView.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void initDataWithLoading() {
        showLoadingView(); // 加载loading
        initData();
    }

    private void initData() {
        // On success the loading view is hidden and the list is parsed. An empty or null list
        // leaves the page as it was. Both failure paths show the error view before the default
        // handling.
        AuthCenterApi.getAuthList(this, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object obj, JsonObject jsonObject) {
                super.onSuccess(obj, jsonObject);
                hideLoadingView();
                // Gson parses the result's string form into a typed list through the TypeToken.
                mAuthList = (List<AuthIdentityDTO>) GsonUtil.jsonToBean(obj.toString(), new TypeToken<List<AuthIdentityDTO>>() {
                }.getType());
                if (mAuthList == null || mAuthList.size() == 0) {
                    return;
                }
                // Entry id 1 becomes the personal entry and id 2 the enterprise entry; other ids
                // are ignored, and a later duplicate overwrites an earlier one. autoToAuth runs
                // before changePageType, so an auto-start match decides which role is shown.
                for (AuthIdentityDTO item : mAuthList) {
                    if (item.getId() == TYPE_PERSONAL) {
                        personAuthDTO = item;
                        autoToAuth(personAuthDTO, TYPE_PERSON);
                    } else if (item.getId() == TYPE_ENTERPRISE) {
                        entAuthDTO = item;
                        autoToAuth(entAuthDTO, TYPE_ENT);
                    }
                }
                changePageType();
            }

            @Override
            public boolean onFail(JsonObject json) {
                showErrorView();
                return super.onFail(json);
            }

            @Override
            public boolean onSysFail(JsonObject json) {
                showErrorView();
                return super.onSysFail(json);
            }
        });
    }

    /**
     * 自动认证
     */
    public void autoToAuth(AuthIdentityDTO authIdentityDTO, int selectType) {
        // Without a target id this turns auto start off for good. Once a match has cleared
        // autoStartAuth, later refreshes skip it too. If nothing matches, the flag stays true and
        // the next refresh tries again.
        if (StringUtil.isEmpty(toAuthId) || !autoStartAuth) {
            autoStartAuth = false;
            return;
        }
        List<AuthLevelDTO> authLevelDTOList = authIdentityDTO.getAuthLevelList();
        if (authLevelDTOList == null) {
            return;
        }
        for (AuthLevelDTO item : authLevelDTOList) {
            if (item == null) {
                continue;
            }
            List<AuthInfoDTO> infoDTOList = item.getAuthInfoList();
            if (infoDTOList == null) {
                continue;
            }
            for (AuthInfoDTO aItemInfo : infoDTOList) {
                if (aItemInfo == null) {
                    continue;
                }
                // Matches by exact id or by containment. Example: toAuthId
                // "ACComponentItemAuthPersonal_1" contains componentId
                // "ACComponentItemAuthPersonal", so it matches.
                if (toAuthId.equals(aItemInfo.getComponentId()) || toAuthId.contains(aItemInfo.getComponentId())) {
                    this.selectType = selectType;
                    // autoStartAuth is cleared before startAuth, so an auto-started item still
                    // goes through the prerequisite check. An item that already succeeded only
                    // sets isAuthed and is not started.
                    isAuthed = aItemInfo.getAuthStatus() == AuthStatusType.SUCCESS.getCode() ? true : false;
                    autoStartAuth = false;
                    if (!isAuthed) {
                        startAuth(aItemInfo, item);
                    }
                }
            }
        }
    }

    /**
     * Only TYPE_ENTERPRISE (2) shows the enterprise entry; any other selectType shows the personal
     * one, and the title changes with it.
     */
    public void changePageType() {
        if (selectType == TYPE_ENTERPRISE) {
            showPageInfo(entAuthDTO);
            setCenterTitle("法人认证");
        } else {
            showPageInfo(personAuthDTO);
            setCenterTitle("个人认证");
        }
    }

    /**
     * 显示页面信息
     */
    private void showPageInfo(AuthIdentityDTO authIdentityDTO) {
        // Both containers are cleared before the null check, so a missing entry leaves empty lists
        // instead of the other role's rows.
        LinearLayout ll_auth_list = (LinearLayout) findViewById(R.id.ll_auth_list);
        ll_auth_list.removeAllViews();
        LinearLayout ll_auth_privilege_list = (LinearLayout) findViewById(R.id.ll_auth_privilege_list);
        ll_auth_privilege_list.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(this);
        if (authIdentityDTO == null) {
            return;
        }

        setLeaveDetailView(authIdentityDTO.getPersonAuthLevelDetailDTO());

        List<AuthLevelDTO> authLevelList = authIdentityDTO.getAuthLevelList();
        if (authLevelList != null && authLevelList.size() > 0) {
            for (AuthLevelDTO authLevelDTO : authLevelList) {
                if (authLevelDTO == null) {
                    continue;
                }
                getAuthLevelView(inflater, ll_auth_list, authLevelDTO);
            }
        }
        List<AuthPrivilegeDTO> authPrivilegeInfoList = authIdentityDTO.getAuthPrivilegeList();
        if (authPrivilegeInfoList != null && authPrivilegeInfoList.size() > 0) {
            for (AuthPrivilegeDTO authLevelDTO : authPrivilegeInfoList) {
                if (authLevelDTO == null) {
                    continue;
                }
                getAuthPrivilegeView(inflater, ll_auth_privilege_list, authLevelDTO);
            }
        }
    }

    /**
     * 设置等级信息，和动画
     */
    private void setLeaveDetailView(PersonAuthLevelDetailDTO personAuthLevelDetailDTO) {
        // With no detail, the header keeps whatever the previous role showed.
        if (personAuthLevelDetailDTO == null) {
            return;
        }
        // 背景
        UniversalImageLoaderUtils.displayImage(personAuthLevelDetailDTO.getBakGroundPicUrl(), img_top_bg, R.drawable.ac_img_auth_top_bg);
        // currLeave
        tv_current_leave.setText(personAuthLevelDetailDTO.getCurLevelName());
        // nextLeave
        String nextLeaveStr = personAuthLevelDetailDTO.getNextLevelName();
        // The arrow and the next-level group are made visible first, then hidden again below when
        // there is no next level name.
        img_arrow.setVisibility(View.VISIBLE);
        ll_next_leave_group.setVisibility(View.VISIBLE);

        // 设置等级色环
        int resId = getLeaveBg(personAuthLevelDetailDTO.getCurLevel());
        ll_current_leave.setBackgroundResource(resId);

        // Example: with a next level name the current group moves left by translationX (85 dp in
        // pixels) to make room for the next group; without one it returns to 0 and the arrow and
        // next group are hidden.
        if (TextUtils.isEmpty(nextLeaveStr)) {
            // 后无全部隐藏
            ll_current_leave_group.setTranslationX(0); // 动画
            img_arrow.setVisibility(View.GONE); // 隐藏右侧图标
            ll_next_leave_group.setVisibility(View.GONE);
        } else {
            // 向左平移动画
            ll_current_leave_group.setTranslationX(-this.translationX); // 动画
            tv_next_leave.setText(nextLeaveStr);
            // 设置等级色环
            int resId1 = getLeaveBg(personAuthLevelDetailDTO.getNextLevel());
            ll_next_leave.setBackgroundResource(resId1);
        }
    }

    /**
     * 根据等级设置色环
     */
    private int getLeaveBg(int code) {

        // Maps level codes 0 to 4 to ring drawables; for instance code 3 returns ring_90. Any
        // other code falls back to the code 0 ring.
        switch (code) {
            case 0:
                return R.drawable.ac_img_auth_level_ring_0;
            case 1:
                return R.drawable.ac_img_auth_level_ring_30;
            case 2:
                return R.drawable.ac_img_auth_level_ring_50;
            case 3:
                return R.drawable.ac_img_auth_level_ring_90;
            case 4:
                return R.drawable.ac_img_auth_level_ring_100;
            default:
                return R.drawable.ac_img_auth_level_ring_0;
        }
    }

    private View getAuthPrivilegeView(LayoutInflater inflater, LinearLayout ll_auth_list, AuthPrivilegeDTO authLevelDTO) {
        // Inflates with attachToRoot false so the parent's layout params apply, then adds the view
        // to the container itself.
        View view = inflater.inflate(R.layout.auth_item_privilege_new, ll_auth_list, false);
        ll_auth_list.addView(view);
        ImageView img_icon = (ImageView) view.findViewById(R.id.img_privilege_icon);
        TextView tv_name = (TextView) view.findViewById(R.id.tv_privilege_name);
        // 特权icon
        UniversalImageLoaderUtils.displayImage(authLevelDTO.getPrivilegePicUrl(), img_icon, R.drawable.ac_icon_auth_level_base);
        // 特权名称
        tv_name.setText(authLevelDTO.getPrivilege());
        return view;
    }

    /**
     * 显示认证等级项
     */
    private View getAuthLevelView(LayoutInflater inflater, LinearLayout ll_auth_list, AuthLevelDTO authLevelDTO) {
        // Same inflate-then-add pattern as the privilege rows, so rows appear in list order.
        View view = inflater.inflate(R.layout.auth_item_leave_new, ll_auth_list, false);
        ll_auth_list.addView(view);
        ImageView img_icon = (ImageView) view.findViewById(R.id.img_leave_icon);
        TextView tv_level_name = (TextView) view.findViewById(R.id.tv_leave_name);

        TextView tv_auth_name = (TextView) view.findViewById(R.id.tv_auth_name);
        TextView tv_auth_status = (TextView) view.findViewById(R.id.tv_auth_status);
        FontIconText fit_right = (FontIconText) view.findViewById(R.id.fit_right);

        // 等级icon
        UniversalImageLoaderUtils.displayImage(authLevelDTO.getLevelPicUrl(), img_icon, R.drawable.ac_icon_auth_real_name);
        // 等级名称
        tv_level_name.setText(authLevelDTO.getLevelName());

        // Only the first auth info of a level is bound. A level with none keeps its icon and name
        // but gets no status text and no click listener.
        List<AuthInfoDTO> authInfoDTOList = authLevelDTO.getAuthInfoList();
        if (authInfoDTOList == null || authInfoDTOList.size() <= 0) {
            return view;
        }
        final AuthInfoDTO authInfoDTO = authInfoDTOList.get(0);
        tv_auth_name.setText(authInfoDTO.getAuthName());
        tv_auth_status.setText(authInfoDTO.getAuthStatusCn());

        // NONE replaces the server status text with a fixed prompt. SUCCESS and CERTIFICATING hide
        // the arrow with INVISIBLE, which keeps its space so the row layout stays aligned.
        int status = authInfoDTO.getAuthStatus();
        fit_right.setVisibility(View.VISIBLE);
        if (status == AuthStatusType.NONE.getCode()) {
            tv_auth_status.setText("立即认证");
            tv_auth_status.setTextColor(getResources().getColor(R.color.textDark));
        } else if (status == AuthStatusType.FAIL.getCode()) {
            tv_auth_status.setTextColor(getResources().getColor(R.color.red));
        } else if (status == AuthStatusType.SUCCESS.getCode()) {
            fit_right.setVisibility(View.INVISIBLE);
            tv_auth_status.setTextColor(getResources().getColor(R.color.checkedColor));
        } else if (status == AuthStatusType.CERTIFICATING.getCode()) {
            fit_right.setVisibility(View.INVISIBLE);
            tv_auth_status.setTextColor(getResources().getColor(R.color.blue));
        } else {
            tv_auth_status.setTextColor(getResources().getColor(R.color.textDark));
        }

        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long now = SystemClock.elapsedRealtime();
                long sinceLastClick = now - clickTime;
                // Example: with an accepted tap at 1000 ms, a tap at 1200 ms is dropped because
                // 200 < 300; a tap at 1400 ms is accepted and becomes the new clickTime.
                if (sinceLastClick < 300) {
                    return;
                }
                clickTime = SystemClock.elapsedRealtime();
                startAuth(authInfoDTO, authLevelDTO);
            }
        });
        return view;
    }

    /**
     * Searches every identity in list order and returns the first match. At each level, the key is
     * first compared with the level number as text, which returns that level's first auth info;
     * then it is compared with each componentId. Levels with no auth infos are skipped.
     */
    private AuthInfoDTO getPreAuthInfo(String key) {
        if (StringUtil.isEmpty(key)) {
            return null;
        }
        if (mAuthList == null || mAuthList.size() == 0) {
            return null;
        }
        for (AuthIdentityDTO item : mAuthList) {
            if (item.getAuthLevelList() == null) {
                continue;
            }
            for (AuthLevelDTO aItem : item.getAuthLevelList()) {
                if (aItem.getAuthInfoList() == null || aItem.getAuthInfoList().size() == 0) {
                    continue;
                }
                // 1 判断authLevel等级匹配
                if (aItem.getLevel() != null && key.equals(aItem.getLevel().toString())) {
                    return aItem.getAuthInfoList().get(0);
                }
                // 2 判断componentId认证直接匹配
                for (AuthInfoDTO aItemInfo : aItem.getAuthInfoList()) {
                    if (key.equals(aItemInfo.getComponentId())) {
                        return aItemInfo;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Decision order: prerequisite check, then the WXMini prefixes, then success pages, then
     * failure pages, then the launch of a method or component. Each branch that handles the item
     * returns.
     */
    public void startAuth(AuthInfoDTO authInfoDTO, AuthLevelDTO authLevelDTO) {
        final String componentId = authInfoDTO.getComponentId();
        if (StringUtil.isEmpty(componentId)) {
            return;
        }
        // 判断前置等级是否是认证成功状态
        boolean isPre = authInfoDTO.getIsPre().intValue() == 1 ? true : false;
        // The item is blocked only when its prerequisite is found and is not SUCCESS; a
        // prerequisite that cannot be found does not block. A null preLevel becomes the text
        // "null", which matches no level number.
        if (isPre && !autoStartAuth) {
            AuthInfoDTO preAuthInfoDTO = getPreAuthInfo(authInfoDTO.getPreLevel() + "");
            if (preAuthInfoDTO != null && preAuthInfoDTO.getAuthStatus() != AuthStatusType.SUCCESS.getCode()) {
                // The message names the first auth info's preName when it is set, otherwise the
                // level name.
                String msg = "您还未通过" + authLevelDTO.getLevelName();
                List<AuthInfoDTO> authInfoList = authLevelDTO.getAuthInfoList();
                if (authInfoList.size() > 0) {
                    AuthInfoDTO aAuth = authInfoList.get(0);
                    if (!TextUtils.isEmpty(aAuth.getPreName())) {
                        msg = "您还未通过" + aAuth.getPreName();
                    }
                }
                ToastUtils.show(this, msg);
                return;
            }
        }

        // These prefixes are handled before any status check. Success opens the personal success
        // detail; any other status invokes the router URL built from the component id.
        if (componentId.startsWith("ACComponentItemAuthPersonalWXMini") || componentId.startsWith("ACComponentItemAuthFaceWXMini")) {
            if (authInfoDTO.getAuthStatus() == AuthStatusType.SUCCESS.getCode()) {
                Intent PersonalAuth = new Intent(this, PersonalAuthSuccessDetailActivity.class);
                PersonalAuth.putExtra("KEY_DATA", authLevelDTO.getLevelName());
                startActivity(PersonalAuth);
            } else {
                String url = "ACComponentItemAuthPersonalWXMini://method/startAuth?componentId=" + componentId;
                ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(url), new RouterCallback() {
                    @Override
                    public void callback(RouterCallback.Result result) {

                    }
                });
            }
            return;
        } else if (authInfoDTO.getAuthStatus() == AuthStatusType.SUCCESS.getCode()) {
            if (componentId.startsWith("ACComponentItemAuthPersonal") || componentId.startsWith("ComponentItemAuthPersonal")) {
                Intent PersonalAuth = new Intent(this, PersonalAuthSuccessDetailActivity.class);
                PersonalAuth.putExtra("KEY_DATA", authLevelDTO.getLevelName());
                startActivity(PersonalAuth);
                return;
            } else if (componentId.startsWith("ACComponentItemAuthEnterprise") || componentId.startsWith("ComponentItemAuthEnterprise")) {
                Intent auth = new Intent(this, EnterpriseAuthSuccessDetailActivity.class);
                auth.putExtra("KEY_DATA", authLevelDTO.getLevelName());
                startActivity(auth);
                return;
            } else if (componentId.startsWith("ACComponentItemAuthFace")) { // 人脸认证已通过，无需处理
                return;
            }
        }

        // For a failed item, more than one used way sends the whole item as JSON with an empty
        // component id; otherwise only the component id is sent. Other prefixes fall through to
        // the launch steps.
        if (authInfoDTO.getAuthStatus() == AuthStatusType.FAIL.getCode()) {

            if (componentId.startsWith("ACComponentItemAuthPersonal") || componentId.startsWith("ComponentItemAuthPersonal")) {
                if (authInfoDTO.getUsedAuthWays() != null && authInfoDTO.getUsedAuthWays().size() > 1) {
                    String jsonStr = GsonUtil.getJsonStr(authInfoDTO);
                    PersonalAuthFailActivity.startAction(this, "", jsonStr);
                } else {
                    PersonalAuthFailActivity.startAction(this, componentId, "");
                }
                return;
            } else if (componentId.startsWith("ACComponentItemAuthEnterprise") || componentId.startsWith("ComponentItemAuthEnterprise")) {
                if (authInfoDTO.getUsedAuthWays() != null && authInfoDTO.getUsedAuthWays().size() > 1) {
                    String jsonStr = GsonUtil.getJsonStr(authInfoDTO);
                    EnterpriseAuthFailActivity.startAction(this, "", jsonStr);
                } else {
                    EnterpriseAuthFailActivity.startAction(this, componentId, "");
                }
                return;
            } else if (componentId.startsWith("ACComponentItemAuthFace") || componentId.startsWith("ComponentItemAuthFace")) {
                if (authInfoDTO.getUsedAuthWays() != null && authInfoDTO.getUsedAuthWays().size() > 1) {
                    String jsonStr = GsonUtil.getJsonStr(authInfoDTO);
                    FaceAuthFailActivity.startAction(this, "", jsonStr);
                } else {
                    FaceAuthFailActivity.startAction(this, componentId, "");
                }
                return;
            }
        }

        // 判断是否带多种方式，需要实例化多业务
        if (authInfoDTO.getUsedAuthWays() != null && authInfoDTO.getUsedAuthWays().size() > 1) {
            String jsonStr = GsonUtil.getJsonStr(authInfoDTO);
            FaceSelectActivity.startAction(this, jsonStr);
        } else {
            String startComponentId = null;

            if (authInfoDTO.getUsedAuthWays() != null && authInfoDTO.getUsedAuthWays().size() == 1) {
                // 判断有一种方式，直接开启该业务组件；
                AuthWayDTO authWayDTO = authInfoDTO.getUsedAuthWays().get(0);
                startComponentId = authWayDTO.getAuthWayId();
            }

            if (StringUtil.isEmpty(startComponentId)) {
                startComponentId = componentId;
            }

            startComponent(startComponentId, authInfoDTO);
        }
    }

    private void startComponent(String openComponentId, AuthInfoDTO authInfoDTO) {
        if (openComponentId.startsWith("ACComponentItemAuthFace")) {
            String url = "ACComponentShare://method/launchWXMiniAuth?componentId=ACComponentItemAuthFaceWXMini";
            ACRouter.getACRouter().getmClient().invoke(mCommonActivity, new ACUri(url), new RouterCallback() {
                @Override
                public void callback(RouterCallback.Result result) {

                }
            });
        } else {

            String url = openComponentId + "://method/startAuth?authStatus=" + authInfoDTO.getAuthStatus() + "&requestCode=20";

            ACRouter.getACRouter().getmClient().invoke(this, new ACUri(url), new RouterCallback<Boolean>() {

                @Override
                public void callback(RouterCallback.Result<Boolean> result) {
                    boolean resultData = result.getData();
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.right_menu) {
            if (ll_more_menu.isShown()) {
                ll_more_menu.setVisibility(View.GONE);
            } else {
                ll_more_menu.setVisibility(View.VISIBLE);
            }
        } else if (v.getId() == R.id.tv_person_type) {
            ll_more_menu.setVisibility(View.GONE);
            // 个人
            if (selectType != TYPE_PERSON) {
                selectType = TYPE_PERSON;
                changePageType();
            }
        } else if (v.getId() == R.id.tv_ent_type) {
            ll_more_menu.setVisibility(View.GONE);
            // 法人
            if (selectType != TYPE_ENT) {
                selectType = TYPE_ENT;
                changePageType();
            }
        }
    }
}
