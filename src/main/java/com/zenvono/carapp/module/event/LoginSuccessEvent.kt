package com.zenvono.carapp.module.event

/**
 * description: 登陆成功事件
 */
class LoginSuccessEvent{

}
