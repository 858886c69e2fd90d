/*
 * Stand-in for the Rentavik ad SDK's virtual currency: a balance per currency type. Its currency server is not
 * had here: credit() stands for it (a test's own call), and checkForUpdate() takes in what it credited.
 */
package com.rentavik.lib.currency;

import java.util.HashMap;

public class CurrencyManager {

    private static final HashMap<String, Integer> SERVER = new HashMap<String, Integer>();
    private final HashMap<String, Integer> balances = new HashMap<String, Integer>();

    public static synchronized void credit(String currencyType, int amount) {
        SERVER.merge(currencyType, amount, Integer::sum);
    }

    public void checkForUpdate() {
        synchronized (CurrencyManager.class) {
            for (String type : SERVER.keySet()) {
                balances.merge(type, SERVER.get(type), Integer::sum);
            }
            SERVER.clear();
        }
    }

    public int getBalance(String currencyType) {
        return balances.getOrDefault(currencyType, 0);
    }

    public void decreaseBalance(int amount, String currencyType) {
        balances.put(currencyType, getBalance(currencyType) - amount);
    }
}
