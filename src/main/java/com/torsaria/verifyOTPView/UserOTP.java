/*
 * Holds a six-digit one-time code as six separate strings, one per input box, each with a getter
 * and setter. isOTPValid reports whether all six hold exactly one character.
 */
package com.torsaria.verifyOTPView;

public class UserOTP {
    /**
     * Each field is meant for one character; only isOTPValid checks that.
     */
    private String strOTPDigit1;
    private String strOTPDigit2;
    private String strOTPDigit3;
    private String strOTPDigit4;
    private String strOTPDigit5;
    private String strOTPDigit6;

    public UserOTP(String strOTPDigit1, String strOTPDigit2, String strOTPDigit3, String strOTPDigit4, String strOTPDigit5, String strOTPDigit6) {
        this.strOTPDigit1 = strOTPDigit1;
        this.strOTPDigit2 = strOTPDigit2;
        this.strOTPDigit3 = strOTPDigit3;
        this.strOTPDigit4 = strOTPDigit4;
        this.strOTPDigit5 = strOTPDigit5;
        this.strOTPDigit6 = strOTPDigit6;
    }

    public String getStrOTPDigit1() {
        return strOTPDigit1;
    }

    public void setStrOTPDigit1(String strOTPDigit1) {
        this.strOTPDigit1 = strOTPDigit1;
    }

    public String getStrOTPDigit2() {
        return strOTPDigit2;
    }

    public void setStrOTPDigit2(String strOTPDigit2) {
        this.strOTPDigit2 = strOTPDigit2;
    }

    public String getStrOTPDigit3() {
        return strOTPDigit3;
    }

    public void setStrOTPDigit3(String strOTPDigit3) {
        this.strOTPDigit3 = strOTPDigit3;
    }

    public String getStrOTPDigit4() {
        return strOTPDigit4;
    }

    public void setStrOTPDigit4(String strOTPDigit4) {
        this.strOTPDigit4 = strOTPDigit4;
    }

    public String getStrOTPDigit5() {
        return strOTPDigit5;
    }

    public void setStrOTPDigit5(String strOTPDigit5) {
        this.strOTPDigit5 = strOTPDigit5;
    }

    public String getStrOTPDigit6() {
        return strOTPDigit6;
    }

    public void setStrOTPDigit6(String strOTPDigit6) {
        this.strOTPDigit6 = strOTPDigit6;
    }

    /**
     * True only when each string has length exactly 1; "1","2","3","4","5","" gives false, as does
     * "12" in any box. A null digit makes length() throw NullPointerException, so all six must be
     * set first.
     */
    public boolean isOTPValid() {
        return getStrOTPDigit1().length() == 1 &&
                getStrOTPDigit2().length() == 1 &&
                getStrOTPDigit3().length() == 1 &&
                getStrOTPDigit4().length() == 1 &&
                getStrOTPDigit5().length() == 1 &&
                getStrOTPDigit6().length() == 1;
    }
}
