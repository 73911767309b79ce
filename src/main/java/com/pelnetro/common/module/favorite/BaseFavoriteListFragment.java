package com.pelnetro.common.module.favorite;

import com.pelnetro.common.activity.CommonFragment;

/**
 * 我的收藏中各类收藏列表页的基类，由收藏页以标签页展示
 */
public class BaseFavoriteListFragment extends CommonFragment {

    /**
     * 收藏页切换编辑状态时发出的事件
     */
    public static class FavoriteEditEvent {
        private boolean edit;

        public boolean isEdit() {
            return edit;
        }

        public void setEdit(boolean edit) {
            this.edit = edit;
        }
    }
}
