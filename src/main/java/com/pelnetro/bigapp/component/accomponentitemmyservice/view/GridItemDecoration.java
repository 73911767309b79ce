package com.pelnetro.bigapp.component.accomponentitemmyservice.view;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 服务宫格的分隔；分隔线由各项布局自带的线条绘制
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
}
