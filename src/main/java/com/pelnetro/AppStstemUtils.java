/*
 * Reads three Android system properties by running the getprop command and reports the device as
 * real unless those properties match emulator signs. isTrulyDevice calls properties once per key,
 * and properties returns the command output or an empty string when reading fails.
 */
package com.pelnetro;

import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AppStstemUtils {
    /**
     * 判断该设备是不是真机（通过 getprop 读取系统属性排除模拟器，不一定准确）
     **/
    public static final boolean isTrulyDevice() {
        try {
            String modelType = properties("ro.product.cpu.abi");
            String mobilePpp = properties("ro.radio.use-ppp");
            String qemuSource = properties("init.svc.console");
            // The device is judged not real when the CPU ABI is exactly "x86", when the ppp
            // property is "yes", or when both the ppp and console properties are non-empty; an
            // empty property never triggers the third test.
            final boolean result = !("x86".equals(modelType)
                    || "yes".equals(mobilePpp)
                    || (!TextUtils.isEmpty(mobilePpp) && !TextUtils.isEmpty(qemuSource)));
            return result;
        } catch (Exception exception) {
            // Any exception during the checks counts as a real device rather than an emulator.
            return true;
        }
    }

    private static final String properties(String key) {
        try {
            Runtime runtime = Runtime.getRuntime();
            Process process = runtime.exec("getprop " + key);
            InputStream inputStream = process.getInputStream();
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            // Output lines are joined with no separator, so a single-line value comes back without
            // its trailing newline.
            while ((content = bufferedReader.readLine()) != null) {
                stringBuffer.append(content);
            }
            return stringBuffer.toString();
        } catch (IOException e) {
            e.printStackTrace();
            return "";
        }
    }
}
