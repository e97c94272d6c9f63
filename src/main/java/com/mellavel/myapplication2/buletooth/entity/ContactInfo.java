package com.mellavel.myapplication2.buletooth.entity;

/**
 * A brand row of the A-Z index: nickname = brand id, email = brand name, phone = index letter (A-Z or #).
 */
public class ContactInfo {
    /**
     * phone holds the index letter that rows are grouped by, not a number.
     */
    private String nickname;
    private String email;
    private String phone;

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
