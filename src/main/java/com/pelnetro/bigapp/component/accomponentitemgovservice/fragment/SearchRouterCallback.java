/*
 * Router callback for the search screen opened from the fragment; it holds that fragment and, on
 * callback, only unboxes the returned Boolean.
 */
package com.pelnetro.bigapp.component.accomponentitemgovservice.fragment;

import com.melverio.router.RouterCallback;

class SearchRouterCallback implements RouterCallback<Boolean> {
    final AllServiceFragment allServiceFragment;

    SearchRouterCallback(AllServiceFragment allServiceFragment) {
        this.allServiceFragment = allServiceFragment;
    }

    @Override
    public void callback(RouterCallback.Result<Boolean> result) {
        result.getData().booleanValue();
    }
}
