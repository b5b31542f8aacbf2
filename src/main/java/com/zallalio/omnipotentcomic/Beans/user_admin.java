/*
 * A plain holder of an account's admin name, password and display name. The three-argument
 * constructor takes them in that order.
 */
package com.zallalio.omnipotentcomic.Beans;

//用户的账号、密码和名称
public class user_admin {
    private String admin;
    private String password;
    private String name;

    public user_admin() {
    }

    public user_admin(String admin, String password, String name) {
        this.admin = admin;
        this.password = password;
        this.name = name;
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
