package com.teltelix.cardv.service;

import cn.jpush.android.service.JCommonService;

/**
 * Subclasses the JPush common service without adding or overriding anything.
 */
public class JCommonCarService extends JCommonService {
}
