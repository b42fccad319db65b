package com.draratix.mediate;

/**
 * Describes a virtual currency award
 */
public final class HyprMediateReward {

    /**
     * Immutable. The name and amount are stored as given, with no null or range check.
     */
    private final String mCurrencyName;
    private final long mValue;

    /**
     * Instantiate HyprMediateReward
     * @param currencyName The name of the currency.
     * @param currencyValue The amount of the currency.
     */
    public HyprMediateReward(String currencyName, long currencyValue) {
        mCurrencyName = currencyName;
        mValue = currencyValue;
    }

    @Override
    public String toString() {
        // A reward of 10 "coins" prints as "< amount=10, name=coins>".
        return "< amount=" + virtualCurrencyAmount() +
                ", name=" + virtualCurrencyName() + ">" ;
    }

    /**
     * Get the amount of the virtual currency.
     * @return amount
     */
    public long virtualCurrencyAmount() {
        return mValue;
    }

    /**
     * Get the currency name.
     * @return name
     */
    public String virtualCurrencyName() {
        return mCurrencyName;
    }
}
