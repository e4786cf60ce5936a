/*
 * Stand-in for the in-app billing library's purchase record
 * (com.anjlab.android.iab.v3.TransactionDetails). The billing stand-in knows no purchase, so none
 * is ever made; the app only uses the type.
 */
package com.anjlab.android.iab.v3;

public class TransactionDetails {
    private TransactionDetails() {
    }
}
