/*
 * Stand-in for the Umeng share SDK, which no registry serves: the platforms the app shares to. The
 * stand-in hands every share to Android's own ACTION_SEND, whatever the platform.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN, WEIXIN_CIRCLE, SINA, QQ
}
