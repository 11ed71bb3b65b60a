package app.ads;

/**
 * Returns nothing, so an implementation cannot report whether it handled the press.
 */
public interface BackPressListener {

    /**
     * Callback to notify that back was pressed.
     */
    void onBackPressed();

}
