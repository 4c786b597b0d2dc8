/*
 * Empty subclass of the push library's JCommonService that adds no behaviour of its own.
 */
package com.midavia.ehospital.user.jgpush;

import cn.jpush.android.service.JCommonService;

public class JPushService extends JCommonService {
}
