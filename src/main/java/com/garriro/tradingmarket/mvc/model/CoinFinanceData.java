/*
 * Holds one coin's descriptive entry as an int id and seven strings, each with a plain getter and
 * setter and no checks. The strings stay null until set, and nothing in the class reads or
 * combines their contents.
 */
package com.garriro.tradingmarket.mvc.model;

public class CoinFinanceData {

    private String djDk;

    private String djMm;

    private String djYh;

    private String djZj;

    private int id;

    private String jsSm;

    private String name;

    private String title;

    public String getDjDk() {
        return djDk;
    }

    public void setDjDk(String djDk) {
        this.djDk = djDk;
    }

    public String getDjMm() {
        return djMm;
    }

    public void setDjMm(String djMm) {
        this.djMm = djMm;
    }

    public String getDjYh() {
        return djYh;
    }

    public void setDjYh(String djYh) {
        this.djYh = djYh;
    }

    public String getDjZj() {
        return djZj;
    }

    public void setDjZj(String djZj) {
        this.djZj = djZj;
    }

    /**
     * id defaults to 0 when never set, so an unset id cannot be told apart from an id of 0.
     */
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
