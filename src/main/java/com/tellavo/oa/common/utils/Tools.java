/*
 * Static helpers shared across the app, grouped by what they touch: some read app-wide state (the
 * MyApplication instance, the stored user's permissions, the city.json asset), and the rest are
 * pure string and number conversions. The three status helpers map the same approval status codes
 * to a label, a text color and a background, and setAdapterStatusTv applies all three to a
 * TextView. getModuleRes maps menu names to icons, and getAvailableKeyMenuList treats its fallback
 * icon as meaning "no such module". timingBegins and timingEnds share one static start time, so
 * calls must come in pairs.
 */
package com.tellavo.oa.common.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.widget.TextView;

import com.tellavo.oa.HomeModule.model.MyKeyMenuBean;
import com.tellavo.oa.MessageModule.activity.WarningDetailActivity;
import com.tellavo.oa.R;
import com.tellavo.oa.TransactionModule.activity.AcceptanceDetailActivity;
import com.tellavo.oa.TransactionModule.activity.BidPlanDetailActivity;
import com.tellavo.oa.TransactionModule.activity.BidTaskDetailActivity;
import com.tellavo.oa.TransactionModule.activity.CancellingStocksDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ContractChangeDetailActivity;
import com.tellavo.oa.TransactionModule.activity.DeliveryNoteDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ExpenseBudgetDetailActivity;
import com.tellavo.oa.TransactionModule.activity.FeePaymentDetailActivity;
import com.tellavo.oa.TransactionModule.activity.FollowDetailActivity;
import com.tellavo.oa.TransactionModule.activity.FundPlanDetailActivity;
import com.tellavo.oa.TransactionModule.activity.IncomeContractDetailActivity;
import com.tellavo.oa.TransactionModule.activity.InquiryDetailActivity;
import com.tellavo.oa.TransactionModule.activity.InvoiceDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MarginApplicationDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MarginReturnDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialAllocationDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialDisposalDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialRequisitionDetailActivity;
import com.tellavo.oa.TransactionModule.activity.MaterialTakeStockDetailActivity;
import com.tellavo.oa.TransactionModule.activity.OutputReportingDetailActivity;
import com.tellavo.oa.TransactionModule.activity.OutputValueApprovalDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PettyCashDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ProceedsDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectContractDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ProjectEstablishmentDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseContractDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePaymentDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchasePlanDetailActivity;
import com.tellavo.oa.TransactionModule.activity.PurchaseRequisitionDetailActivity;
import com.tellavo.oa.TransactionModule.activity.RegisterDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ReimbursementDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ReportDetailActivity;
import com.tellavo.oa.TransactionModule.activity.ReviewDetailActivity;
import com.tellavo.oa.TransactionModule.activity.StorageDetailActivity;
import com.tellavo.oa.WorkbenchModule.model.KeyMenuBean;
import com.tellavo.oa.base.MyApplication;
import com.tellavo.oa.base.SharedPreferencesManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds only static members; timeStart is its only state and is shared by every caller in the
 * process.
 */
public class Tools {
    /**
     * Treats null and a zero-size list the same, so callers need no separate null check.
     */
    public static boolean listIsEmpty(List list) {
        if (list == null || list.size() == 0) {
            return true;
        }
        return false;
    }

    /**
     * 判断是否有网络
     */
    public static boolean checkNetworkIsOpened() {
        // Uses the application context, so it can run without an Activity.
        ConnectivityManager connectivityManager = (ConnectivityManager) MyApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null result means there is no active network at all.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // True only when an active network exists and reports itself available; whether any server
        // can be reached is not tested.
        return activeNetworkInfo != null && activeNetworkInfo.isAvailable();
    }

    /**
     * Start stamp in milliseconds, where 0 means no timing is running; there is a single slot, so
     * nested or concurrent timings overwrite one another.
     */
    private static long timeStart;

    /**
     * 计时开始
     */
    public static void timingBegins() {
        // Replaces any earlier start that was never ended.
        timeStart = System.currentTimeMillis();
        LogUtils.e(true, "计时开始");
    }

    /**
     * 计时结束
     */
    public static long timingEnds() {
        long timeConsuming = 0;
        // Without a prior timingBegins, or on a second timingEnds, timeStart is 0 and the result
        // is 0 rather than the full epoch value.
        if (timeStart != 0) {
            long endTime = System.currentTimeMillis();
            timeConsuming = endTime - timeStart;
        }
        LogUtils.e(true, "计时结束，耗时：" + timeConsuming + "毫秒");
        // Reset so that a repeated end call reports 0 until timing begins again.
        timeStart = 0;
        return timeConsuming;
    }

    /**
     * Reads a declared field of any visibility (inherited fields are not searched) by class name;
     * the Class object is passed as the target, and Field.get ignores the target for static
     * fields. Any failure, such as an unknown class or field, or an instance field, is printed and
     * yields null.
     */
    public static Object getFieldValue(String className, String name) {
        Object value = null;
        try {
            Class<?> clazz;
                clazz = Class.forName(className);
                Field field = clazz.getDeclaredField(name);
                // Lets private and protected fields be read.
                field.setAccessible(true);
                value = field.get(clazz);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return value;
    }

    public static Uri getUriForFile(String filePath) {
        File file = new File(filePath);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//7.0.0才做，否则直接那file代替Uri即可
            uri = FileProvider.getUriForFile(MyApplication.getInstance(),
                    MyApplication.getInstance().getPackageName(), file);
        } else {
            uri = Uri.fromFile(file);
        }
        return uri;
    }

    /**
     * 创建文件
     */
    public static void createPath(String path) {
        // A null or empty path creates nothing.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        // A path whose last segment contains a dot is taken as a file path and cut at its last
        // separator, so a last directory name with a dot is dropped; a dotted path with no
        // separator makes lastIndex -1 and substring throws.
        if (path.substring(path.lastIndexOf(File.separator) + 1).contains(".")) {
            //判断是否为文件
            final int lastIndex = path.lastIndexOf(File.separator);
            path = path.substring(0, lastIndex);
        }

        // Example: "/sdcard/app/img/a.jpg" is cut to "/sdcard/app/img", and that directory is then
        // created.
        File file = new File(path);
        if (!file.exists()) {
            // mkdirs also creates missing parent directories; its boolean result is ignored, so a
            // failed creation stays silent.
            file.mkdirs();
        }
    }

    /**
     * Produces form encoding in UTF-8, where a space becomes '+': "a b&c" gives "a+b%26c". If the
     * charset were unsupported it would return "".
     */
    public static String UrlEncode(String text) {
        try {
            return URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reverses UrlEncode, turning '+' back into a space; a malformed '%' sequence throws
     * IllegalArgumentException, which is not caught here.
     */
    public static String URLDecoder(String text) {
        try {
            return java.net.URLDecoder.decode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Reads the whole city.json asset into one string; lines are joined with no separator, so line
     * breaks are lost, which JSON does not need between tokens.
     */
    public static String getCityJson() {
        StringBuffer buffer = new StringBuffer();
        try {
            InputStream in = MyApplication.getInstance().getResources().getAssets()
                    .open("city.json");
            // No charset is given, so the platform default is used, which is UTF-8 on Android.
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            String line;
            while ((line = reader.readLine()) != null) {
                buffer.append(line);
            }
            in.close();
        } catch (IOException e) {
            // On an IOException, whatever was read so far is returned, possibly "".
            e.printStackTrace();
        }
        return buffer.toString();
    }

    public static String formatMoney(Number money) {
        // Always writes two decimals with no grouping and at least one integer digit, rounding
        // half-even: 1234.5 gives "1234.50" and 0.125 gives "0.12".
        return new DecimalFormat("0.00").format(money);
    }

    /**
     * 取姓名后面2个字
     */
    public static String getNameSuffix(String string) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(string)) {
            return "";
        }
        String value;
        // Worked cases: "AB" gives "B", "ABCD" gives "CD", and a single character is returned
        // unchanged. Lengths count UTF-16 units.
        if (string.length() == 2) {
            value = string.substring(1);
        } else if (string.length() >= 3) {
            value = string.substring(string.length() - 2);
        } else {
            value = string;
        }
        return value;
    }

    public static String getNoticeTitle(String string) {
        // Null or empty input gives "".
        if (TextUtils.isEmpty(string)) {
            return "";
        }

        String value;
        // Splits the title into at most two lines of 8 characters. A 12-character title becomes 8,
        // a newline, then 4; a 20-character title becomes 8, a newline, characters 8 to 15, then
        // "...".
        if (string.length() <= 8) {
            value = string;
        } else {
            if (string.length() <= 16) {
                value = string.substring(0, 8) + "\n" + string.substring(8);
            } else {
                value = string.substring(0, 8) + "\n" + string.substring(8, 16) + "...";
            }
        }
        return value;
    }

    public static String getMediaDuration(int length) {
        // Converts milliseconds to whole seconds, and leftover milliseconds are dropped: 125999
        // gives 125 s, which becomes "02:05".
        int seconds = length / 1000;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        // Minutes are not wrapped into hours: 3600000 ms gives "60:00", and past 99 minutes the
        // minute field grows to three digits.
        return decimalFormat.format(seconds / 60) + ":" + decimalFormat.format(seconds % 60);
    }

    /**
     * 是否具有某权限
     */
    public static boolean isHavePermission(String authority) {
        // An exact match against the permissions of the user saved in SharedPreferencesManager;
        // the getters are chained with no null checks, so a user with user info must already be
        // stored.
        return SharedPreferencesManager.getInstance().getUser().getUserInfo().getPermissions().contains(authority);
    }

    /**
     * 获取文件类型
     */
    public static String getFileType(String filePath) {
        // The result is one of "doc", "xls", "ppt", "pdf", "txt", "zip", "media" or "Unknown"; a
        // null path throws NullPointerException at toLowerCase.
        String type = "Unknown";

        // Lowercasing first lets "REPORT.PDF" match "pdf".
        filePath = filePath.toLowerCase();

        // The document, pdf, txt and archive suffixes are matched without a dot, so any path
        // ending in those letters matches. The groups are tested in order, and the first match
        // wins.
        if (filePath.endsWith("docx") || filePath.endsWith("doc")
                || filePath.endsWith("docm") || filePath.endsWith("dot")
                || filePath.endsWith("dotx") || filePath.endsWith("dotm")) {
            type = "doc";
        } else if (filePath.endsWith("xlsx") || filePath.endsWith("xls")
                || filePath.endsWith("xlsm") || filePath.endsWith("xlsb")
                || filePath.endsWith("xltx") || filePath.endsWith("xltm")
                || filePath.endsWith("xlt")) {
            type = "xls";
        } else if (filePath.endsWith("ppt") || filePath.endsWith("pptx")
                || filePath.endsWith("pptm") || filePath.endsWith("pot")
                || filePath.endsWith("potx") || filePath.endsWith("potm")
                || filePath.endsWith("pps") || filePath.endsWith("ppsm")) {
            type = "ppt";
        } else if (filePath.endsWith("pdf")) {
            type = "pdf";
        } else if (filePath.endsWith("txt")) {
            type = "txt";
        } else if (filePath.endsWith("zip") || filePath.endsWith("rar")
                || filePath.endsWith("7z") || filePath.endsWith("tar")
                || filePath.endsWith("gz") || filePath.endsWith("kz")) {
            // Only the last suffix counts, so "a.tar.gz" is classed as "zip" through "gz".
            type = "zip";
        } else if (filePath.endsWith(".jpg") || filePath.endsWith(".png")
                || filePath.endsWith(".jpeg") || filePath.endsWith(".bmp")
                || filePath.endsWith(".gif") || filePath.endsWith(".mp4")
                || filePath.endsWith(".avi") || filePath.endsWith(".mov")
                || filePath.endsWith(".mpeg") || filePath.endsWith(".mpg")
                || filePath.endsWith(".rmvb") || filePath.endsWith(".mkv")) {
            type = "media";
        }
        return type;
    }

    /**
     * 转大写中文符号
     */
    public static String upperCase2(double money) {
        String digit[] = {"零", "壹", "贰", "叁", "肆", "伍", "陆", "柒", "捌", "玖"};
        // Indexed by digit position counted from the right: 0 is 圆, 4 is 万 and 8 is 亿. Its 12
        // entries set the 12-digit limit checked below.
        String unit[] = {"圆", "拾", "佰", "仟", "万", "拾", "佰", "仟", "亿", "拾", "佰", "仟"};

        // Rounds to at most two fraction digits (half-even) with no grouping, so the integer part
        // holds digits only: 1234.5 formats as "1234.5".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(2);
        numberFormat.setGroupingUsed(false);
        String parts[] = ("" + numberFormat.format(money)).split("\\.");
        String integerPart = parts[0];
        String decimalPart;
        if (parts.length > 1) {
            decimalPart = parts[1];
            // Pads one fraction digit, so "5" becomes "50"; the jiao and fen branches below can
            // then always read charAt(1).
            if (decimalPart.length() == 1) {
                decimalPart = decimalPart.concat("0");
            }
        } else {
            // "0" marks a result with no fraction, which the code turns into "整".
            decimalPart = "0";
        }
        int length = integerPart.length();
        // Compares the raw double, so only an exact zero takes this early return.
        if (money == 0.0) {
            return "零圆整";
        }
        // Above 12 integer digits, an explanatory message is returned in place of uppercase text.
        if (length > 12) {
            return "金额：" + money + "元，超出大写转换范围。最大金额：999999999999.99元";
        }

        String integerText;
        if (!"0".equals(integerPart)) {
            // previous holds the last digit text handled. "null" means no digit yet, and "" means
            // a 万 or 亿 boundary was just passed; a run of zeros keeps it at "零", so each run
            // writes only one 零.
            String previous = "null";
            String text = "";
            for (int i = 0; i < length; i++) {
                String current = digit[Integer.parseInt("" + integerPart.charAt(i))];
                // Reached only when the previous digit was not zero: a nonzero digit is written
                // with its positional unit, and a zero is written bare.
                if (!"零".equals(previous)) {
                    if (!"零".equals(current)) {
                        text = text.concat(current).concat(unit[length - i - 1]);
                    } else {
                        int remaining = length - i;
                        // A zero that falls exactly in the 万 or 亿 place is not written; previous
                        // is set to "" so the next zero can write a single 零.
                        if (remaining != 5 && remaining != 9) {
                            text = text.concat(current);
                        } else {
                            previous = "";
                        }
                    }
                }
                // First nonzero digit after a run of zeros: the one 零 is already in text, so only
                // the digit and its unit are added.
                if ("零".equals(previous) && !"零".equals(current)) {
                    text = text.concat(current).concat(unit[length - i - 1]);
                }
                // Positions 5 and 9 are the 万 and 亿 places, where the section unit is appended
                // after the digit itself.
                int position = length - i;
                if (position != 5 && position != 9) {
                    previous = current;
                } else {
                    // 万、亿位：补上段单位
                    if ("零".equals(previous) || "null".equals(previous)) {
                        // Drops the last character before the section unit is re-added, which is
                        // either a trailing 零 or the unit just appended. For 1000000, "壹佰零"
                        // becomes "壹佰", then "壹佰万".
                        text = text.substring(0, text.length() - 1);
                    }
                    // Skips 万 when the whole 万 section is zero: 100000000 keeps "壹亿" rather than
                    // "壹亿万". The index is lowered, so 5 selects unit[4] (万) and 9 selects unit[8]
                    // (亿).
                    if (!text.endsWith("亿")) {
                        position--;
                        text = text.concat(unit[position]);
                    }
                    // Resets, so a zero right after the boundary still writes one 零.
                    previous = "";
                }
            }
            // Collapses doubled zeros that can appear around section boundaries.
            String merged = text.replaceAll("零零", "零");
            // Removes a trailing 零 (100000 gives "壹拾万零", then "壹拾万") and adds 圆. "圆圆" is collapsed
            // when the units digit already wrote 圆, and "万万" when a nonzero digit in the 万 place
            // wrote 万 before the section unit was appended.
            integerText = (merged.endsWith("零") ? merged.substring(0, merged.length() - 1) : merged).concat("圆")
                    .replaceAll("圆圆", "圆").replaceAll("万万", "万");
        } else {
            // With a zero integer part only the jiao and fen appear, e.g. 0.5 gives "伍角".
            integerText = "";
        }

        if ("0".equals(decimalPart)) {
            return integerText + "整";
        }
        // A zero jiao digit is omitted entirely: 1.05 gives "壹圆伍分".
        if (("" + decimalPart.charAt(0)).equals("0")) {
            return integerText.concat(digit[Integer.parseInt("" + decimalPart.charAt(1))] + "分");
        }
        // A zero fen digit is omitted: 1.5, padded to "50", gives "壹圆伍角".
        if (("" + decimalPart.charAt(1)).equals("0")) {
            return integerText.concat(digit[Integer.parseInt("" + decimalPart.charAt(0))] + "角");
        }
        return integerText.concat(digit[Integer.parseInt("" + decimalPart.charAt(0))] + "角")
                .concat(digit[Integer.parseInt("" + decimalPart.charAt(1))] + "分");
    }

    /**
     * 获取进度状态
     */
    public static String getProcessStatusTx(String status) {
        // Null or empty status reads the same as PENDING_REVIEW, and an unlisted code gives "".
        String value = "";
        if (TextUtils.isEmpty(status)) {
            value = "待审批";
        } else {
            if (status.equals("UNSUBMITTED")) {
                value = "未提交";
            } else if (status.equals("PENDING_REVIEW")) {
                value = "待审批";
            } else if (status.equals("FINANCIAL_AUDIT")) {
                value = "财务审核";
            } else if (status.equals("SUPPLIER_REVIEW")) {
                value = "供应商评审";
            } else if (status.equals("CONFIRM_SUPPLIER")) {
                value = "确认供应商";
            } else if (status.equals("RESPONSIBLE_PERSON_REVIEW")) {
                value = "负责人审核";
            } else if (status.equals("RECTIFICATION_EXECUTION")) {
                value = "整改执行";
            } else if (status.equals("RECTIFICATION_ACCEPTANCE")) {
                value = "整改验收";
            } else if (status.equals("PRINCIPAL_CONFIRM")) {
                value = "确认执行人";
            } else if (status.equals("TASK_EXECUTION")) {
                value = "任务执行";
            } else if (status.equals("PASS")) {
                value = "已通过";
            } else if (status.equals("WITHDRAW")) {
                value = "已撤回";
            } else if (status.equals("REJECT")) {
                value = "已拒绝";
            }
        }
        return value;
    }

    /**
     * Returns an opaque ARGB color int for setTextColor, not a resource id. Empty and unlisted
     * codes share the pending color, and UNSUBMITTED and WITHDRAW share one value.
     */
    public static int getProcessStatusTxColor(String status) {
        int value;
        if (TextUtils.isEmpty(status)) {
            value = 0xFFF8A500;
        } else {
            if (status.equals("UNSUBMITTED")) {
                value = 0xFF909199;
            } else if (status.equals("PASS")) {
                value = 0xFF13C086;
            } else if (status.equals("WITHDRAW")) {
                value = 0xFF909199;
            } else if (status.equals("REJECT")) {
                value = 0xFFFF4D4D;
            } else {
                value = 0xFFF8A500;
            }
        }
        return value;
    }

    /**
     * Returns a drawable resource id whose branches mirror getProcessStatusTxColor case for case,
     * so text and background stay paired.
     */
    public static int getProcessStatusBg(String status) {
        int value;
        if (TextUtils.isEmpty(status)) {
            value = R.drawable.bg_corner_4dp_yellow;
        } else {
            if (status.equals("UNSUBMITTED")) {
                value = R.drawable.bg_corner_4dp_gray;
            } else if (status.equals("PASS")) {
                value = R.drawable.bg_corner_4dp_green_tran;
            } else if (status.equals("WITHDRAW")) {
                value = R.drawable.bg_corner_4dp_gray;
            } else if (status.equals("REJECT")) {
                value = R.drawable.bg_corner_4dp_pink;
            } else {
                value = R.drawable.bg_corner_4dp_yellow;
            }
        }
        return value;
    }

    public static void setAdapterStatusTv(TextView adapterStatusTv, String status, String statusTx) {
        // A PASS status with its own non-empty statusTx shows that caller text with the pending
        // color and background instead of the PASS styling. Example: status "PASS" with statusTx
        // "" falls to the else branch and gets 已通过 with the PASS color and background.
        if ("PASS".equals(status) && !TextUtils.isEmpty(statusTx)) {
            adapterStatusTv.setText(statusTx);
            adapterStatusTv.setTextColor(0xFFF8A500);
            adapterStatusTv.setBackgroundResource(R.drawable.bg_corner_4dp_yellow);
        } else {
            adapterStatusTv.setText(Tools.getProcessStatusTx(status));
            adapterStatusTv.setTextColor(Tools.getProcessStatusTxColor(status));
            adapterStatusTv.setBackgroundResource(Tools.getProcessStatusBg(status));
        }
    }

    /**
     * Matches menu names exactly; two names share the member icon. Null, empty or unknown names
     * get R.mipmap.ic_file, which getAvailableKeyMenuList reads as "no such module", so a new
     * module needs a branch here or it is filtered out.
     */
    public static int getModuleRes(String keyMenuName) {
        int res;

        if (TextUtils.isEmpty(keyMenuName)) {
            res = R.mipmap.ic_file;
        } else {
            if (keyMenuName.equals("考勤打卡")) {
                res = R.mipmap.ic_clock_in;
            } else if (keyMenuName.equals("公告中心")) {
                res = R.mipmap.ic_notice2;
            } else if (keyMenuName.equals("企业管理")) {
                res = R.mipmap.ic_company_management;
            } else if (keyMenuName.equals("成员管理") || keyMenuName.equals("成员与部门")) {
                res = R.mipmap.ic_member_management;
            } else if (keyMenuName.equals("项目报备")) {
                res = R.mipmap.ic_report;
            } else if (keyMenuName.equals("业务跟进")) {
                res = R.mipmap.ic_follow;
            } else if (keyMenuName.equals("投标计划")) {
                res = R.mipmap.ic_bid_plan;
            } else if (keyMenuName.equals("投标任务")) {
                res = R.mipmap.ic_bid_task;
            } else if (keyMenuName.equals("标书评审")) {
                res = R.mipmap.ic_review;
            } else if (keyMenuName.equals("投标结果")) {
                res = R.mipmap.ic_result_register;
            } else if (keyMenuName.equals("项目立项")) {
                res = R.mipmap.ic_project_establishment;
            } else if (keyMenuName.equals("保证金申请")) {
                res = R.mipmap.ic_margin_application;
            } else if (keyMenuName.equals("保证金退回")) {
                res = R.mipmap.ic_margin_return;
            } else if (keyMenuName.equals("项目合同")) {
                res = R.mipmap.ic_project_contract;
            } else if (keyMenuName.equals("收入合同")) {
                res = R.mipmap.ic_income_contract;
            } else if (keyMenuName.equals("采购合同")) {
                res = R.mipmap.ic_purchase_contract;
            } else if (keyMenuName.equals("工程变更")) {
                res = R.mipmap.ic_contract_change;
            } else if (keyMenuName.equals("采购计划")) {
                res = R.mipmap.ic_purchase_plan;
            } else if (keyMenuName.equals("询价竞价")) {
                res = R.mipmap.ic_inquiry;
            } else if (keyMenuName.equals("采购申请")) {
                res = R.mipmap.ic_purchase_requisition;
            } else if (keyMenuName.equals("采购订单")) {
                res = R.mipmap.ic_purchase;
            } else if (keyMenuName.equals("发货通知")) {
                res = R.mipmap.ic_delivery_note;
            } else if (keyMenuName.equals("成本概览")) {
                res = R.mipmap.ic_cost_overview;
            } else if (keyMenuName.equals("费用预算")) {
                res = R.mipmap.ic_expense_budget;
            } else if (keyMenuName.equals("产值申报")) {
                res = R.mipmap.ic_output_reporting;
            } else if (keyMenuName.equals("产值审批")) {
                res = R.mipmap.ic_output_value_approval;
            } else if (keyMenuName.equals("资金计划")) {
                res = R.mipmap.ic_fund_plan;
            } else if (keyMenuName.equals("收款登记")) {
                res = R.mipmap.ic_proceeds;
            } else if (keyMenuName.equals("采购付款")) {
                res = R.mipmap.ic_purchase_payment;
            } else if (keyMenuName.equals("费用付款")) {
                res = R.mipmap.ic_fee_payment;
            } else if (keyMenuName.equals("备用金申请")) {
                res = R.mipmap.ic_petty_cash;
            } else if (keyMenuName.equals("费用报销")) {
                res = R.mipmap.ic_reimbursement;
            } else if (keyMenuName.equals("开票申请")) {
                res = R.mipmap.ic_invoice;
            } else if (keyMenuName.equals("物料验收")) {
                res = R.mipmap.ic_acceptance;
            } else if (keyMenuName.equals("物料入库")) {
                res = R.mipmap.ic_storage;
            } else if (keyMenuName.equals("物料退库")) {
                res = R.mipmap.ic_cancelling_stocks;
            } else if (keyMenuName.equals("物料处置")) {
                res = R.mipmap.ic_material_disposal;
            } else if (keyMenuName.equals("物料领用")) {
                res = R.mipmap.ic_material_requisition;
            } else if (keyMenuName.equals("物料调拨")) {
                res = R.mipmap.ic_material_allocation;
            } else if (keyMenuName.equals("物料盘点")) {
                res = R.mipmap.ic_material_take_stock;
            } else {
                res = R.mipmap.ic_file;
            }
        }
        return res;
    }

    /**
     * Maps a function code to its detail screen class, or to null for an unlisted code, so callers
     * must check before building an Intent; a null code throws NullPointerException at the first
     * equals.
     */
    public static Class<?> getActivity(String functionInterface) {
        if (functionInterface.equals("XMBB")) {
            return ReportDetailActivity.class;
        } else if (functionInterface.equals("YWGJ")) {
            return FollowDetailActivity.class;
        } else if (functionInterface.equals("TBJH")) {
            return BidPlanDetailActivity.class;
        } else if (functionInterface.equals("TBRW")) {
            return BidTaskDetailActivity.class;
        } else if (functionInterface.equals("BSPS")) {
            return ReviewDetailActivity.class;
        } else if (functionInterface.equals("TBJG")) {
            return RegisterDetailActivity.class;
        } else if (functionInterface.equals("XMLX")) {
            return ProjectEstablishmentDetailActivity.class;
        } else if (functionInterface.equals("BZJSQ")) {
            return MarginApplicationDetailActivity.class;
        } else if (functionInterface.equals("BZJTH")) {
            return MarginReturnDetailActivity.class;
        } else if (functionInterface.equals("XMHT")) {
            return ProjectContractDetailActivity.class;
        } else if (functionInterface.equals("SRHT")) {
            return IncomeContractDetailActivity.class;
        } else if (functionInterface.equals("CGHT")) {
            return PurchaseContractDetailActivity.class;
        } else if (functionInterface.equals("GCBG")) {
            return ContractChangeDetailActivity.class;
        } else if (functionInterface.equals("CGJH")) {
            return PurchasePlanDetailActivity.class;
        } else if (functionInterface.equals("XJJJ")) {
            return InquiryDetailActivity.class;
        } else if (functionInterface.equals("CGSQ")) {
            return PurchaseRequisitionDetailActivity.class;
        } else if (functionInterface.equals("CGDD")) {
            return PurchaseDetailActivity.class;
        } else if (functionInterface.equals("FHTZ")) {
            return DeliveryNoteDetailActivity.class;
        } else if (functionInterface.equals("FYYS")) {
            return ExpenseBudgetDetailActivity.class;
        } else if (functionInterface.equals("YJXX")) {
            return WarningDetailActivity.class;
        } else if (functionInterface.equals("SBXX")) {
            return OutputReportingDetailActivity.class;
        } else if (functionInterface.equals("CZSP")) {
            return OutputValueApprovalDetailActivity.class;
        } else if (functionInterface.equals("ZJJH")) {
            return FundPlanDetailActivity.class;
        } else if (functionInterface.equals("SKDJ")) {
            return ProceedsDetailActivity.class;
        } else if (functionInterface.equals("CGFKSQ")) {
            return PurchasePaymentDetailActivity.class;
        } else if (functionInterface.equals("FYFKSQ")) {
            return FeePaymentDetailActivity.class;
        } else if (functionInterface.equals("BYJSQ")) {
            return PettyCashDetailActivity.class;
        } else if (functionInterface.equals("FYBXSQ")) {
            return ReimbursementDetailActivity.class;
        } else if (functionInterface.equals("KPSQ")) {
            return InvoiceDetailActivity.class;
        } else if (functionInterface.equals("WLYSD")) {
            return AcceptanceDetailActivity.class;
        } else if (functionInterface.equals("WLRK")) {
            return StorageDetailActivity.class;
        } else if (functionInterface.equals("WLTK")) {
            return CancellingStocksDetailActivity.class;
        } else if (functionInterface.equals("WLCZ")) {
            return MaterialDisposalDetailActivity.class;
        } else if (functionInterface.equals("WLLY")) {
            return MaterialRequisitionDetailActivity.class;
        } else if (functionInterface.equals("WLTB")) {
            return MaterialAllocationDetailActivity.class;
        } else if (functionInterface.equals("WLPD")) {
            return MaterialTakeStockDetailActivity.class;
        }
        return null;
    }

    /**
     * Builds a new list and leaves out entries whose name has no icon of its own; a null input
     * list throws NullPointerException in the loop.
     */
    public static List<KeyMenuBean> getAvailableKeyMenuList(List<MyKeyMenuBean.DataBean> dataBeans) {
        List<KeyMenuBean> list = new ArrayList<>();
        for (MyKeyMenuBean.DataBean dataBean : dataBeans) {
            int res = Tools.getModuleRes(dataBean.getName());
            // Entries with a null name also map to ic_file and are skipped here, so the equals
            // call below never sees a null name.
            if (res != R.mipmap.ic_file) {//排除不存在的
                if (dataBean.getName().equals("成员与部门")) {
                    // Renames the caller's own bean in place, so the input list afterwards shows
                    // the new name as well.
                    dataBean.setName("成员管理");
                }
                list.add(
                        new KeyMenuBean(
                                res,
                                dataBean.getName(),
                                dataBean.getId()));
            }
        }
        return list;
    }
}
