/*
 * Validates decoded responses and throws ServiceException on failure; each method returns true
 * only when the check passes.
 */
package com.tellavo.oa.common.service;

import android.text.TextUtils;

import com.tellavo.oa.common.utils.Tools;

import java.util.List;

public class ServiceErrorHandler {

    public static boolean handlerCode(BaseResponse response) {
        int code = response.getCode();
        // Fails when code is not 200, or when subCode is non-empty and not 10000. A failing
        // subCode replaces the code. Example: code 200 with subCode 401 throws
        // ServiceException(401, msg), which BaseObserver treats as a forced quit. A non-numeric
        // subCode throws NumberFormatException instead.
        if (code != 200 || !TextUtils.isEmpty(response.getSubCode()) && !response.getSubCode().equals("10000")) {
            if (!TextUtils.isEmpty(response.getSubCode()) && !response.getSubCode().equals("10000")) {
                code = Integer.parseInt(response.getSubCode());
            }
            throw new ServiceException(code, response.getMsg());
        }
        return true;
    }

    public static boolean handlerEmptyList(List<?> list) {
        if (Tools.listIsEmpty(list)) {
            // Null and empty lists both throw code 65538 with the same message as an empty bean.
            throw new ServiceException(65538, "返回数据为空");
        } else {
            return true;
        }
    }

    public static boolean handlerEmptyBean (Object object) {
        if (object == null) {
            throw new ServiceException(65538, "返回数据为空");
        } else {
            return true;
        }
    }
}
