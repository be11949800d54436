/*
 * Shows a preference screen whose three entries open an email composer, a share dialog with an
 * editable message, or the store page for this package. onCreate loads the preference XML, builds
 * the store web address from the package name, looks up each entry by key and attaches a click
 * listener to it. Every listener returns false, so the click is not reported as handled. In the
 * share dialog, the Send button builds a plain-text ACTION_SEND intent from whatever text the user
 * left in the field.
 */
package com.evravo.tech.batterysaver;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class AboutUS extends PreferenceActivity {

    private String APP_LINK;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The three keys looked up below must exist in this resource; findPreference returns null
        // for a missing key, and the setOnPreferenceClickListener call on it would then throw
        // NullPointerException.
        addPreferencesFromResource(R.xml.preference);
        getResources();
        // Built from the running package name, so the shared link points at whichever package this
        // build is installed as.
        APP_LINK = "https://play.google.com/store/apps/details?id=" + getPackageName();

        Preference mailTo = findPreference("contactus");
        Preference shareapps = findPreference("shareapps");
        Preference RateThisapp = findPreference("RateThisapp");

        mailTo.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle email
                    // addresses; Uri.fromParts puts the address in the scheme-specific part.
                    Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                            "mailto", "info@company.example", null));
                    emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Contact from - " + getString(R.string.app_name));
                    startActivity(Intent.createChooser(emailIntent, "Send email..."));

                } catch (Exception e) {
                }
                // False tells the preference framework the click was not consumed here.
                return false;
            }
        });

        shareapps.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {

                LayoutInflater li = LayoutInflater.from(AboutUS.this);
                // Inflated with no parent because the dialog supplies its own container for the
                // view set below.
                View promptsView = li.inflate(R.layout.edit, null);

                AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
                        AboutUS.this);
                alertDialogBuilder.setTitle(getString(R.string.app_name));
                alertDialogBuilder.setView(promptsView);

                final EditText edtText = promptsView
                        .findViewById(R.id.edtName);
                // The pieces are joined with single spaces in this order: top text, app name,
                // middle text, store link, bottom text.
                String body = getString(R.string.Share_App_Body_top) + " " + getString(R.string.app_name) + " " + getString(R.string.Share_App_Body_middle) + " " + APP_LINK + " " + getString(R.string.Share_App_Body_bottom);
                edtText.setText(body);


                // set dialog message
                alertDialogBuilder
                        .setCancelable(false)
                        .setPositiveButton(getString(R.string.Send),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {


                                        // The field is read when Send is pressed, so edits the
                                        // user made in the dialog are sent instead of the
                                        // prefilled body.
                                        String finalString = edtText.getText()
                                                .toString();

                                        Intent email = new Intent(
                                                Intent.ACTION_SEND);
                                        // The text/plain type lets the chooser offer any app that
                                        // accepts shared text, not only mail apps.
                                        email.setType("text/plain");
                                        email.putExtra(Intent.EXTRA_EMAIL, "");
                                        email.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        email.putExtra(Intent.EXTRA_SUBJECT,
                                                " " + getString(R.string.app_name) + " " +
                                                        getString(R.string.Share_Andoird) + getString(R.string.Share_Application));
                                        email.putExtra(Intent.EXTRA_TEXT, finalString);

                                        try {

                                            // Only ActivityNotFoundException is caught here; other
                                            // exceptions from startActivity still propagate.
                                            startActivity(Intent.createChooser(
                                                    email,
                                                    "Send Message..."));
                                        } catch (ActivityNotFoundException ex) {

                                        }
                                    }
                                })
                        .setNegativeButton(getString(R.string.Cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int id) {
                                        dialog.cancel();
                                    }
                                });

                // Because the builder was set not cancelable, back presses and outside taps do not
                // close this dialog; only Send or Cancel does.
                AlertDialog alertDialog = alertDialogBuilder.create();
                alertDialog.show();


                return false;
            }
        });

        RateThisapp.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
            @Override
            public boolean onPreferenceClick(Preference preference) {
                try {
                    // The market scheme targets the store app directly; if no app handles it,
                    // startActivity throws and the catch below swallows it, so the tap does
                    // nothing.
                    Uri uri = Uri.parse(String.format("market://details?id=%s", getPackageName()));
                    Intent intent = new Intent(Intent.ACTION_VIEW).setData(uri);
                    startActivity(intent);
                } catch (Exception ignored) {
                }
                return false;
            }
        });

    }
}
