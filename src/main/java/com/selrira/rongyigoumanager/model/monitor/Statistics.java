/*
 * Public-field float totals for income, outcome, profit, cashier, receipts, recharge, withdraw,
 * payment and rebate figures.
 */
package com.selrira.rongyigoumanager.model.monitor;

public class Statistics {

    public float income;
    public float outcome;
    public float profit;
    public float cashier;
    public float receipts;
    public float recharge;
    public float withdraw;
    public float total_income;
    public float total_outcome;
    public float payment;
    public float rebate;
}
