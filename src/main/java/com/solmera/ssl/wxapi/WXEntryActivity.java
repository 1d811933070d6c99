/*
 * Empty subclass; all WeChat entry handling is inherited from BaseWXEntryActivity.
 */
package com.solmera.ssl.wxapi;

import com.tencent.msdk.weixin.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}
