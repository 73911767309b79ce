// Stand-in for ConvenientBanner 2.1.x CBViewHolderCreator (com.bigkoo.convenientbanner.holder): makes a page holder from its layout.
package com.bigkoo.convenientbanner.holder;

import android.view.View;

public interface CBViewHolderCreator<VH extends Holder> {
    VH createHolder(View itemView);

    int getLayoutId();
}
