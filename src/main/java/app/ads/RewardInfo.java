package app.ads;

import androidx.annotation.NonNull;

/**
 * The currency type is declared non-null; the amount is a plain int.
 */
public interface RewardInfo {

    /**
     * Get the currency type of the reward.
     *
     * @return currency type as String
     */
    @NonNull
    String getCurrencyType();

    /**
     * Get the amount of the reward.
     *
     * @return amount as int
     */
    int getAmount();
}
