/*
 * Builds a page's navigation bar from a ComponentNavigationDTO and keeps the views it creates so
 * later calls can restyle or notify them. addNavagationBar picks the normal or the suspended
 * (sticky) container. getNavigationItems then inflates a title or search layout and walks the item
 * list, sorting items to the left or right of the title or search item. For each module item it
 * asks the router for a fragment, which addNacigationItems attaches as a child of the host
 * fragment into a generated view id. update and notifyGradient later send router calls to the
 * instance ids stored on the items, and the render methods recolour the title, icon and back
 * button using colours read while the title item was built.
 */
package com.pelnetro.bigapp.component.accommponentcontainerlisttab.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.melverio.router.ACRouter;
import com.melverio.router.RouterCallback;
import com.melverio.router.uri.ACUri;
import com.google.gson.JsonObject;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.ComponentNavigationDTO;
import com.pelnetro.bigapp.component.accommponentcontainerlisttab.dto.NavigationItemDTO;
import com.pelnetro.bigapp.component.accomponentcontainerlisttab.R;
import com.pelnetro.common.html.LinkUtils;
import com.pelnetro.common.moudlemanage.ModuleManager;
import com.utils.EUExUtil;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.utils.IdiUtils;
import com.pelnetro.common.utils.StringUtil;
import com.pelnetro.common.utils.UUIDGeneratorNew;

/**
 * 导航栏更加数据元，进行渲染，导航从左到右，分别添加左右，中间。
 */
public class NavigationBarUtils {

    /**
     * Back button from the title layout; assigned only when a title item is processed, and
     * recoloured by the render methods only when show_back is true.
     */
    private com.pelnetro.common.view.FontIconText backBtn;


    /**
     * Option keys read from the title item's options; their values are colour strings later passed
     * to Color.parseColor.
     */
    private static final String NONE_TITLE_COLOR_TAG="none_title_color";//透明状态
    private static final String SCROLL_TITLE_COLOR_TAG="scroll_title_color";//滚动状态
    /**
     * hasToolbar and hasToolbarSuspend record whether a bar was built in each container;
     * isHasToolbar reports either one, and the sticky show and hide calls act only while
     * hasToolbarSuspend is true.
     */
    private boolean hasToolbar=false;
    private ViewGroup toolbarAll;
    private ViewGroup toolbarAllSuspend;
    private boolean hasToolbarSuspend=false;//是否有常驻按钮
    private Fragment fragment;
    private Activity activity;
    /**
     * Last value passed to addNavagationBar; it decides which container receives the row being
     * built.
     */
    private boolean suspend =false;
    private TextView titleTv;
    /**
     * Colours for the transparent and scrolled states, taken from the title item's options; while
     * null or empty, the render methods leave the views unchanged.
     */
    private String titleNoneColor;
    private String titleScrollColor;
    /**
     * Only exposed through the getter and setter; nothing else in this class reads it.
     */
    private RelativeLayout contentBodyRl;
    public RelativeLayout getContentBodyRl() {
        return contentBodyRl;
    }

    public void setContentBodyRl(RelativeLayout contentBodyRl) {
        this.contentBodyRl = contentBodyRl;
    }

    /**
     * The activity is read from the fragment here, so the fragment should already be attached;
     * that activity is used later for inflating and routing. Either container may be null, and a
     * bar aimed at a null container is then not built.
     */
    public NavigationBarUtils(Fragment fragment ,  ViewGroup toolbarAll , ViewGroup toolbarAllSuspend){
        this.activity = fragment.getActivity();
        this.fragment = fragment;
        this.toolbarAll = toolbarAll;
        this.toolbarAllSuspend=toolbarAllSuspend;
    }

    /**
     * Set from the title item's show_back option; it also decides whether the render methods
     * recolour the back button.
     */
    private boolean show_back=false;
    /**
     * 添加导航栏实例
     * @param component
     */
    public void addNavagationBar(ComponentNavigationDTO component,boolean suspend){
        // Stored before the style check, so the flag reflects the latest call even when style "3"
        // returns early.
        this.suspend = suspend;
        // Style "3" is handed to addTopViewItem, and neither container is shown or flagged as
        // having a bar.
        if(TextUtils.equals(component.getStyle(), "3")){
            addTopViewItem(component);
            return;
        }
        if(this.suspend){
            if(toolbarAllSuspend!=null){
                toolbarAllSuspend.setVisibility(View.VISIBLE);
                // The row is added to the container's inner layout without removing earlier rows,
                // so a second call adds a second row.
                ViewGroup toolbarLlSuspend =toolbarAllSuspend.findViewById(R.id.toolbar_ll_suspend);
                View navigationItems = getNavigationItems(toolbarLlSuspend,component);
                // A null row, which occurs when the item list is null, is not added, but the
                // container has already been made visible and is still flagged below.
                if(navigationItems!=null){
                    toolbarLlSuspend.addView(navigationItems);
                }
                hasToolbarSuspend = true;
            }
        }else {

            if(toolbarAll!=null){
                toolbarAll.setVisibility(View.VISIBLE);
                // Same steps as the sticky branch, using the normal container's inner layout and
                // hasToolbar.
                ViewGroup toolbarLl =toolbarAll.findViewById(R.id.toolbar_ll);
                View navigationItems = getNavigationItems(toolbarLl,component);
                if(navigationItems!=null){
                    toolbarLl.addView(navigationItems);
                }
                hasToolbar = true;
            }

        }

    }


    /**
     * Inflates one bar row and fills it from component.getAddFunction() in list order. A first
     * pass picks the layout: it skips empty module ids and stops at the first "title" or the first
     * of four prefixed search ids, and only a search hit selects the search layout. For example,
     * [weather, search, message] gives the search layout, while [title, search] gives the title
     * layout because the title is met first. Returns null only when the list is null.
     */
    private View getNavigationItems(ViewGroup toolbarLl,ComponentNavigationDTO component) {
        // 1、添加工具栏
        if(component.getAddFunction() == null){
            return null;
        }

        //第一个出现的标题或搜索项决定使用哪种布局
        boolean isSearchLayout =false;
        for(NavigationItemDTO item :component.getAddFunction()){
            String moduleId = item.getModuleId();
            if(StringUtil.isEmpty(moduleId)){
                continue;
            }
            if(moduleId.equals("title")){
                break;
            }
            if(moduleId.equals("ACComponentItemSearch") || moduleId.equals("ACComponentItemSearchGov")|| moduleId.equals("ACComponentItemSearchFuHaiTong") || moduleId.equals("ACComponentItemSearchFengZe")){
                isSearchLayout = true;
                break;
            }
        }
        View  navigationbarItem ;
        if(isSearchLayout){
            navigationbarItem = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_search,toolbarLl,false);
        }else{
            navigationbarItem = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_title,toolbarLl,false);
        }
        if(component.getAddFunction() != null){
            //标题或搜索之前的项放在左侧，之后的放在右侧
            boolean isLeft = true;
            //给导航栏添加实例
            for(NavigationItemDTO item :component.getAddFunction()){
                String moduleId = item.getModuleId();
                String instanceId = item.getInstanceId();
                if(!StringUtil.isEmpty(moduleId)){
                    // Runs for every item that has a module id, title and icon included, before
                    // any view is requested for it.
                    ModuleManager.removeModule(moduleId);

                    // An item without an instance id gets a new UUID written back into the DTO,
                    // and the module receives the item as JSON through onReceiveConfigData.
                    // Because the id stays on the item, rebuilding with the same DTO skips this
                    // step, and update and notifyGradient can address the instance.
                    if(StringUtil.isEmpty(instanceId)){
                        instanceId = UUIDGeneratorNew.getUUID();
                        item.setInstanceId(instanceId);
                        String itemJsonStr = GsonUtil.getJsonStr(item);
                        String url = item.getModuleId() +"://method/onReceiveConfigData?componentConfig=" +itemJsonStr;
                        ACUri build = new ACUri(url);
                        ACRouter.getACRouter().getmClient().invoke(build, new RouterCallback() {
                            @Override
                            public void callback(RouterCallback.Result result) {

                            }
                        });
                    }

                    // Search items are placed only when the first pass chose the search layout;
                    // otherwise they are skipped and isLeft is left unchanged. These ids load into
                    // the layout's fixed ll_bar slot instead of a generated slot.
                    if( moduleId.equals("ACComponentItemSearch") || moduleId.equals("ComponentItemSearch")){
                        if(!isSearchLayout){
                            continue;
                        }
                        String frgmentUrl = moduleId +"://method/getView?id=" +instanceId;
                        addNacigationItems(frgmentUrl,R.id.ll_bar);
                        isLeft = false;
                    }else if(moduleId.equals("ACComponentItemSearchGov") || moduleId.equals("ComponentItemSearchGov")){
                        if(!isSearchLayout){
                            continue;
                        }
                        String frgmentUrl = moduleId +"://method/getView?id=" +instanceId;
                        addNacigationItems(frgmentUrl,R.id.ll_bar);
                        isLeft = false;
                    }else if(moduleId.equals("ACComponentItemSearchFuHaiTong") || moduleId.equals("ComponentItemSearchFuHaiTong") || moduleId.equals("ACComponentItemSearchFengZe")){
                        if(!isSearchLayout){
                            continue;
                        }
                        String frgmentUrl;
                        // The positionId option chooses between the full view (getView) and the
                        // button-only view (getButtonView). Without a "positionId" option the
                        // button-only view is used.
                        if("ACComponentItemSearchFengZe".equals(moduleId)){//按positionId选择扫码按钮样式
                            String id2="91a4d6c8666c4335a7eaef726b6cc695";
                            // positionId is read only when options exist and contain the key;
                            // getAsString throws on a JSON object or array value.
                            String fz_face_id = item.getOptions()!=null && item.getOptions().has("positionId") ? item.getOptions().get("positionId").getAsString() : null;
                            if(id2.equals(fz_face_id)){
                                frgmentUrl = moduleId +"://method/getView?id=" +instanceId;
                            }else {
                                frgmentUrl = moduleId +"://method/getButtonView?id=" +instanceId;
                            }
                        }else {
                            frgmentUrl = moduleId +"://method/getView?id=" +instanceId;
                        }

                        // The generated id has to be on the slot before the request, because the
                        // router callback finds the slot by this id.
                        View item1 = addToNavigation(navigationbarItem,false);
                        int generateViewId = IdiUtils.generateViewId();
                        item1.setId(generateViewId);
                        addNacigationItems(frgmentUrl,generateViewId);
                        isLeft = false;
                    }
                    else if(moduleId.equals("ACComponentItemWeather") || moduleId.equals("ComponentItemWeather")){
                        String frgmentUrl = moduleId +"://method/getView?id=" +instanceId;
                        View item1 = addToNavigation(navigationbarItem,isLeft);
                        int generateViewId = IdiUtils.generateViewId();
                        item1.setId(generateViewId);
                        addNacigationItems(frgmentUrl,generateViewId);

                    } else if(moduleId.equals("ACComponentItemQrcodeScan") || moduleId.equals("ComponentItemQrcodeScan")){
                        String frgmentUrl = moduleId +"://method/getView?id=" +instanceId;
                        View item1 = addToNavigation(navigationbarItem,isLeft);
                        int generateViewId = IdiUtils.generateViewId();
                        item1.setId(generateViewId);
                        addNacigationItems(frgmentUrl,generateViewId);

                    } else if(moduleId.equals("ACComponentItemMessage") || moduleId.equals("ComponentItemMessage")){
                        String frgmentUrl = moduleId +"://method/getButtonView?id=" +instanceId;
                        View item1 = addToNavigation(navigationbarItem,isLeft);
                        int generateViewId = IdiUtils.generateViewId();
                        item1.setId(generateViewId);
                        addNacigationItems(frgmentUrl,generateViewId);
                    } else if(moduleId.equals("ACComponentItemSetting") || moduleId.equals("ComponentItemSetting")){
                        String frgmentUrl = moduleId +"://method/getButtonView?id=" +instanceId;
                        View item1 = addToNavigation(navigationbarItem,isLeft);
                        int generateViewId = IdiUtils.generateViewId();
                        item1.setId(generateViewId);
                        addNacigationItems(frgmentUrl,generateViewId);
                    }else if(moduleId.equals("title")){
                        // Keeps the title and back button views for the render methods. If a view
                        // is missing or an option has the wrong type, the trace is printed and the
                        // remaining options and the title text are skipped.
                        try {
                            TextView text = navigationbarItem.findViewById(R.id.text_navi_title);
                            backBtn =(com.pelnetro.common.view.FontIconText) navigationbarItem.findViewById(R.id.backBtn);
                            titleTv=text;

                            if(item.getOptions()!=null){
                                JsonObject sourceOptions = item.getOptions();
                                // The button is shown only for a true value; its click finishes
                                // the button's context when that context is an Activity.
                                if(sourceOptions.has("show_back")){
                                    show_back = sourceOptions.get("show_back").getAsBoolean();
                                    if(show_back){
                                        backBtn.setVisibility(View.VISIBLE);
                                        backBtn.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                Context context = backBtn.getContext();
                                                if(context instanceof Activity){
                                                    ((Activity) context).finish();
                                                }
                                            }
                                        });
                                    }
                                }
                                if(sourceOptions.has(NONE_TITLE_COLOR_TAG)){
                                    titleNoneColor=sourceOptions.get(NONE_TITLE_COLOR_TAG).getAsString();
                                }
                                if(sourceOptions.has(SCROLL_TITLE_COLOR_TAG)){
                                    titleScrollColor=sourceOptions.get(SCROLL_TITLE_COLOR_TAG).getAsString();
                                }
                            }
                            // The text comes from the component's title, not from the item's
                            // options.
                            text.setText(component.getTitle());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        // Set even if the block above failed, so later items still go to the
                        // right.
                        isLeft = false;
                    }
                    else if(moduleId.equals("icon")){

                        // The icon gets its own layout on the current side. The image view is kept
                        // in a field so the render methods can tint it; with several icon items,
                        // only the last one is kept.
                        LinearLayout container = (LinearLayout) navigationbarItem.findViewById(isLeft ? R.id.layout_left_views:R.id.layout_right_views);
                        View view = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_icon,container,false);
                        container.addView(view);
                        img_navigation_left = (ImageView) view.findViewById(R.id.img_navigation_left);
                        if(img_navigation_left != null){
                            // A non-empty iconId is resolved to a drawable id through EUExUtil,
                            // and a failed lookup is swallowed, leaving the view visible with no
                            // image; an empty iconId hides the view.
                            if(!StringUtil.isEmpty(component.getIconId())){
                                img_navigation_left.setVisibility(View.VISIBLE);
                                EUExUtil.init(activity);
                                try {
                                    int resDrawableID = EUExUtil.getResDrawableID(component.getIconId());
                                    img_navigation_left.setImageResource(resDrawableID);
                                }catch (Exception e){}
                                if(!TextUtils.isEmpty(component.getIconClickUrl())){
                                    img_navigation_left.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The URL is read from the component when the icon is
                                            // clicked; a URL starting with http goes to LinkUtils,
                                            // and any other value is invoked as a router URI.
                                            if(component.getIconClickUrl().startsWith("http")){
                                                LinkUtils.handleAdLinks(activity,component.getIconClickUrl());
                                                return;
                                            }
                                            ACUri destUri = new ACUri(component.getIconClickUrl());
                                            ACRouter.getACRouter().getmClient().invoke(activity, destUri, new RouterCallback<Boolean>() {
                                                @Override
                                                public void callback(RouterCallback.Result<Boolean> result) {
                                                    if(result != null){
                                                        result.getCode();
                                                    }
                                                }
                                            });
                                        }
                                    });

                                }
                            }else{
                                img_navigation_left.setVisibility(View.GONE);
                            }
                        }


                    }else{
                        // Any other module id gets a generic slot on the current side and requests
                        // its getView fragment.
                        String instanceUrl = moduleId +"://method/getView?id=" +instanceId ;
                        View item1 = addToNavigation(navigationbarItem,isLeft);
                        int generateViewId = IdiUtils.generateViewId();
                        item1.setId(generateViewId);
                        addNacigationItems(instanceUrl,generateViewId);
                    }
                }
            }
        }
        return navigationbarItem;
    }

    /**
     * 通知导航栏各实例刷新数据
     * @param component
     */
    public void update(ComponentNavigationDTO component){
        if(component.getAddFunction() == null){
            return ;
        }

        if(component.getAddFunction() != null){
            // Only items that already carry an instance id, assigned by getNavigationItems or
            // supplied in the config, are told to refresh; title and icon are skipped. A failure
            // on one item is swallowed, so the remaining items are still notified.
            for(NavigationItemDTO item :component.getAddFunction()){
                String moduleId = item.getModuleId();
                String instanceId = item.getInstanceId();
                if(!StringUtil.isEmpty(moduleId) && !StringUtil.isEmpty(instanceId)){

                    if("title".equals(moduleId)||"icon".equals(moduleId)){
                        continue;
                    }
                    try {
                        String frgmentUrl = moduleId +"://method/updateData?instanceId=" +instanceId ;
                        ACUri build = new ACUri(frgmentUrl);
                        ACRouter.getACRouter().getmClient().invoke(activity, build, new RouterCallback<Boolean>() {
                            public void callback(RouterCallback.Result<Boolean> result) {
                                if(result != null){
                                    result.getCode();
                                }
                            }
                        });
                    }catch (Exception e){

                    }
                }
            }
        }
    }

    //通知导航栏各实例标题栏是否透明
    public void notifyGradient(ComponentNavigationDTO component,boolean isGradient){
        // Items are filtered as in update: both ids must be present, and title and icon are
        // skipped.
        if(component.getAddFunction() == null){
            return ;
        }
        if(component.getAddFunction() != null){
            for(NavigationItemDTO item :component.getAddFunction()){
                String moduleId = item.getModuleId();
                String instanceId = item.getInstanceId();
                if(!StringUtil.isEmpty(moduleId) && !StringUtil.isEmpty(instanceId)){

                    if("title".equals(moduleId)||"icon".equals(moduleId)){
                        continue;
                    }
                    try {

                        // isGradient is sent as the literal text true or false in
                        // titleBarIsTransparent.
                        String frgmentUrl = moduleId +"://method/notifyGradient?instanceId=" +instanceId +"&titleBarIsTransparent="+isGradient;
                        ACUri build = new ACUri(frgmentUrl);
                        ACRouter.getACRouter().getmClient().invoke(activity, build, new RouterCallback<Boolean>() {
                            public void callback(RouterCallback.Result<Boolean> result) {
                                if(result != null){
                                    result.getCode();
                                }
                            }
                        });
                    }catch (Exception e){

                    }
                }
            }
        }
    }
    /**
     * Assigned by the icon branch and null until an icon item is built; the render methods check
     * for null before tinting it.
     */
    ImageView img_navigation_left ;



    private void addTopViewItem(ComponentNavigationDTO component){
    }

    /**
     * Inflates a generic slot into the left or right views of the given row and returns it, so the
     * caller can assign an id before requesting the fragment.
     */
    private View addToNavigation(View navigationbarItem,boolean isLeft){
        LinearLayout container = (LinearLayout) navigationbarItem.findViewById(isLeft ? R.id.layout_left_views:R.id.layout_right_views);
        View view1 = LayoutInflater.from(activity).inflate(R.layout.layout_navigationbar_item,container,false);
        container.addView(view1);
        return view1;
    }

    /**
     * 加载子页面数据
     * @param frgmentUrl
     * @param id
     */
    private void addNacigationItems(String frgmentUrl,int id){
        // Only a result with code 0 is used: the returned fragment is added as a child of the host
        // fragment into the view with the given id, and that view is then made visible. The slot
        // is found through the host fragment's root view, so it is expected to sit inside that
        // view.
        ACUri build = new ACUri(frgmentUrl);
        ACRouter.getACRouter().getmClient().invoke(activity,build, new RouterCallback<Fragment>() {
            @Override
            public void callback(RouterCallback.Result<Fragment> result) {
                if(result != null){
                    int code = result.getCode();
                    if(code == 0){
                        Fragment data = result.getData();
                        addFragmentContent(fragment,id,data);
                        View view = fragment.getView();
                        View container = view.findViewById(id);
                        container.setVisibility(View.VISIBLE);
                    }
                }
            }
        });
    }

    /**
     * A fragment that is already added is left alone, so requesting the same instance twice does
     * not add it twice. commitAllowingStateLoss lets the add go through even after the host's
     * state has been saved, though the change may then be lost on restore.
     */
    public void addFragmentContent(Fragment fragment,int layoutId, Fragment f) {
        if(f.isAdded()){
            return;
        }
        FragmentTransaction fragmentTransaction = fragment.getChildFragmentManager().beginTransaction();
        fragmentTransaction.add(layoutId,f);
        fragmentTransaction.commitAllowingStateLoss();
    }


    //展示粘性栏
    public void showToolbarSuspend() {
        // Shows the sticky bar only if one was built and it is not already visible;
        // hideToolbarSuspend does the reverse under the same flag.
        if(toolbarAllSuspend!=null&&toolbarAllSuspend.getVisibility()!= View.VISIBLE&&hasToolbarSuspend){
            toolbarAllSuspend.setVisibility(View.VISIBLE);
        }
    }

    public void hideToolbarSuspend() {
        if(toolbarAllSuspend!=null&&toolbarAllSuspend.getVisibility()== View.VISIBLE&&hasToolbarSuspend){
            toolbarAllSuspend.setVisibility(View.GONE);
        }
    }

    /**
     * Clears both flags as well as hiding both containers, so the sticky show and hide calls do
     * nothing until addNavagationBar builds a bar again.
     */
    public void hideToolBarView() {
        hasToolbarSuspend =false;
        hasToolbar =false;
        if(toolbarAllSuspend!=null){
            toolbarAllSuspend.setVisibility(View.GONE);
        }
        if(toolbarAll!=null){
            toolbarAll.setVisibility(View.GONE);
        }
    }

    public boolean isHasToolbar() {
        return hasToolbar||hasToolbarSuspend;
    }

    public View getToolbarAllSuspend() {
        return toolbarAllSuspend;
    }


    /**
     * 列表状态的自定义的navigationview 的样式
     */
    public void renderScorlStateTitleStyle(){
        // Applies the scrolled-state colour to the title text, the icon tint and the back button,
        // skipping each view that is missing and doing nothing when no colour is configured.
        // Color.parseColor throws IllegalArgumentException for a malformed string such as "red1".
        if(titleTv!=null&&!TextUtils.isEmpty(titleScrollColor)){
            titleTv.setTextColor(Color.parseColor(titleScrollColor));
        }
        if(img_navigation_left!=null&&!TextUtils.isEmpty(titleScrollColor)){
            img_navigation_left.setColorFilter(Color.parseColor(titleScrollColor));
        }
        if(show_back&&backBtn!=null&&!TextUtils.isEmpty(titleScrollColor)){
            backBtn.setTextColor(Color.parseColor(titleScrollColor));
        }
    }


    /**
     * 透明状态的自定义的navigationview 的样式
     */
    public void renderNoneStateTitleStyle(){
        // Mirrors the scrolled-state method but uses the transparent-state colour under the same
        // null and empty checks.
        if(titleTv!=null&&!TextUtils.isEmpty(titleNoneColor)){
            titleTv.setTextColor(Color.parseColor(titleNoneColor));
        }
        if(img_navigation_left!=null&&!TextUtils.isEmpty(titleNoneColor)){
            img_navigation_left.setColorFilter(Color.parseColor(titleNoneColor));
        }
        if(show_back&&backBtn!=null&&!TextUtils.isEmpty(titleNoneColor)){
            backBtn.setTextColor(Color.parseColor(titleNoneColor));
        }
    }
}
