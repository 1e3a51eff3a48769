/*
 * Fetches JSON from remote HTTP endpoints and turns it into DTO lists, and also posts a request
 * body. getAllDetails and getUpdateSeq take the same path: a URL from CommonUtil.decrypt goes to
 * getData, which checks connectivity through the stored Context, runs a GET and reads the body
 * with convertStreamToString. isJson then checks that text before Gson maps it to a list. A
 * failure before parsing surfaces as ServerSyncFailedException, while a parse failure leaves an
 * empty list. postSongRequest goes through postData instead, which reports every failure as a null
 * return.
 */
package app.pelrevio.ultra.babynames.webservice;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.pelrevio.ultra.babynames.dto.BabyNamesDTO;
import app.pelrevio.ultra.babynames.dto.UpdateSeqDTO;
import app.pelrevio.ultra.babynames.exceptions.ServerNotRespondingException;
import app.pelrevio.ultra.babynames.exceptions.ServerSyncFailedException;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class WSClient {

    /**
     * Used only to reach the connectivity system service in isNetworkAvailable.
     */
    private Context context;

    public WSClient(Context context) {
        this.context = context;
    }

    /**
     * Returns the response body only for HTTP 200; no network, any other status or an IOException
     * all yield null. A null data sends a POST with no body.
     */
    private String postData(String urlAddress, String data) {
        String response = null;
        if (isNetworkAvailable()) {
            try {
                URL url = new URL(urlAddress);
                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setDoOutput(true);
                httpCon.setDoInput(true);
                httpCon.setRequestProperty("Content-Type", "application/json");
                httpCon.setRequestProperty("Accept", "application/json");
                httpCon.setRequestMethod("POST");

                if (data != null) {
                    OutputStreamWriter out = new OutputStreamWriter(httpCon.getOutputStream());
                    out.write(data);
                    out.flush();
                }

                if (httpCon.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    response = convertStreamToString(httpCon.getInputStream());
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response;
    }

    /**
     * Unlike postData, this returns null only when there is no active network; a non-200 status or
     * an IOException becomes ServerNotRespondingException, e.g. a 404 gives "Server Response Error
     * 404".
     */
    private String getData(String urlAddress) throws ServerNotRespondingException {
        String response = null;
        if (isNetworkAvailable()) {
            try {
                URL url = new URL(urlAddress);
                HttpURLConnection httpCon = (HttpURLConnection) url.openConnection();
                httpCon.setDoInput(true);

                httpCon.setRequestMethod("GET");
                // Limits only the connection phase, to 5000 ms.
                httpCon.setConnectTimeout(5000);
                int responseCode = httpCon.getResponseCode();

                if (responseCode == HttpURLConnection.HTTP_OK) {
                    response = convertStreamToString(httpCon.getInputStream());
                } else {
                    throw new ServerNotRespondingException("Server Response Error " + responseCode);
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw new ServerNotRespondingException("Server Not Responding");
            }
        }
        return response;
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager)
                context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network this info is null, so both checks are needed before reporting
        // connected.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();

    }

    /**
     * Passes the caller's string unchanged as the JSON body; the result is null whenever postData
     * fails.
     */
    public String postSongRequest(String songRequest) throws ServerNotRespondingException {
        return postData(CommonUtil.decrypt(Constants.MAIN_SERVICE_URL), songRequest);
    }

    /**
     * Line terminators are dropped, so "[1,\n2]" comes back as "[1,2]"; JSON stays valid because
     * whitespace between tokens is optional. The stream is closed in every case, and a read error
     * returns whatever was read so far.
     */
    public static String convertStreamToString(InputStream inputStream) {
        BufferedReader httpResponseReader = new BufferedReader(new InputStreamReader(inputStream), 8192);
        StringBuilder response = new StringBuilder();
        String line;
        try {
            while ((line = httpResponseReader.readLine()) != null) {
                response.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return response.toString();
    }

    /**
     * Only the first JSON value is read. An empty string throws inside nextValue and gives false,
     * and a bare string or number also gives false, so only an object or an array passes.
     */
    public boolean isJson(String data) {
        boolean valid = false;
        try {
            Object json = new JSONTokener(data).nextValue();
            if (json instanceof JSONObject || json instanceof JSONArray) {
                valid = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return valid;
    }

    public List<BabyNamesDTO> getAllDetails(boolean isChord) throws ServerSyncFailedException {
        Gson gson;
        ArrayList<BabyNamesDTO> babyNamesDTOList = new ArrayList<BabyNamesDTO>();
        final String url;
        String data;

        // Chooses between the two endpoint constants; everything after this is shared.
        if (!isChord) {//is not chord
            url = CommonUtil.decrypt(Constants.MAIN_SERVICE_URL);
        } else {//is chord
            url = CommonUtil.decrypt(Constants.GET_CHORD_UPDATE);
        }
        try {
            data = getData(url);
            // A null from getData means there was no network. Turning it into "" makes isJson
            // fail, so the caller gets ServerSyncFailedException with the message "Server Response
            // : ".
            data = data == null ? "" : data;
        } catch (ServerNotRespondingException e) {
            throw new ServerSyncFailedException(e.getMessage().toString());
        }
        // A 200 response whose body is not JSON is reported with its full text in the exception
        // message.
        if (!isJson(data)) {
            throw new ServerSyncFailedException("Server Response : " + data);
        }
        try {
            gson = new GsonBuilder().create();
            Type typeToken = new TypeToken<List<BabyNamesDTO>>() {
            }.getType();
            // If Gson cannot map the text, the exception is printed and the empty list created
            // above is returned. For example, a JSON object passes isJson but cannot become a
            // list.
            babyNamesDTOList = gson.fromJson(data, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return babyNamesDTOList;
    }

    /**
     * Follows the same fetch, check and parse steps as getAllDetails against the CHECK_UPDATE_SEQ
     * endpoint, and also returns an empty list when parsing fails.
     */
    public List<UpdateSeqDTO> getUpdateSeq() throws ServerSyncFailedException {
        Gson gson;
        List<UpdateSeqDTO> updates = new ArrayList<UpdateSeqDTO>();
        final String url = CommonUtil.decrypt(Constants.CHECK_UPDATE_SEQ);
        String data;
        try {
            data = getData(url);
            data = data == null ? "" : data;
        } catch (ServerNotRespondingException e) {
            throw new ServerSyncFailedException(e.getMessage().toString());
        }
        if (!isJson(data)) {
            throw new ServerSyncFailedException("Server Response : " + data);
        }
        try {
            gson = new GsonBuilder().create();
            Type typeToken = new TypeToken<List<UpdateSeqDTO>>() {
            }.getType();
            updates = gson.fromJson(data, typeToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return updates;
    }
}
