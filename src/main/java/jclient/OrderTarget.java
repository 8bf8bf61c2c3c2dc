/*
 * Where an order is sent: its account, contract and exchange.
 */
package jclient;

import jaccount.def.AccountSpec;

public interface OrderTarget {
    AccountSpec getAccount();

    Contract getContract();

    String getExchange();
}
