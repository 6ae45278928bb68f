/*
 * Plain account profile holder with only public String fields and no methods, so every field
 * starts null until assigned.
 */
package com.zenvono.carapp.module.account;

public class InfoListContent {
    public String id;
    public String sex;
    public String name;
    public String mobile;
    public String email;
    public String province;
    public String city;
    public String code;
    public String wxHeadImg;

}
