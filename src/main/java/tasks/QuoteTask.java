package tasks;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;

import callbacks.QuoteCallback;
import helpers.AdHelper;
import models.Quote;
import okhttp3.RequestBody;

/**
 * Posts one frame request to the server and hands the parsed reply to the callback.
 */
public class QuoteTask extends AsyncTask<Void, Void, Boolean> {

    private final QuoteCallback callback;
    private final RequestBody body;
    private String code = "", msg = "";
    private int total;
    private final ArrayList<Quote> quotes = new ArrayList<>();

    public QuoteTask(QuoteCallback callback, RequestBody body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        try {
            JSONObject reply = new JSONObject(AdHelper.post(body));
            code = reply.optString("code");
            msg = reply.optString("msg");
            total = reply.optInt("total");
            JSONArray array = reply.optJSONArray("quotes");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.getJSONObject(i);
                quotes.add(new Quote(item.getString("id"), item.optString("image"), item.optString("view_count", "0")));
            }
            return true;
        } catch (IOException | JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean answered) {
        callback.onResult(answered ? "1" : "0", code, msg, quotes, total);
    }
}
