/*
 * Reads a named asset file line by line into one string, joining the lines with newlines. Returns
 * null when the asset cannot be opened or read.
 */
package app.pelrevio.ultra.babynames.activities;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class JavaScriptInterface {

    public String readAssetsContent(Context context, String assetName) {

        AssetManager am = context.getAssets();

        InputStream is;

        BufferedReader reader = null;

        StringBuilder buf;


        try {

            is = am.open(assetName);


            reader = new BufferedReader(new InputStreamReader(is));


            String str;

            // isFirst makes the newline a separator only. A file holding "a\nb\n" yields "a\nb",
            // because readLine drops line endings and no newline is added after the last line.
            boolean isFirst = true;

            buf = new StringBuilder();


            while ((str = reader.readLine()) != null) {

                if (isFirst)

                    isFirst = false;

                else

                    buf.append('\n');

                buf.append(str);

            }

        } catch (IOException e) {

            Log.e("error", "Error opening asset " + assetName);

            // reader is still null if am.open failed, so a close is only attempted on a reader
            // that exists.
            if (reader != null) {

                try {

                    reader.close();

                } catch (IOException e1) {

                    Log.e("error", "Error closing asset " + assetName);

                }

            }

            return null;

        }


        // Reaching here means the read loop finished, so reader is non-null. A failed close is
        // logged, but the text is still returned.
        try {

            reader.close();

        } catch (IOException e) {

            Log.e("error", "Error closing asset " + assetName);

        }


        return buf.toString();
    }
}
