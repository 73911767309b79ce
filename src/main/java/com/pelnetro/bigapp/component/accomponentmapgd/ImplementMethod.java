package com.pelnetro.bigapp.component.accomponentmapgd;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;

import com.melverio.router.RouterCallback;
import com.pelnetro.common.dto.LocationDTO;

import java.util.List;
import java.util.Locale;

public class ImplementMethod {

    /**
     * 无法解析时返回 code 1，调用方沿用原定位结果
     */
    public void accordingLocationGetAddressInfo(Context context, RouterCallback<LocationDTO> routerCallback, double latitude, double longitude) {
        RouterCallback.Result<LocationDTO> result;
        try {
            List<Address> addresses = new Geocoder(context, Locale.CHINA).getFromLocation(latitude, longitude, 1);
            if (addresses == null || addresses.isEmpty()) {
                result = new RouterCallback.Result<>(1, "无法解析该位置", null);
            } else {
                Address address = addresses.get(0);
                LocationDTO locationDTO = new LocationDTO();
                locationDTO.setLatitude(latitude);
                locationDTO.setLongitude(longitude);
                locationDTO.setCountry(address.getCountryName());
                locationDTO.setProvince(address.getAdminArea());
                locationDTO.setCity(address.getLocality());
                locationDTO.setDistrict(address.getSubLocality());
                locationDTO.setStreet(address.getThoroughfare());
                locationDTO.setStreetNum(address.getSubThoroughfare());
                locationDTO.setAddress(address.getAddressLine(0));
                result = new RouterCallback.Result<>(0, null, locationDTO);
            }
        } catch (Exception e) {
            result = new RouterCallback.Result<>(1, e.getMessage(), null);
        }
        routerCallback.callback(result);
    }
}
