/*
 * Holds a VIP status as a boolean flag plus a type label and an expiry, both kept as text. The
 * default constructor leaves the flag false and the strings null.
 */
package com.zallalio.omnipotentcomic.Beans;

//用户的会员状态
public class vip {
    /**
     * A real boolean here, whereas user keeps is_vip as a string.
     */
    private boolean is_vip;
    private String vip_type;
    private String vip_time_out;

    public vip() {
    }

    public vip(boolean is_vip, String vip_type, String vip_time_out) {
        this.is_vip = is_vip;
        this.vip_type = vip_type;
        this.vip_time_out = vip_time_out;
    }

    public boolean isIs_vip() {
        return is_vip;
    }

    public void setIs_vip(boolean is_vip) {
        this.is_vip = is_vip;
    }

    public String getVip_type() {
        return vip_type;
    }

    public void setVip_type(String vip_type) {
        this.vip_type = vip_type;
    }

    public String getVip_time_out() {
        return vip_time_out;
    }

    public void setVip_time_out(String vip_time_out) {
        this.vip_time_out = vip_time_out;
    }
}
