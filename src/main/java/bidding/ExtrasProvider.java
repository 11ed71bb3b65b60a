/*
 * Supplies string key-value extras for a given ad; BidderFactory extends it.
 */
package bidding;

import androidx.annotation.NonNull;

import java.util.Map;

public interface ExtrasProvider {

    Map<String, String> getExtras(@NonNull Ad ad);
}
