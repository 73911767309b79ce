/*
 * Offers a bottom-sheet chooser that passes a destination coordinate to one of three map apps
 * through their URI schemes. openThirdNavi checks each package with isPackageInstalled(Context,
 * String) and adds one row for each installed app. It then shows a toast when no app is found,
 * clicks the single row directly when one is found, or shows the dialog when two or more are. Each
 * row's click calls the matching start method, which builds a scheme URI and starts it as an
 * activity, then dismisses the dialog. isInstallMapApp only reports whether any of the three
 * packages is installed.
 */
package com.pelnetro.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelnetro.common.R;
import com.pelnetro.common.custom.CustomDialog;

import java.io.File;

/**
 * 路线导航工具类
 */

public class NavigationUtils {
    /**
     * 打开第三方导航
     * @param activity
     * @param startlat 当前位置坐标
     * @param startlng
     * @param endlat   要去的地址坐标
     * @param endlng
     */
    public static void openThirdNavi(final Activity activity, final String startlat, final String startlng, final String endlat, final String endlng) {

       final LayoutInflater inflater = (LayoutInflater)(activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE));
       // The dialog and its window attributes are set up before the rows are known, and the
       // content view is attached later, only if a choice is actually needed.
       final CustomDialog dialog = new CustomDialog(activity,R.style.curDialogBottom);
        // 设置window属性
        Window window = dialog.getWindow();
        // Clearing the decor padding, together with the full width and bottom gravity below, makes
        // the sheet span the screen edge to edge at the bottom.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = LinearLayout.LayoutParams.FILL_PARENT;
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

       final View content = inflater.inflate(R.layout.more_operates_bottom, null);
        final LinearLayout layoutItems = (LinearLayout) content.findViewById(R.id.layout_items);

        // count holds how many apps were found, and lastTv holds the most recently created row,
        // which is the only row whenever count ends at 1.
        int count = 0;
        TextView lastTv = null;
        if(isPackageInstalled(activity, "com.baidu.BaiduMap")) {
            lastTv = (TextView) inflater.inflate(R.layout.more_operates_bottom_item, layoutItems, false);
            lastTv.setText("百度地图");
            lastTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startBaidu(activity,endlat,endlng);
                    dialog.dismiss();
                }
            });
            // Inserting at index 0 puts each new row above the earlier ones, so the rows appear in
            // the reverse of the order the packages are checked.
            layoutItems.addView(lastTv, 0);
            count++;
        }

        if(isPackageInstalled(activity, "com.tencent.map")) {
            lastTv = (TextView) inflater.inflate(R.layout.more_operates_bottom_item, layoutItems, false);
            lastTv.setText("腾讯地图");
            lastTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startTencent(activity, startlat, startlng, endlat, endlng);
                    dialog.dismiss();
                }
            });
            layoutItems.addView(lastTv, 0);
            count++;
        }

        if(isPackageInstalled(activity, "com.autonavi.minimap")) {
            lastTv = (TextView) inflater.inflate(R.layout.more_operates_bottom_item, layoutItems, false);
            lastTv.setText("高德地图");
            lastTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startGaode(activity, startlat, startlng, endlat, endlng);
                    dialog.dismiss();
                }
            });
            layoutItems.addView(lastTv, 0);
            count++;
        }


        content.findViewById(R.id.button_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // For example, if only the second package is installed, count is 1 and lastTv is its row,
        // so performClick launches that app and dismisses a dialog that was never shown.
        if(count == 0) {
            ToastUtils.show(activity, "请下载高德地图");
        } else if(count == 1) {
            if(lastTv != null) {
                lastTv.performClick();
            }
        } else {
            // The content view is attached only here, so the one-app path never inflates the sheet
            // into the window.
            dialog.addContentView(content, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            dialog.show();
        }
    }
    /**
     * 调用百度地图导航功能
     * @param activity
     * @param lat_end
     * @param lng_end
     */
    public static void startBaidu(Activity activity, String lat_end, String lng_end){
        Intent intent = new Intent();
        // The latitude and longitude are joined as given, latitude first, and are declared as
        // gcj02 coordinates, with this app's package name as the source.
        intent.setData(Uri.parse("baidumap://map/navi?"+
                "location="+lat_end+","+lng_end+"&coord_type=gcj02"+
                "&src="+activity.getPackageName()));
        // startActivity throws ActivityNotFoundException if nothing handles the URI, so callers
        // should confirm the package is installed first, as openThirdNavi does.
        activity.startActivity(intent);
    }



    public static void startGaode(Activity activity, String lat_start, String lng_start, String lat_end, String lng_end) {
        // Only the end coordinates and the app_name string go into the URI, and dev and style are
        // sent as fixed zeros.
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("androidamap://navi?sourceApplication="
                +activity.getString(R.string.app_name)+"&lat="
                + lat_end + "&lon=" + lng_end + "&dev="
                + "0" + "&style=" + "0"));
        activity.startActivity(intent);
    }

    public static void startTencent(Activity activity, String lat_start, String lng_start, String lat_end, String lng_end) {
        if(!StringUtil.isEmpty(lat_start) && !StringUtil.isEmpty(lng_start)) {
        }

        // The route request leaves from and fromcoord empty, so it sends only the destination
        // pair, the fixed policy and app_name as the referer.
        Intent intent = new Intent("android.intent.action.VIEW", android.net.Uri.parse("qqmap://map/routeplan?type=drive&from=&fromcoord=&tocoord="
                + lat_end + "," + lng_end + "&policy=0&referer="+activity.getString(R.string.app_name)));
        activity.startActivity(intent);

    }

    /**
     * 判断是否安装地图应用
     *
     * @param activity
     * @return
     */
    public static boolean isInstallMapApp(Activity activity) {
        // The checks stop at the first installed package, so the result is true if any of the
        // three is found.
        if (isPackageInstalled(activity, "com.tencent.map")) {
            //qq地图
            return true;
        } else if (isPackageInstalled(activity, "com.autonavi.minimap")) {
            //高德地图
            return true;

        } else if (isPackageInstalled(activity, "com.baidu.BaiduMap")) {
            //百度地图
            return true;
        } else {
            return false;
        }

    }

    /**
     * 判断是否安装了应用
     * @param packageName
     * @return
     */
    public static boolean isPackageInstalled(String packageName) {
        // Installation is judged here by whether a directory named after the package exists under
        // /data/data.
        return  new File("/data/data/"+packageName).exists();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        try {
            // With flags 0, getPackageInfo throws NameNotFoundException for a package that is not
            // installed, and every exception path falls through to return false.
            PackageInfo pi = context.getPackageManager().getPackageInfo(packageName, 0);
            if(pi != null) {
                return true;
            }
        } catch (PackageManager.NameNotFoundException e) {
           e.printStackTrace();
        } catch (Throwable e) {

        }
        return  false;
    }
}
