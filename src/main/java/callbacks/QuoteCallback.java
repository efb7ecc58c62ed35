/*
 * QuoteTask calls onStart before posting, then onResult once on the main thread with the parsed
 * quotes and the total.
 */
package callbacks;

import java.util.ArrayList;

import models.Quote;

public interface QuoteCallback {

    void onStart();

    /**
     * status is "1" when the server answered (code and msg are then its own), "0" when it could
     * not be reached.
     */
    void onResult(String status, String code, String msg, ArrayList<Quote> quotes, int total);
}
