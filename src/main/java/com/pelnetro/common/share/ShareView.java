package com.pelnetro.common.share;

import android.app.Activity;
import android.content.Context;
import android.widget.GridView;

import java.util.List;

/**
 * 嵌在页面中的分享栏
 */
public class ShareView extends GridView {

    private final List<String> platforms;
    private int layoutId;

    public ShareView(Context context, List<String> platforms) {
        super(context);
        this.platforms = platforms;
        setNumColumns(platforms.size());
    }

    /**
     * 分享项布局，须在 setParams 前设置
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    public void setParams(String title, String content, String weiboContent, String url, String pic) {
        ThirdShareCreator creator = new ThirdShareCreator((Activity) getContext(), null, null);
        creator.setTitle(title);
        creator.setContent(content);
        creator.setWeiboContent(weiboContent);
        creator.setUrl(url);
        creator.setPic(pic);
        setAdapter(new ShareDialogAdapter(getContext(), creator.getShareItemBeans(platforms), layoutId));
    }
}
