// Stand-in for the Bigo Ads SDK's AdError (ad SDK, not served here): an error with its message.
package sg.bigo.ads.api;

public class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
