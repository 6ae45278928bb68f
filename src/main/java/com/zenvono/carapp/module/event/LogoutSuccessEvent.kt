package com.zenvono.carapp.module.event

/**
 * description: 退出登陆事件
 */

class LogoutSuccessEvent{

}
