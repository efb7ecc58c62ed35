/*
 * ServerTask subclass that reads the reply's "total" and its "quotes" array into Quote objects,
 * then hands both to the callback on the main thread with the answered flag.
 */
package tasks;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import callbacks.QuoteCallback;
import models.Quote;
import okhttp3.RequestBody;

/**
 * Posts one frame request to the server and hands the parsed reply to the callback.
 */
public class QuoteTask extends ServerTask {

    private final QuoteCallback callback;
    private int total;
    private final ArrayList<Quote> quotes = new ArrayList<>();

    public QuoteTask(QuoteCallback callback, RequestBody body) {
        super(body);
        this.callback = callback;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    void read(JSONObject reply) throws JSONException {
        // A missing "total" reads as 0; it is taken as sent, whatever the number of quotes that
        // follow.
        total = reply.optInt("total");
        JSONArray array = reply.optJSONArray("quotes");
        for (int i = 0; array != null && i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            // Only "id" is required: a missing one throws and the callback gets "0". A missing
            // image becomes "" and a missing view_count "0".
            quotes.add(new Quote(item.getString("id"), item.optString("image"), item.optString("view_count", "0")));
        }
    }

    @Override
    protected void onPostExecute(Boolean answered) {
        callback.onResult(answered ? "1" : "0", code, msg, quotes, total);
    }
}
