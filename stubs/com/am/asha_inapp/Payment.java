package com.am.asha_inapp;

/**
 * Stand-in for the phone's in-app billing service, which is not served anywhere: nothing is ever
 * paid and a purchase buys nothing.
 */
public class Payment {

    public boolean isPaid(String product) {
        return false;
    }

    public void purchaseProduct(String product) {
        System.out.println("[Payment stand-in] no billing service; " + product + " stays unpaid");
    }
}
