/*
 * Four distinct int codes, 0 to 3, usable as switch labels.
 */
package com.solsato.smarthome.constant;

public class HomeConstant {

    public final static int ONE_PM25 = 1;
    public final static int ONE_CO2 = 2;
    public final static int ZERO = 0;
    public final static int TWO = 3;

}
