package com.velritec.bean;

/**
 * A third-party account as it is handed to the FG platform login.
 */
public class LoginBean {
    private String openid;
    private String nickname;
    private String headico;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadico() {
        return headico;
    }

    public void setHeadico(String headico) {
        this.headico = headico;
    }
}
