// Stand-in for the JDK-internal sun.misc.BASE64Encoder: standard Base64 with padding, broken into 76-character lines by "\n".
package sun.misc;

import android.util.Base64;

public class BASE64Encoder {
    private static final int LINE_LENGTH = 76;

    public String encode(byte[] data) {
        String flat = Base64.encodeToString(data, Base64.NO_WRAP);
        StringBuilder lines = new StringBuilder(flat.length() + flat.length() / LINE_LENGTH);
        for (int i = 0; i < flat.length(); i += LINE_LENGTH) {
            if (i > 0) {
                lines.append('\n');
            }
            lines.append(flat, i, Math.min(i + LINE_LENGTH, flat.length()));
        }
        return lines.toString();
    }
}
