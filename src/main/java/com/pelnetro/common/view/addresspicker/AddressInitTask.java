/*
 * Loads province, city and county records from the bundled city.json asset and caches them in a
 * static list shared by every instance. It then shows an address picker on the UI thread. A caller
 * constructs the task, may set a pick listener, and calls execute with up to three preselected
 * names. doInBackground stores those names and calls getData off the main thread, and
 * onPostExecute builds and shows the picker from the result. getAreaCode reads the same cache to
 * turn a province, city and optional county name into an area id.
 */
package com.pelnetro.common.view.addresspicker;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.widget.Toast;

import cn.qqtheme.framework.picker.AddressPicker;

import com.google.gson.reflect.TypeToken;
import com.pelnetro.common.R;
import com.pelnetro.common.exception.BugReporter;
import com.pelnetro.common.utils.GsonUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class AddressInitTask extends AsyncTask<String, Void, ArrayList<AddressPicker.Province>>{
    private Activity mActivity;
    private ProgressDialog mDialog;
    /**
     * The three selection names default to empty strings, and the picker receives them unchanged
     * when execute gets no names.
     */
    private String mSelectedProvince = "";
    private String mSelectedCity = "";
    private String mSelectedCounty = "";
    private boolean mHideCounty = false;
    private String titleText;

    /**
     * A process-wide cache filled by getData. Every task and every getAreaCode call reads this one
     * list.
     */
    private static ArrayList<AddressPicker.Province> data;

    private boolean showProgress = false;

    private AddressPicker.OnAddressPickListener onAddressPickListener;

    /**
     * Leaves hideCounty false and the title null, so the picker shows all three columns and the
     * title text is set to null.
     */
    public AddressInitTask(Activity activity) {
        this.mActivity = activity;
        if (showProgress) {
            mDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loding_init), true, true);
        }
    }

    public AddressInitTask(Activity activity, boolean hideCounty, String title) {
        this.mActivity = activity;
        this.mHideCounty = hideCounty;
        this.titleText = title;
        if (showProgress) {
            mDialog = ProgressDialog.show(activity, null, activity.getResources().getString(R.string.loding_init), true, true);
        }
    }

    @Override
    protected ArrayList<AddressPicker.Province> doInBackground(String... params) {
        if (params != null) {
            switch (params.length) {
                case 1:
                    if (params[0] != null) {
                        mSelectedProvince = params[0];
                    }
                    break;
                case 2:
                    if (params[0] != null) {
                        mSelectedProvince = params[0];
                    }
                    if (params[1] != null) {
                        mSelectedCity = params[1];
                    }
                    break;
                case 3:
                    if (params[0] != null) {
                        mSelectedProvince = params[0];
                    }
                    if (params[1] != null) {
                        mSelectedCity = params[1];
                    }
                    if (params[2] != null) {
                        mSelectedCounty = params[2];
                    }
                    break;
            }
        }
        return getData(mActivity);
    }

    /**
     * Returns an empty string when the province or city is empty, when no name matches, or when
     * the county name matches none of the city's counties.
     */
    public static String getAreaCode(Context context, String province, String city, String county){
        if (TextUtils.isEmpty(province) || TextUtils.isEmpty(city)){
            return "";
        }
        ArrayList<AddressPicker.Province> data = getData(context);
        if (data == null){
            return "";
        }
        for (AddressPicker.Province p : data){
            if (p.getAreaName().equals(province)){
                for (AddressPicker.City c : p.getCities()){
                    if (c.getAreaName().equals(city)){
                        for (AddressPicker.County cou : c.getCounties()){
                            // getData gives every city at least one county, so this loop always
                            // runs once for a matched city. An empty county name then returns the
                            // city's own id, for example ("P", "C", "") gives C's id.
                            if (TextUtils.isEmpty(county)){
                                return c.getAreaId();
                            }else{
                                if (cou.getAreaName().equals(county)){
                                    return cou.getAreaId();
                                }
                            }
                        }
                    }
                }
            }
        }
        return "";
    }


    public static ArrayList<AddressPicker.Province> getData(Context context){
        // The list is reassigned before parsing starts. If loading fails, the cache stays empty
        // rather than null, and the next call tries to load again.
        if (data == null || data.size() == 0){
            try {
                data = new ArrayList<>();
                //解析数据
                ArrayList<AddressPicker.Province> list = GsonUtil.jsonToBean(toString(context.getAssets()
                        .open("city.json")), new TypeToken<List<AddressPicker.Province>>(){}.getType());

                for (AddressPicker.Province p : list){
                    for (AddressPicker.City c : p.getCities()){
                        // Cities without counties get a single empty county carrying the city's id
                        if (c.getCounties() == null || c.getCounties().size() == 0){
                            ArrayList<AddressPicker.County> cou = new ArrayList<AddressPicker.County>();
                            AddressPicker.County county = new AddressPicker.County();
                            county.setAreaName("");
                            county.setAreaId(c.getAreaId());
                            cou.add(county);
                            c.setCounties(cou);
                        }
                    }
                }
                // Entries are added only after every city has been padded, so the cache never
                // holds an unpadded city.
                data.addAll(list);
            } catch (Exception e) {
                BugReporter.getInstance().postException(e);
                e.printStackTrace();
            }
        }
        return data;
    }

    @Override
    protected void onPostExecute(ArrayList<AddressPicker.Province> result) {
        // The dialog exists only when it was created in a constructor, hence the null check.
        if (null != mDialog)
            mDialog.dismiss();
        // An empty result means the asset could not be loaded or held no provinces, and a failure
        // toast is shown instead of the picker.
        if (result.size() > 0) {
            final int provinceHighlightTextColor = mActivity.getResources().getColor(R.color.textDark);
            final int provinceDefaultTextColor =  mActivity.getResources().getColor(R.color.textLightGrey);
            AddressPicker picker = new AddressPicker(mActivity, result) {
                @Override
                public void onSubmit() {
                    // Any exception from the base submit handling is caught and dropped here, so
                    // it does not leave this method.
                    try {
                        super.onSubmit();
                    } catch (Exception e) {
                    }
                }
            };
            picker.setHideCounty(mHideCounty);
            picker.setSelectedItem(mSelectedProvince, mSelectedCity, mSelectedCounty);
            // The listener is read only here, so setOnAddressPickListener must be called before
            // onPostExecute runs.
            if (null != onAddressPickListener) {
                picker.setOnAddressPickListener(onAddressPickListener);
            }
            // The picker is not shown for a finishing activity, since a window cannot be attached
            // to it.
            if (null != mActivity && !mActivity.isFinishing() && !picker.isShowing()) {
                picker.setTextColor(provinceHighlightTextColor, provinceDefaultTextColor);
                picker.setLineColor(mActivity.getResources().getColor(R.color.backgroundGrey));
                picker.setTitleText(titleText);
                picker.show();
            }
        } else {
            Toast.makeText(mActivity, mActivity.getResources().getString(R.string.loding_fail), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Returns this so the call can be chained with construction and execute.
     */
    public AddressInitTask setOnAddressPickListener(AddressPicker.OnAddressPickListener listener) {
        this.onAddressPickListener = listener;
        return this;
    }


    /**
     * Reads the stream as UTF-8 line by line and adds a newline after each line, so non-empty
     * output ends with one. On an IOException the error is reported, the text read so far is
     * returned, and the close calls are skipped.
     */
    private static String toString(InputStream is) {
        StringBuffer sb = new StringBuffer();
        try{
            BufferedReader br = new BufferedReader(new InputStreamReader(is, "utf-8"));
            String line;
            while ((line = br.readLine()) != null) {
                sb.append(line);
                sb.append("\n");
            }
            br.close();
            is.close();
        }catch(IOException io){
            BugReporter.getInstance().postException(io);
        }
        return sb.toString();
    }
}
