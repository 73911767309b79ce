/*
 * Shows a list of share entries as cells that each hold an icon and a label, for use in an
 * AdapterView. Cells are inflated once and then reused through a ViewHolder kept in the view's
 * tag. Each entry's own click listener is attached to its icon, so taps run whatever the code that
 * built the entry supplied. The layout comes from the constructor or the setter, and falls back to
 * the default share item layout when no positive id is set at inflation time.
 */
package com.pelnetro.common.share;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.utils.SharedPreferencesUtil;
import com.pelnetro.common.utils.SystemUtils;
import com.pelnetro.common.utils.UniversalImageLoaderUtils;

import java.util.List;

/**
 * 分享面板适配器
 */
public class ShareDialogAdapter extends BaseAdapter {

    /**
     * May be null; getCount then reports 0 and getItem returns null for every position.
     */
    private List<ShareItemBean> mList;
    /**
     * Zero or negative means no layout was chosen, and the default is used when the first cell is
     * inflated.
     */
    private int layoutId;
    private Context mContext;


    public ShareDialogAdapter(Context context, List<ShareItemBean> list) {
        this.mContext = context;
        this.mList = list;
    }

    public ShareDialogAdapter(Context context, List<ShareItemBean> list, int layoutId) {
        this.mContext = context;
        this.mList = list;
        this.layoutId = layoutId;
    }

    /**
     * Swaps the list reference and asks attached views to redraw, so new entries appear without
     * creating a new adapter.
     */
    public void setData(List<ShareItemBean> list) {
        this.mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null rather than throwing when the position is out of range or the list is
        // missing.
        return mList != null && position >= 0 && position < mList.size() ? mList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // Writes the default back into the field, so getLayoutId afterwards returns the layout
            // actually in use.
            if (layoutId <= 0) {
                layoutId = R.layout.share_item_layout;
            }

            convertView = View.inflate(mContext, layoutId, null);
            holder = new ViewHolder();
            // Both lookups rely on the chosen layout having these two ids, including any custom
            // layout set by the caller.
            holder.icon = convertView.findViewById(R.id.share_item_image);
            holder.titleTv = convertView.findViewById(R.id.share_item_text);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShareItemBean item = (ShareItemBean) getItem(position);

        // A non-empty remote icon string takes priority over a drawable resource id. The size
        // comes from a stored preference: a stored 1 gives 60dp, while any other value, including
        // the default 0 when nothing is stored, gives 40dp.
        if (!TextUtils.isEmpty(item.getIconId())) {
            int mMaidModel = (int) SharedPreferencesUtil.get(mContext, "KEY_MAIN_MODEL", 0);
            if (mMaidModel == 1) {
                holder.icon.getLayoutParams().height = SystemUtils.dip2px(mContext,60);
                holder.icon.getLayoutParams().width = SystemUtils.dip2px(mContext,60);
            } else {
                holder.icon.getLayoutParams().height = SystemUtils.dip2px(mContext,40);
                holder.icon.getLayoutParams().width = SystemUtils.dip2px(mContext,40);
            }
            // Loads the image asynchronously through the image loader, with the app icon as the
            // placeholder or fallback image.
            UniversalImageLoaderUtils.displayImage(item.getIconId(), holder.icon, R.drawable.icon);
        } else if(item.getIcon() > 0){
            holder.icon.setImageResource(item.getIcon());
        }
        View.OnClickListener onClickListener = item.getOnClickListener();
        // Only the icon is clickable, not the whole cell; setting the entry's listener, even a
        // null one, replaces any listener left on a recycled view.
        holder.icon.setOnClickListener(onClickListener);

        String name = item.getName();
        holder.titleTv.setText(name);
        return convertView;
    }

    private static class ViewHolder {
        ImageView icon;
        TextView titleTv;
    }


    public int getLayoutId() {
        return layoutId;
    }

    /**
     * Affects only cells inflated after the call; cells already created keep their old layout when
     * they are reused.
     */
    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
