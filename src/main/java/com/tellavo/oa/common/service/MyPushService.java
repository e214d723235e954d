/*
 * Subclass of the JPush common service that adds no behaviour.
 */
package com.tellavo.oa.common.service;

import cn.jpush.android.service.JCommonService;

public class MyPushService extends JCommonService {
}
