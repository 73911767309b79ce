// Stand-in for ConvenientBanner 2.1.x OnItemClickListener (com.bigkoo.convenientbanner.listener): a click on a banner page.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    void onItemClick(int position);
}
