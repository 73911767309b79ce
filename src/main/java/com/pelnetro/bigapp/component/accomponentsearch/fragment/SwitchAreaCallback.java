/*
 * Reacts to the regional switch dialog's success by writing the site's area name into both of the
 * fragment's area labels, then saving and announcing the site through SiteInfoUtils.
 */
package com.pelnetro.bigapp.component.accomponentsearch.fragment;

import com.pelnetro.bigapp.component.accomponentsearch.bean.SiteDTO;
import com.pelnetro.bigapp.component.accomponentsearch.contacts.SiteInfoUtils;
import com.pelnetro.bigapp.component.accomponentsearch.dialog.RegionalSwitchDialog;

class SwitchAreaCallback extends RegionalSwitchDialog.Callback {
    final BingZhengTongSearchBarFragment fragment;
    final SiteDTO siteDTO;

    SwitchAreaCallback(BingZhengTongSearchBarFragment fragment, SiteDTO siteDTO) {
        this.fragment = fragment;
        this.siteDTO = siteDTO;
    }

    @Override
    public void success() {
        super.success();
        // Writes the fragment's views directly, so the fragment's view must still exist.
        fragment.site_info_tv.setText(siteDTO.getAreaName());
        fragment.site_tv.setText(siteDTO.getAreaName());
        SiteInfoUtils.modifySiteInfoAndNotice(fragment.getContext(), siteDTO);
    }
}
