/*
 * Binds SiteDTO rows for SiteSelectActivity. A row with children shows a forward arrow and opens
 * the next level through addTab. A row without children shows a check icon and toggles the
 * selection. selectId is shared across all rows and marks the checked one. Choosing a leaf saves
 * it as the site, updates the app's area id, sets a flag on the search bar fragment and finishes
 * the activity.
 */
package com.pelnetro.bigapp.component.accomponentsearch.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelnetro.bigapp.component.accomponentsearch.R;
import com.pelnetro.bigapp.component.accomponentsearch.SiteSelectActivity;
import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.bigapp.component.accomponentsearch.fragment.BingZhengTongSearchBarFragment;
import com.pelnetro.common.StaticApplication;
import com.pelnetro.common.utils.GsonUtil;
import com.pelnetro.common.view.FontIconText;

import java.util.List;

public class SiteAdapter extends BaseQuickAdapter<SiteDTO, BaseViewHolder> {

    //选中ID
    private String selectId = null;

    public SiteAdapter(List<SiteDTO> data) {
        super(R.layout.item_site_station, data);
    }

    public void setSelectId(String selectId) {
        this.selectId = selectId;
    }

    @Override
    protected void convert(BaseViewHolder helper, SiteDTO item) {
        // Items with that one area id get a suffix added to their name.
        helper.setText(R.id.title_tv, item.getAreaName() + (TextUtils.equals(item.getAreaId(), "660000") ? "本级" : ""));
        FontIconText next_fit = helper.getView(R.id.next_fit);
        ImageView check_iv = helper.getView(R.id.check_iv);
        // Only a non-empty child list makes a row a branch; null or empty children make it a
        // checkable leaf.
        if (item.getChildren() != null && item.getChildren().size() > 0) {
            next_fit.setVisibility(View.VISIBLE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mContext instanceof SiteSelectActivity) {
                        SiteSelectActivity siteSelectActivity = (SiteSelectActivity) mContext;
                        if (!item.getChildren().contains(item)) {
                            // A copy is made through a JSON round trip so that clearing its
                            // children leaves the original item's tree intact. The copy is
                            // inserted first, so the next level also lists the parent as a leaf.
                            SiteDTO siteDTO = GsonUtil.jsonToBean(GsonUtil.getJsonStr(item), SiteDTO.class);
                            siteDTO.setChildren(null);
                            siteDTO.setAreaName(siteDTO.getAreaName());
                            item.getChildren().add(0, siteDTO);
                        }
                        siteSelectActivity.addTab(item, item.getChildren());
                    }
                }
            });
            check_iv.setVisibility(View.GONE);
        } else {
            check_iv.setVisibility(View.VISIBLE);
            next_fit.setVisibility(View.GONE);
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    check(item, check_iv);
                }
            });
        }
        // The check state is set again on every bind because row views are recycled.
        if (TextUtils.equals(item.getAreaId(), selectId)) {
            check_iv.setSelected(true);
        } else {
            check_iv.setSelected(false);
        }
    }

    private void check(SiteDTO item, View check_iv) {
        // Tapping the checked leaf only clears the selection; nothing is saved and other rows are
        // not rebound.
        if (TextUtils.equals(item.getAreaId(), selectId)) {
            check_iv.setSelected(false);
            selectId = null;
        } else {
            check_iv.setSelected(true);
            selectId = item.getAreaId();
            // Rebinding all rows unchecks the row that was checked before.
            notifyDataSetChanged();
            SiteInfoUtils.saveSiteInfo(mContext, item);
            //修改区域选择
            StaticApplication.setAreaId(item.getAreaId());
            BingZhengTongSearchBarFragment.setIsRequestTipLocation(true);
            // Finishing happens only when the adapter's context is an Activity.
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        }
    }
}
