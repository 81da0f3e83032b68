/*
 * One row of a selectable log list: a fixed name, two changeable flags, click and choice, and a
 * public showLine flag.
 */
package com.vallelia.veryfitpro.common.bean;

public class LogBean {
    /**
     * Set only in the constructor; no setter exists.
     */
    private String name;
    private boolean click;
    private boolean choice;
    /**
     * True unless a caller sets it off; the constructor does not touch it.
     */
    public boolean showLine = true;

    public LogBean(String name, boolean click, boolean choice) {
        this.name = name;
        this.click = click;
        this.choice = choice;
    }

    public String getName() {
        return name;
    }

    public boolean isClick() {
        return click;
    }

    public void setClick(boolean click) {
        this.click = click;
    }

    public boolean isChoice() {
        return choice;
    }

    public void setChoice(boolean choice) {
        this.choice = choice;
    }
}
