/*
 * Mirrors a device user row, keyed by uuid. It holds the VIP columns, the login flag and the
 * account fields, all as raw strings with no parsing or checks.
 */
package com.zallalio.omnipotentcomic.Beans;

//数据库中的设备用户
public class user {
    private String uuid;
    /**
     * Stored as text here, whereas vip.is_vip holds a boolean.
     */
    private String is_vip;
    private String vip_type;
    private String vip_timeout;
    /**
     * Kept as the raw column text; this bean does not interpret it.
     */
    private String is_login;
    private String admin;
    private String password;
    private String name;

    public user() {
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public void setIs_vip(String is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_timeout() {
        return vip_timeout;
    }

    public void setVip_timeout(String vip_timeout) {
        this.vip_timeout = vip_timeout;
    }

    public String getIs_login() {
        return is_login;
    }

    public void setIs_login(String is_login) {
        this.is_login = is_login;
    }

    public String getAdmin() {
        return admin;
    }

    public void setAdmin(String admin) {
        this.admin = admin;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
