// Stand-in for the Bigo Ads SDK's RewardVideoAdRequest (ad SDK, not served here): the slot to load.
package sg.bigo.ads.api;

public class RewardVideoAdRequest {
    String slotId;

    public static class Builder {
        private final RewardVideoAdRequest request = new RewardVideoAdRequest();

        public Builder withSlotId(String slotId) {
            request.slotId = slotId;
            return this;
        }

        public RewardVideoAdRequest build() {
            return request;
        }
    }
}
