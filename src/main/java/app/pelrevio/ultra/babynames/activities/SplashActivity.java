/*
 * Startup screen that prepares the local database, then either moves on to MainSelectorActivity or
 * starts the initial setup task. The choice rests on the stored update sequence: while it equals
 * the default value, setup runs through CommonUtil.executeServiceTask, and that path wants
 * network. Without network, a non-cancelable dialog stays up until OK is pressed while a
 * connection exists.
 */
package app.pelrevio.ultra.babynames.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.pelrevio.ultra.babynames.R;
import app.pelrevio.ultra.babynames.database.DatabaseHandler;
import app.pelrevio.ultra.babynames.util.CommonUtil;
import app.pelrevio.ultra.babynames.util.Constants;

import java.io.IOException;
import java.util.Timer;

public class SplashActivity extends AppCompatActivity {

    DatabaseHandler databaseHandler;
    TextView textView;

    private Timer timer;
    private ProgressBar progressBar;
    private int i =0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        databaseHandler=new DatabaseHandler(this);

        try{
            databaseHandler.createDataBase();
        }catch (IOException ex){
            ex.printStackTrace();
        }

        textView = findViewById(R.id.textView);
        textView.setText("Please Wait..");

        final boolean networkAvailable = CommonUtil.isNetworkAvailable(this);

        // Only a stored sequence equal to the default leads to the setup path; any other value
        // goes straight to the selector screen.
        if(CommonUtil.getUpdateSeqSharedPref(this)==Constants.defualtUpdateSq){
            if(!networkAvailable){
                final AlertDialog dialog = new AlertDialog.Builder(SplashActivity.this)
                        .setTitle("Connectivity Issue")
                        .setMessage("Please connect your device to internet to setup details")
                        .setPositiveButton(android.R.string.ok, null)
                        .setCancelable(false)
                        .create();
                // The positive button can only be fetched once the dialog is shown, hence the
                // OnShowListener. Replacing its click listener stops a press made while still
                // offline from dismissing the dialog.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {

                    @Override
                    public void onShow(DialogInterface dialogInterface) {

                        Button button = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
                        button.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View view) {
                                // Network is checked again on each press; without a connection the
                                // press does nothing and the dialog stays open.
                                if(CommonUtil.isNetworkAvailable(SplashActivity.this)){
                                    CommonUtil.executeServiceTask(true,SplashActivity.this,databaseHandler,null, textView);
                                    dialog.dismiss();
                                }
                            }
                        });
                    }
                });

                dialog.show();
            }
            else{
                // Passes true, the database handler, null and the status TextView to the setup
                // task, the same call the dialog makes once online.
                CommonUtil.executeServiceTask(true,SplashActivity.this,databaseHandler,null, textView);
            }
        }else{
            startActivity(new Intent(this, MainSelectorActivity.class));
            // finish removes the splash from the back stack, so Back does not return to it.
            finish();
        }

    }
}
