/*
 * Shows a song request form and sends it to the server. The send button requires a title and a
 * description, builds JSON text from the three fields and, when a network is up, starts
 * SongRequestService. That task shows a spinner, posts the text through WSClient on a background
 * thread, then reports the result in an alert and clears the form on success. Building the view
 * also calls CommonUtil.stopProgressBar to close the loading dialog opened by
 * CommonUtil.startMainNavProgressBar.
 */
package app.pelrevio.ultra.babynames.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.exceptions.ServerNotRespondingException;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.webservice.WSClient;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link SongRequestFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class SongRequestFragment extends Fragment {
    /**
     * Assigned in onCreateView and read by the click listeners and by
     * SongRequestService.onPostExecute.
     */
    EditText etSngRequestTitle,etSngRequestEmail,etSngRequestDescription;
    Button btnSendRequest, btnClearRequest;

    /**
     * Bundle keys shared by newInstance, which writes the arguments, and onCreate, which reads
     * them back.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    /**
     * Cleared in onDetach so the fragment keeps no reference to a detached host; onButtonPressed
     * checks it for null before calling.
     */
    private OnFragmentInteractionListener mListener;

    public SongRequestFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment SongRequestFragment.
     */
    public static SongRequestFragment newInstance(String param1, String param2) {
        SongRequestFragment fragment = new SongRequestFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are null when the fragment was built with the plain constructor, and the two
        // params then stay null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View vw=inflater.inflate(R.layout.fragment_song_request, container, false);

        etSngRequestDescription=vw.findViewById(R.id.etSngRequestDescription);
        etSngRequestTitle=vw.findViewById(R.id.etSngRequestTitle);
        etSngRequestEmail=vw.findViewById(R.id.etSngRequestEmail);
        btnSendRequest=vw.findViewById(R.id.btnSendRequest);
        btnSendRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each check runs on its own, so when both fields are empty both get an error mark
                // in the same click.
                boolean valid=true;
                if(etSngRequestDescription.getText().toString().equals("")){
                    // An empty error text shows the error icon on the field without a message.
                    etSngRequestDescription.setError("");
                    valid= false;
                }
                if(etSngRequestTitle.getText().toString().equals("")){
                    etSngRequestTitle.setError("");
                    valid= false;
                }
                if(valid){
                    // The JSON is built by concatenation, so every value goes through escapeJson.
                    // Line breaks are stripped from the description first because escapeJson
                    // leaves control characters as they are. Example: the title He said "hi" goes
                    // out as He said \"hi\". The email is not checked and may be empty.
                    String jsonObjectDetails="{\n" +
                            "    \"MC_REQ_EMAIL\" : \""+escapeJson(etSngRequestEmail.getText().toString())+"\",\n" +
                            "    \"MC_REQ_TITLE\" : \""+escapeJson(etSngRequestTitle.getText().toString())+"\",\n" +
                            "    \"MC_REQ_DESCRIPTION\" : \""+escapeJson(etSngRequestDescription.getText().toString().replace("\n","").replace("\r",""))+"\"\n" +
                            "}";
                    // Without a network the click does nothing and shows no message.
                    if(CommonUtil.isNetworkAvailable(getContext())) {
                        new SongRequestService(getContext(),jsonObjectDetails).execute();
                    }
                }
            }
        });
        btnClearRequest=vw.findViewById(R.id.btnClearRequest);
        btnClearRequest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etSngRequestDescription.setText("");
                etSngRequestTitle.setText("");
                etSngRequestEmail.setText("");
            }
        });
        CommonUtil.stopProgressBar();
        return  vw;
    }

    // Escapes user text so it stays inside a JSON string literal
    private static String escapeJson(String value) {
        // Backslashes must be doubled before quotes are escaped. For a"b this gives a\"b, while
        // the reverse order would double the backslash just added and give a\\\"b, which decodes
        // to a\"b.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }



    /**
     * Inner rather than static, so it can reach the form fields and getContext of the enclosing
     * fragment after the reply arrives.
     */
    private class SongRequestService extends AsyncTask<Void, Void, String> {
        Context context;
        WSClient wsClient;
        String jsonString;
        ProgressDialog progressDialog;

        /**
         * Runs on the calling thread, the UI thread from the click handler, and shows a spinner
         * the user cannot cancel before the background post starts.
         */
        public SongRequestService(Context context, String jsonString){
            this.context=context;
            this.jsonString=jsonString;
            wsClient=new WSClient(context);
            progressDialog=new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setCancelable(false);
            progressDialog.setTitle("Please Wait..");
            progressDialog.setMessage("Data Sync Start...");
            progressDialog.show();
        }

        @Override
        protected String doInBackground(Void... voids) {
            // Stays null when WSClient throws ServerNotRespondingException, which onPostExecute
            // reports as a failure.
            String response=null;
            try{

                response=wsClient.postSongRequest(jsonString);

            }catch (ServerNotRespondingException e){

                e.printStackTrace();
            }

            return response;
        }

        @Override
        protected void onPostExecute(String response) {
            super.onPostExecute(response);
            String message="";
            // Only an exact "submitted" reply counts as success; null or any other text shows the
            // failure message and leaves the form filled.
            if(response!=null && response.equals("submitted")){
                message="Details successfully submitted";
                etSngRequestDescription.setText("");
                etSngRequestTitle.setText("");
                etSngRequestEmail.setText("");
            }else{
                message="Server not responding, Please try again later";
            }
            // After a rotation the fragment is detached and its old activity's windows are gone,
            // so there is no dialog to dismiss and nothing to show the reply on.
            if(getContext()==null){
                return;
            }
            progressDialog.dismiss();
            AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
            builder.setMessage(message);
            builder.setCancelable(true);

            builder.setPositiveButton(
                    "Ok",
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.dismiss();
                        }
                    });

            AlertDialog alert = builder.create();
            alert.show();

        }
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }
}
