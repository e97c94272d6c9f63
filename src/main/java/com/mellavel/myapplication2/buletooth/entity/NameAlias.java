package com.mellavel.myapplication2.buletooth.entity;

/**
 * A vehicle user: name = phone, alias = nickname (the text "null" means none).
 */
public class NameAlias {
    private String name;
    /**
     * The text "null" and a Java null are different cases, and both mean no nickname.
     */
    private String alias;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }
}
