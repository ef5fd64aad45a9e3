/*
 * Pairs an account with its number of payments. equals looks only at account, so contains or
 * indexOf with a bean that holds just the account finds the stored record, whatever its count.
 */
package com.app.commom_ky.entity.pay;

import java.util.Objects;

/**
 * Number of payments of one account (user id); equal by account.
 */
public class PayCountBean {
    private String account;
    private int count;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof PayCountBean) {
            return Objects.equals(account, ((PayCountBean) obj).getAccount());
        }
        return false;
    }
}
