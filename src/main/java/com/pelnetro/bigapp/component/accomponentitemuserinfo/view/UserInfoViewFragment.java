/*
 * Renders a profile header with avatar, nickname, level badge, background image and a daily
 * sign-in button pair. Each resume shows cached user info first, from memory, shared preferences
 * or the session nickname. It then refreshes from the profile API and caches the reply as JSON
 * under "userinfo" plus the user id. A position-specific config request sets signInSwitch, and
 * while it is on the sign-in status request picks which of the two sign buttons is visible. Every
 * sign-in, profile-edit or signed-button click routes through the login URI first and acts only
 * when that callback reports true.
 */
package com.pelnetro.bigapp.component.accomponentitemuserinfo.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.ImageUtils;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.R;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.activity.PersonalEditActivity;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.PersonalInfoApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.api.SignInApi;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.PersonInfoConfigDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.SignInResultDTO;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.UserInfo;
import com.pelnetro.bigapp.component.accomponentitemuserinfo.dto.UserInfoModuleDTO;
import com.pelnetro.common.activity.BaseFragment;
import com.pelnetro.common.config.CommonConfig;
import com.pelnetro.common.dto.LocationDTO;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.http.AppHttpResultHandler;
import com.pelnetro.common.http.AppHttpUtils;
import com.pelnetro.common.utils.AppSessionUtils;
import com.utils.EUExUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.StringUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;
import com.pelnetro.innochina.core.entity.params.base.BaseParams;

public class UserInfoViewFragment extends BaseFragment<UserInfoModuleDTO> {

    private View view;
    private Context mContext;
    private Activity mActivity;
    private LinearLayout mUserInfoLL;
    /**
     * Last user info rendered. Null means nothing is loaded yet, so getBaseInfo falls back to the
     * preferences cache or the session nickname before the network reply arrives.
     */
    private UserInfo userHomeBaseInfoDTO;
    private TextView mSignTV;
    private TextView mSignedTV;
    /**
     * Set by getMySignStatus on a successful reply and read by setSignEnable for today's integral.
     * It stays null until the first success.
     */
    private SignInResultDTO signInResultDTO;
    /**
     * False until initSetting's config reply sets it. While false, getMySignStatus hides both sign
     * buttons instead of requesting status.
     */
    private boolean signInSwitch;

    /**
     * view must be inflated before initView runs, because initView looks up children through it.
     * initSetting needs mContext, which is set just above.
     */
    @Override
    public View onCreateCustomView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mContext = getActivity();
        view = inflater.inflate(R.layout.accomponent_fragment_user_info, container, false);
        initView(mContext);
        initSetting();
        return view;
    }

    /**
     * Appends the configured positionId to the config URL, so a position id of "7" requests
     * ".../person-info-config/7". With no config or options it returns without a request, and
     * signInSwitch and the buttons stay as they were.
     */
    private void initSetting(){
        String url = CommonConfig.getUrl("/tongplatform/common/generalconfig/v1/person-info-config/");
        if(getConfigDto() == null || getConfigDto().getOptions() == null){
            return;
        }
        String id = getConfigDto().getOptions().getPositionId();
        url += id;
        AppHttpUtils.getJson(mContext, url, new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object result, JsonObject resposeData) {
                // A null result leaves the switch and the buttons unchanged; a system failure is
                // simply reported as handled.
                if(result != null){
                    PersonInfoConfigDTO configDTO = GsonUtil.jsonToBean(result.toString(),PersonInfoConfigDTO.class);
                    signInSwitch = configDTO.getSignInSwitch();
                    if(signInSwitch){
                        getMySignStatus();
                    } else{
                        hideSign();
                    }
                }
            }

            @Override
            public boolean onSysFail(JsonObject resposeData) {
                return true;
            }
        });
    }

    /**
     * Wires click handlers and the background image. Several handlers share one pattern: invoke
     * the login route and act only inside its callback. The edit button instead opens the setting
     * component and ignores the route result.
     */
    public void initView(Context mContext) {
        this.mContext = mContext;
        this.mActivity = getActivity();
        onClickListenerEdit = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemSetting://method/startAction"), new RouterCallback() {
                    @Override
                    public void callback(Result result) {
                    }
                });
            }
        };
        view.findViewById(R.id.button_edit).setOnClickListener(onClickListenerEdit);
        mUserInfoLL = (LinearLayout) view.findViewById(R.id.user_info_ll);
        mSignTV = (TextView) view.findViewById(R.id.button_sign_in);
        mSignedTV = (TextView) view.findViewById(R.id.button_signed);
        // The sign views are looked up by id and null-checked, and setSignEnable and hideSign
        // guard against their absence the same way.
        if(mSignTV != null){
            mSignTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"),
                            new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                    // After login succeeds the tap proceeds straight to
                                    // userSignIn, so a logged-out user signs in with the same tap
                                    // that started the login.
                                    if (result.getData()) {
                                        userSignIn();
                                    }
                                }
                            });
                }
            });
        }
        if(mSignedTV != null){
            mSignedTV.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"),
                            new RouterCallback<Boolean>() {
                                @Override
                                public void callback(Result<Boolean> result) {
                                    // Tapping the signed button does something only in open mode
                                    // 2, where it opens the check-in H5 page. The mode defaults to
                                    // 1 when no options are configured, and mode 1 does nothing
                                    // here.
                                    if(result.getData()){
                                        int mode = 1;
                                        if(getConfigDto() != null && getConfigDto().getOptions() != null){
                                            mode = getConfigDto().getOptions().getOpenMode();
                                        }
                                        if(mode == 2){
                                            LinkUtils.handleAdLinks(mActivity, CommonConfig.getThirdH5Url("activity/check-in.html"));
                                        }
                                    }
                                }
                            });

                }
            });
        }

        // The background drawable is looked up by resource name. The default is "img_my_top_bg",
        // replaced by the options' bg when non-empty. EUExUtil is initialised with the activity
        // before the name is resolved to an id.
        ImageView bgImg = (ImageView) view.findViewById(R.id.image_bg);
        EUExUtil.init(getActivity());
        String bgImgUrl = "img_my_top_bg";
        if(getConfigDto() != null && getConfigDto().getOptions() != null){
            String localImg = getConfigDto().getOptions().getBg();
            if(!StringUtil.isEmpty(localImg)){
                bgImgUrl = localImg;
            }
        }
        UniversalImageLoaderUtils.displayLoaclImage(bgImg, EUExUtil.getResDrawableID(bgImgUrl));
    }

    /**
     * Reloads base info, config and sign status on every resume, so the header tracks login or
     * profile changes made in other screens.
     */
    @Override
    public void onResume() {
        super.onResume();
        getBaseInfo();
    }

    /**
     * 获取我的基本信息
     *
     */
    private void getBaseInfo() {
        // Logged out: show the logged-out layout and still fetch config, so the sign button can be
        // shown or hidden for guests too.
        if (!AppSessionUtils.getInstance().isLogin(mContext)) {
            showBaseInfo(null);
            initSetting();
            return;
        }
        if (userHomeBaseInfoDTO == null) {
            // The cache is read under the session user id but written under the returned info's
            // id, so a hit depends on the two matching. If neither the cache nor a session
            // nickname exists, nothing is drawn until the request returns.
            String userStr = (String) SharedPreferencesUtil.get(mContext, "userinfo" + AppSessionUtils.getInstance().getLoginInfo(mContext).getUserId(), "");
            if (!StringUtil.isEmpty(userStr)) {
                userHomeBaseInfoDTO = GsonUtil.jsonToBean(userStr, UserInfo.class);
                showBaseInfo(userHomeBaseInfoDTO);
            }else{
                String nickName = AppSessionUtils.getInstance().getLoginInfo(mContext).getNickname();
                if (!TextUtils.isEmpty(nickName)) {
                    userHomeBaseInfoDTO = new UserInfo();
                    userHomeBaseInfoDTO.setNickname(nickName);
                    showBaseInfo(userHomeBaseInfoDTO);
                }
            }
        } else {
            showBaseInfo(userHomeBaseInfoDTO);


        }
        // The request runs even when cached data was shown; on success the reply replaces the
        // in-memory copy, redraws the header and overwrites the cached JSON.
        PersonalInfoApi.getMyBaseInfo(mActivity.getApplicationContext(), new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object result, JsonObject resposeData) {
                super.onSuccess(result, resposeData);
                userHomeBaseInfoDTO = GsonUtil.jsonToBean(result.toString(), UserInfo.class);
                showBaseInfo(userHomeBaseInfoDTO);
                SharedPreferencesUtil.save(mContext, "userinfo" + userHomeBaseInfoDTO.getId(), GsonUtil.getJsonStr(userHomeBaseInfoDTO));
            }

            @Override
            public boolean onFail(JsonObject resposeData) {
                return super.onFail(resposeData);
            }

            @Override
            public boolean onSysFail(JsonObject resposeData) {
                // System failures are routed through the same handling as ordinary failures, so
                // both end in the base onFail.
                return onFail(resposeData);
            }
        });
        // getMySignStatus here uses the switch value from the previous config reply. If the new
        // reply has the switch on, initSetting calls getMySignStatus again, so status can be
        // requested twice per resume.
        initSetting();
        getMySignStatus();
    }

    /**
     * <p>功能描述：显示用户头像</p>
     */
    private void showUserPhoto() {
        // Fetches the photo as a string, strips double quotes and decodes it as Base64 into
        // my_photo. An empty string leaves the current image, and any failure resets it to the
        // default drawable.
        PersonalInfoApi.getUserPhotoInfo(mActivity.getApplicationContext(), new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object result, JsonObject resposeData) {
                super.onSuccess(result, resposeData);
                if (result != null) {
                    String photoUrl = result.toString().replace("\"", "");
                    if (TextUtils.isEmpty(photoUrl)) {
                        return;
                    }
                    ImageView mPingTaiXinXiViewHolderToModifyPhotoImageView = (ImageView) view.findViewById(R.id.my_photo);
                    if (!StringUtils.isEmpty(photoUrl)) {
                        ImageUtils.displayBase64ToIv(photoUrl, mPingTaiXinXiViewHolderToModifyPhotoImageView);
                    } else {
                        mPingTaiXinXiViewHolderToModifyPhotoImageView.setImageResource(R.drawable.img_default_photo);
                    }
                }
            }

            @Override
            public boolean onFail(JsonObject resposeData) {
                ImageView mPingTaiXinXiViewHolderToModifyPhotoImageView = (ImageView) view.findViewById(R.id.my_photo);
                mPingTaiXinXiViewHolderToModifyPhotoImageView.setImageResource(R.drawable.img_default_photo);
                return super.onFail(resposeData);
            }

            @Override
            public boolean onSysFail(JsonObject resposeData) {
                ImageView mPingTaiXinXiViewHolderToModifyPhotoImageView = (ImageView) view.findViewById(R.id.my_photo);
                mPingTaiXinXiViewHolderToModifyPhotoImageView.setImageResource(R.drawable.img_default_photo);
                // Calls this handler's own onFail, so the default image is set again before the
                // base failure handling runs.
                return onFail(resposeData);
            }
        });
    }

    private View.OnClickListener onClickListenerEdit;

    /**
     * Switches the header to the logged-out state: avatar reset, nickname replaced by the
     * not-logged-in tip, and the user-info row hidden. The login button and the not-logged-in area
     * start the login route and ignore its result; the redraw comes from the next getBaseInfo.
     */
    private void showNotLoginInfo() {
        view.findViewById(R.id.layout_not_login_user_info).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_login_user_info_tv).setVisibility(View.GONE);
        // The nickname view gets a listener even while hidden, so it already opens the profile
        // page once showBaseInfo makes it visible again.
        view.findViewById(R.id.layout_login_user_info_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUserInfoPage();
                    }
                });
        view.findViewById(R.id.my_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUserInfoPage();
                    }
                });
        mUserInfoLL.setVisibility(View.GONE);
        ((ImageView) view.findViewById(R.id.my_photo))
                .setImageResource(R.drawable.img_default_photo);
        ((TextView) view.findViewById(R.id.my_nickname))
                .setText(R.string.component_userinfo_notlogin_tips);
        View.OnClickListener onClickListenerLogin = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"),
                        new RouterCallback<Boolean>() {
                            @Override
                            public void callback(Result<Boolean> result) {
                            }
                        });
            }
        };
        view.findViewById(R.id.layout_not_login_user_info).setOnClickListener(onClickListenerLogin);
        view.findViewById(R.id.button_login).setOnClickListener(onClickListenerLogin);
    }

    /**
     * Opens PersonalEditActivity only when the login callback returns a non-null true, which also
     * covers users who were already logged in.
     */
    private void startUserInfoPage() {
        ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentLogin://method/login"),
                new RouterCallback<Boolean>() {
                    @Override
                    public void callback(Result<Boolean> result) {
                        if (result.getData() != null && result.getData()) {
                            Intent intent = new Intent(mContext, PersonalEditActivity.class);
                            mActivity.startActivity(intent);
                        }
                    }
                });
    }

    /**
     * <p>功能描述：显示用户登录的基本信息</p>
     */
    private void showBaseInfo(UserInfo userHomeBaseInfo) {
        // Null is the logged-out signal here; getBaseInfo passes null when the session is not
        // logged in.
        if (userHomeBaseInfo == null) {
            showNotLoginInfo();
            return;
        }
        view.findViewById(R.id.my_photo).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUserInfoPage();
                    }
                });
        mUserInfoLL.setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_login_user_info_tv).setVisibility(View.VISIBLE);
        view.findViewById(R.id.layout_not_login_user_info).setVisibility(View.GONE);

        view.findViewById(R.id.layout_login_user_info_tv).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startUserInfoPage();
                    }
                });

        // The nickname is written to both layout_login_user_info_tv and my_nickname, so the two
        // views always show the same text.
        TextView nickName = (TextView) view.findViewById(R.id.layout_login_user_info_tv);
        nickName.setText(userHomeBaseInfo.getNickname());
        TextView mLevelBtn = (TextView) view.findViewById(R.id.level_btn);
        mLevelBtn.setVisibility(View.VISIBLE);
        // The level badge shows the auth level string from the user info and opens the auth center
        // when tapped.
        mLevelBtn.setText(userHomeBaseInfo.getShowAuthLevel());
        mLevelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startAuthCenter();
            }
        });

        String photoUrl = userHomeBaseInfo.getPhotoUrl();
        ImageView mPingTaiXinXiViewHolderToModifyPhotoImageView = (ImageView) view.findViewById(R.id.my_photo);
        if (!StringUtils.isEmpty(photoUrl)) {
            // The photo URL is passed through getFormatUrl with 80 before loading, with the
            // default drawable as placeholder. An empty URL shows the default drawable directly.
            UniversalImageLoaderUtils.displayImage(UniversalImageLoaderUtils.getFormatUrl(photoUrl, 80), mPingTaiXinXiViewHolderToModifyPhotoImageView,
                    R.drawable.img_default_photo);
        } else {
            mPingTaiXinXiViewHolderToModifyPhotoImageView.setImageResource(R.drawable.img_default_photo);
        }
        TextView mPingTaiXinXiViewHolderToModifyNickNameTextView = (TextView) view.findViewById(R.id.my_nickname);
        mPingTaiXinXiViewHolderToModifyNickNameTextView.setText(userHomeBaseInfo.getNickname());
    }

    /**
     * Public entry for rerunning the full refresh (profile, config and sign status) outside
     * onResume.
     */
    public void updateData() {
        getBaseInfo();
    }

    private void startAuthCenter() {
        // Opens the auth center with areaServiceCode=-1 in the URI, and the returned location
        // result is ignored.
        ACRouter.getACRouter().getmClient().invoke(mActivity, new ACUri("ACComponentItemAuthCenter://method/startAction?areaServiceCode=-1"), new RouterCallback<LocationDTO>() {
            @Override
            public void callback(Result<LocationDTO> result) {
            }
        });
    }

    /**
     * 获取签到状态
     *
     */
    private void getMySignStatus() {
        // Checks run in order: switch off hides both buttons; a guest gets the enabled sign
        // button; only a logged-in user triggers the is-sign-in request, posted with empty
        // BaseParams.
        if(!signInSwitch){
            hideSign();
            return;
        }
        if (!AppSessionUtils.getInstance().isLogin(mContext)) {
            setSignEnable(true);
            return;
        }

        String url = CommonConfig.getUrl("/tongplatform/business/mall/v2/task/is-sign-in");
        AppHttpUtils.postJson(mContext, url, new BaseParams(), new AppHttpResultHandler() {
            @Override
            public void onSuccess(Object result, JsonObject resposeData) {
                // A null body or an unparseable result hides both buttons instead of guessing a
                // state.
                if (result == null) {
                    hideSign();
                    return;
                }
                signInResultDTO = GsonUtil.jsonToBean(result.toString(), SignInResultDTO.class);

                if (signInResultDTO == null) {
                    hideSign();
                    return;
                }

                boolean alreadySignIn = signInResultDTO.isSignIn();
                int integer = signInResultDTO.getNextDayIntegral();
                // Signed-in today shows only the signed button; otherwise the enabled sign button
                // is shown.
                if (alreadySignIn) {// 显示已签到
                    setSignEnable(false);
                } else {// 显示签到
                    setSignEnable(true);
                }
            }

            @Override
            public boolean onFail(JsonObject resposeData) {
                // setSignEnable(false) is followed by hideSign, so after a failure neither button
                // is visible.
                setSignEnable(false);
                hideSign();
                return true;
            }

            @Override
            public boolean onSysFail(JsonObject resposeData) {
                setSignEnable(false);
                hideSign();
                return true;
            }
        });
    }

    /**
     * Does nothing unless both sign views exist. True shows the sign button and hides the signed
     * one; false does the reverse and also disables the sign button.
     */
    private void setSignEnable(boolean enable) {
        if (mSignedTV != null && mSignTV != null) {
            mSignTV.setEnabled(enable);
            if(enable){
                mSignTV.setVisibility(View.VISIBLE);
                mSignedTV.setVisibility(View.GONE);
            }else{
                mSignTV.setVisibility(View.GONE);
                mSignedTV.setVisibility(View.VISIBLE);
            }

            // Logged-in users always see "签到", since both branches set the same text regardless of
            // today's integral. Guests see "签到得积分".
            if (AppSessionUtils.getInstance().isLogin(mContext)) {
                int todayIntegral = signInResultDTO != null ? signInResultDTO.getTodayIntegral() : -1;
                if(todayIntegral > 0){
                    mSignTV.setText("签到");
                }else{
                    mSignTV.setText("签到");
                }
            } else {
                mSignTV.setText("签到得积分");
            }
        }
    }

    /**
     * Hides each sign view independently, so a layout with only one of them is still handled.
     */
    private void hideSign() {
        if (mSignTV != null) {
            mSignTV.setVisibility(View.GONE);
        }
        if (mSignedTV != null) {
            mSignedTV.setVisibility(View.GONE);
        }
    }

    /**
     * Open mode 2 sends the user to the H5 check-in page instead of calling the API. Other modes
     * call SignInApi directly, with mode 1 as the default when no options exist.
     */
    private void userSignIn(){
        int mode = 1;
        if(getConfigDto() != null && getConfigDto().getOptions() != null){
            mode = getConfigDto().getOptions().getOpenMode();
        }
        if(mode == 2){
            LinkUtils.handleAdLinks(mActivity, CommonConfig.getThirdH5Url("activity/check-in.html"));
        } else{
            // Disabling the button before the request blocks repeat taps while it is in flight.
            // mSignTV is not null-checked here because this path is reached only from mSignTV's
            // own click listener.
            mSignTV.setEnabled(false);
            SignInApi.signIn(mActivity, new AppHttpResultHandler() {
                @Override
                public void onSuccess(Object result, JsonObject resposeData) {
                    // Success switches straight to the signed button without re-reading status, so
                    // the cached signInResultDTO still holds the earlier reply.
                    setSignEnable(false);
                }

                @Override
                public boolean onFail(JsonObject resposeData) {
                    // On failure the sign button is shown and enabled again so the user can retry.
                    setSignEnable(true);
                    mSignTV.setEnabled(true);
                    return super.onFail(resposeData);
                }

                @Override
                public boolean onSysFail(JsonObject resposeData) {
                    setSignEnable(true);
                    mSignTV.setEnabled(true);
                    return super.onSysFail(resposeData);
                }
            });
        }
    }
}
