/*
 * Stateless static helpers for views, text and status values. The view helpers resize a view
 * through its LayoutParams, taking the size from the screen or from a measured width, and they do
 * nothing when the view has no layout params yet. The text helpers test for null-like values, join
 * and split strings, and set paint flags. Other helpers convert hex text to bytes, read single
 * bits, map status codes to labels, and decide which status views to show.
 */
package com.bridarex.footbathtools.utlis;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.bridarex.library.Utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class FastUtils {

    /**
     * 判断是否为null
     */
    public static boolean isNull(Object object) {
        try {
            // Treats null, empty text and the literal text "null" as null. If toString throws, the
            // value also counts as null. For example, isNull("null") is true and isNull(0) is
            // false.
            if (object == null || "".equals(object.toString())|| "null".equals(object.toString())) {
                return true;
            }
        } catch (Exception e) {
            return true;
        }
        return false;
    }

    /**
     * 根据宽度与比例，动态设置高度
     */
    public static void setViewSizeForScreen(Context context, View view, int width, int height) {
        Display display = ((WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int screenWidth = display.getWidth(); // 屏幕宽度（像素）

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Uses integer division, so the result is rounded down. For example, a 1080px screen
            // with a 16:9 ratio gives 1080*9/16 = 607. A width of 0 throws ArithmeticException.
            layoutParams.height = (screenWidth * height) / width;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Reads two hex digits per byte, with the first digit as the high four bits. For example,
     * "0A1F" gives {0x0A, 0x1F}. Odd-length input throws StringIndexOutOfBoundsException at the
     * last digit. A non-hex character yields -1 from Character.digit and silently produces a wrong
     * byte.
     */
    public static byte[] hexStringToByteArray(String s) {

        int len = s.length();

        byte[] data = new byte[len / 2];

        for (int i = 0; i < len; i += 2) {

            data[i / 2] = (byte) ((Character.digit(s.charAt(i), 16) << 4)

                    + Character.digit(s.charAt(i + 1), 16));

        }

        return data;

    }

    /**
     * 根据宽度与比例，动态设置高度
     */
    public static void setViewSize(Context context, ViewGroup viewGroup, int width, int height) {
        // A measure spec of 0 is UNSPECIFIED, so the view reports the width its content wants
        // rather than a width limited by its parent. That width then scales the height the same
        // way as the screen-based variant.
        viewGroup.measure(0, 0);
        int measuredWidth = viewGroup.getMeasuredWidth();
        ViewGroup.LayoutParams layoutParams = viewGroup.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.height = (measuredWidth * height) / width;
            viewGroup.setLayoutParams(layoutParams);
        }
    }

    public static void setViewSizeForScreen(Context context, View view) {
        int screenWidth = ScreenUtils.getScreenWidth(context); // 屏幕宽度（像素）

        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Makes a square of half the screen width minus 12dp. For example, if dp2px returns 36
            // on a 1080px screen, each side is 540 - 36 = 504.
            int width = screenWidth / 2 - ScreenUtils.dp2px(context, 12);
            layoutParams.height = width;
            layoutParams.width = width;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 宽高设为屏幕宽高
     */
    public static void setViewFixXY(Context context, View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Both the width and the height are set from the screen size in pixels.
            layoutParams.width = ScreenUtils.getScreenWidth(context);
            layoutParams.height = ScreenUtils.getScreenHeight(context);
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * 高度设为与宽度相同
     */
    public static void setViewYEquipmentX(View view) {
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null) {
            // Copies the width value as it is. If the width is MATCH_PARENT or WRAP_CONTENT, the
            // height gets the same flag instead of a pixel size.
            layoutParams.height = layoutParams.width;
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * @param imgStrList img str list
     * @return  comma joined str
     */
    public static String iosFroAndroidStr(List<String> imgStrList) {
        // Places commas only between items. For example, ["a","b"] gives "a,b" and an empty list
        // gives "". A null list throws.
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0 ; i < imgStrList.size();i++){
            stringBuffer.append(imgStrList.get(i));
            if(i != imgStrList.size() - 1){
                stringBuffer.append(",");
            }

        }
        return stringBuffer.toString();
    }

    /**
     * 按标识分割 字符串
     */
    public static ArrayList<String> splitSign(String str , String sign){
        // Null or empty input returns null, not an empty list, so callers must check for null.
        if(TextUtils.isEmpty(str)){
            return null;
        }


        ArrayList<String> resultList = new ArrayList<>();

        if (str.contains(sign)){
            // split reads sign as a regular expression, while contains matches it literally, so
            // signs such as "." or "|" behave differently in the two calls. split also drops
            // trailing empty parts: "a,b," gives [a, b].
            String[] strArray = str.split(sign);
            for (int i = 0 ; i < strArray.length;i++){
                resultList.add(strArray[i]);
            }
        }else {
            resultList.add(str);
        }

        return resultList;


    }

    public static void setTextViewMidLine(TextView tv) {
        tv.getPaint().setAntiAlias(true);
        // ORs the strike-through flag into the existing flags, so other paint flags are kept.
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
    }

    public static void setTextViewUnderLine(TextView tv) {
        tv.getPaint().setAntiAlias(true);
        tv.getPaint().setFlags(tv.getPaint().getFlags() | Paint.UNDERLINE_TEXT_FLAG);
    }

    public static String getStatusString(String status) {
        // Matches the status text exactly. Unknown codes return "", and "16" and "18" give the
        // same label. A null status throws NullPointerException.
        if (status.equals("-2")) return "已取消";
        else if (status.equals("-1")) return "已驳回";
        else if (status.equals("0")) return "待评估";
        else if (status.equals("-3")) return "待估价";
        else if (status.equals("1")) return "估价已完成";
        else if (status.equals("10")) return "评估待复核（风控总监）";
        else if (status.equals("2")) return "大数据筛查";
        else if (status.equals("3")) return "发起审批申请";
        else if (status.equals("4")) return "下户及材料收集中";
        else if (status.equals("5")) return "待审批（风控总监）";
        else if (status.equals("6")) return "选择放款机构";
        else if (status.equals("7")) return "审批通过，待抵押";
        else if (status.equals("8")) return "抵押办理中";
        else if (status.equals("9")) return "抵押已办妥，待客户申请支用";
        else if (status.equals("21")) return "待确定支用";
        else if (status.equals("11")) return "待国联评估";
        else if (status.equals("12")) return "待国联评估复核";
        else if (status.equals("13")) return "支用待审核（风控总监）";
        else if (status.equals("14")) return "支用待审核（副总经理）";
        else if (status.equals("15")) return "支用待审核（总经理）";
        else if (status.equals("16")) return "待放款";
        else if (status.equals("22")) return "待国联确定支用";
        else if (status.equals("23")) return "待国联主管确定支用";
        else if (status.equals("24")) return "待银行确定支用";
        else if (status.equals("25")) return "待风控内勤二次确认支用";
        else if (status.equals("26")) return "待兴鑫小贷审核";
        else if (status.equals("27")) return "待兴鑫小贷复核";
        else if (status.equals("28")) return "待兴鑫出纳放款";
        else if (status.equals("29")) return "国联审核中";
        else if (status.equals("30")) return "兴鑫审核中";
        else if (status.equals("17")) return "待客户确认放款";
        else if (status.equals("18")) return "待放款";
        else if (status.equals("19")) return "放款中";
        else if (status.equals("20")) return "已放款（到账）";
        else return "";

    }

    // 从右到左, 第几位, 值是多少
    public static int getIndexBitValue(int index, byte value) {

        // Returns bit index of value, counting from the least significant bit (0 to 7). For
        // example, value 0x05 gives 1 at index 2. Any other index returns 0.
        int result = 0;
        switch (index) {
            case 0:
                if ((value & 1) == 1) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 1:
                if ((value & 2) == 2) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 2:
                if ((value & 4) == 4) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 3:
                if ((value & 8) == 8) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 4:
                if ((value & 0x10) == 0x10) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 5:
                if ((value & 0x20) == 0x20) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 6:
                if ((value & 0x40) == 0x40) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
            case 7:
                // The mask keeps a single bit, so sign extension of a negative byte does not
                // matter: (byte) 0x80 is -128, -128 & 0x80 is 0x80, and the result is 1.
                if ((value & 0x80) == 0x80) {
                    result = 1;
                } else {
                    result = 0;
                }
                break;
        }
        return result;
    }

    /**
     * Returns true only for 1, 3 and -1. The two helpers below follow the same pattern with their
     * own sets of codes.
     */
    public static boolean isShowBankStatusView(int status) {
        if (status == 1 || status == 3 || status == -1) {
            return true;
        }
        return false;
    }

    public static boolean isShowGuolianStatusView(int status) {
        if (status == 1 || status == 2 || status == 3 || status == -1) {
            return true;
        }
        return false;
    }

    public static boolean isShowXinxinStatusView(int status) {
        if (status == 2 || status == 3 || status == -1) {
            return true;
        }
        return false;
    }
}
