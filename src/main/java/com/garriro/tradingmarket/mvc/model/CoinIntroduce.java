/*
 * Serializable holder for a coin introduction with an id and three strings. Two of the accessor
 * pairs read and write fields other than the ones their names match.
 */
package com.garriro.tradingmarket.mvc.model;

import java.io.Serializable;

public class CoinIntroduce implements Serializable{

    /**
     * id : 1
     * jsSm : 测试
     * title : 大纲
     * name : 功能
     */

    private int id;
    private String jsSm;
    private String title;
    private String name;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getJsSm() {
        return jsSm;
    }

    public void setJsSm(String jsSm) {
        this.jsSm = jsSm;
    }

    /**
     * Reads and writes the name field; there is no separate symbol field.
     */
    public String getSymbol() {
        return name;
    }

    public void setSymbol(String name) {
        this.name = name;
    }

    /**
     * Reads and writes the title field, so the name field is reached only through getSymbol and
     * setSymbol.
     */
    public String getName() {
        return title;
    }

    public void setName(String title) {
        this.title = title;
    }
}
