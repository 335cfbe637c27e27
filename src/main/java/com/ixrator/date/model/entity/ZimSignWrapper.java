package com.ixrator.date.model.entity;

import java.util.List;

/**
 * The month's sign-in state (/api/sign/list): days signed this month, the run of days, the
 * month's length, today and the signed days of the month.
 */
public class ZimSignWrapper {
    private int signInCurMonth;
    private int signNumAmount;
    private int maxDate;
    private int curDay;
    /**
     * If the reply lacks a key, signDays stays null and the int fields stay 0.
     */
    private List<Integer> signDays;

    public int getSignInCurMonth() {
        return signInCurMonth;
    }

    public void setSignInCurMonth(int signInCurMonth) {
        this.signInCurMonth = signInCurMonth;
    }

    public int getSignNumAmount() {
        return signNumAmount;
    }

    public void setSignNumAmount(int signNumAmount) {
        this.signNumAmount = signNumAmount;
    }

    public int getMaxDate() {
        return maxDate;
    }

    public void setMaxDate(int maxDate) {
        this.maxDate = maxDate;
    }

    public int getCurDay() {
        return curDay;
    }

    public void setCurDay(int curDay) {
        this.curDay = curDay;
    }

    public List<Integer> getSignDays() {
        return signDays;
    }

    public void setSignDays(List<Integer> signDays) {
        this.signDays = signDays;
    }
}
