package polis.app.callrecorder.pro.service;

import android.Manifest;
import android.app.Service;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.IBinder;
import android.support.v4.content.ContextCompat;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import polis.app.callrecorder.pro.data.CallRecord;
import polis.app.callrecorder.pro.data.RecorderSettings;
import polis.app.callrecorder.pro.data.RecordingDatabase;
import polis.app.callrecorder.pro.cloud.GCMService;
import polis.app.callrecorder.pro.notification.RecordNotifier;

/**
 * Records one call per service run. Starting the service begins a recording, and destroying it
 * stops, stores and optionally syncs that recording.
 */
public class CallRecorderService extends Service {

    private RecordingSession audioSession = null;
    private MediaRecordingSession mediaSession = null;
    private String outputFile;

    RecorderSettings settings;

    String mode;

    //Fields got from intent
    String callState = "NotSet";
    String phoneNumber = "";
    /**
     * Phone number with non-word characters stripped, used both in the file name and in the stored
     * record.
     */
    String safeNumber = ""; //for filename usage
    Long callTime = 0L;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        settings = RecorderSettings.getInstance();
        settings.init(getApplicationContext());
        // The active flag is raised here and is only lowered again when starting or finishing a
        // recording throws.
        settings.setRecordingActive(true);

        // The native side is only initialised on API 16 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
            Audio.jniNativeInit();
    }

    @Override
    public void onDestroy() {

        // The mode is only read when a recording starts, so without it no session exists to stop.
        if (mode == null)
            return;

        try {
            if (hasPermissions()) {


                // The mode read at start decides which session type to tear down. The media
                // recorder needs stop, reset and release in that order.
                switch (mode) {
                    case "audio":
                        audioSession.stop();
                        break;
                    case "media":
                        mediaSession.stop();
                        mediaSession.reset();
                        mediaSession.release();
                        break;
                }

                if (settings.isSaveRecordingsEnabled()) {

                    RecordingDatabase dbu = new RecordingDatabase(this);
                    // The record is stored with the file path chosen at start, and the returned
                    // row is what the notification shows.
                    CallRecord newRecord = dbu.insertRecord(new CallRecord("", safeNumber, callState, callTime, 0, outputFile, 0));
                    dbu.close();


                    // With the prompt enabled, the keep-or-discard choice is handed to the
                    // activity, and no notification or cloud work happens here.
                    if (settings.isKeepRecordPromptEnabled()) {
                        Intent intent = new Intent(getApplicationContext(), KeepRecord.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                    } else {

                        showRecordNotification(newRecord);

                        // Cloud failures are caught separately so they do not clear the active
                        // flag or undo the saved record.
                        try {
                            if (settings.isCloudSyncEnabled())
                                GCMService.syncRecords(getApplicationContext());

                            if (settings.isCloudBackupEnabled())
                                GCMService.backupRecords(getApplicationContext());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                }
            }

        } catch (Exception ee) {
            ee.printStackTrace();
            settings.setRecordingActive(false);
        }
    }

    private void showRecordNotification(CallRecord record) {

        RecordNotifier notifier = RecordNotifier.getInstance();
        notifier.init(this);
        notifier.showRecordNotification(record);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Missing extras leave the number and state from any earlier start in place.
        Bundle extras = intent.getExtras();

        if (extras != null) {
            phoneNumber = extras.getString("PhoneNumber");
            callState = extras.getString("CallState");
        }


        if (settings.isRecordingEnabled() && hasPermissions()) {

            mode = settings.getRecordingMode();
            String format = settings.getAudioFormat();
            String device = settings.getAudioSource();

            // Voice call is the default. Later matches override earlier ones, so a source string
            // containing several keywords ends on the last matching check.
            int recSource = MediaRecorder.AudioSource.VOICE_CALL;

            if (device.contains("mic"))
                recSource = MediaRecorder.AudioSource.MIC;

            if (device.contains("uplink"))
                recSource = MediaRecorder.AudioSource.VOICE_UPLINK;

            if (device.contains("downlink"))
                recSource = MediaRecorder.AudioSource.VOICE_DOWNLINK;

            // The communication source is only chosen on API 11 and above, where it exists.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB)
                if (device.contains("communication"))
                    recSource = MediaRecorder.AudioSource.VOICE_COMMUNICATION;


            File sampleDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/CallRecorder/");

            // An absent or empty caller number is recorded as "hidden".
            if (phoneNumber == null || phoneNumber.isEmpty())
                phoneNumber = "hidden";

            // Example: "+1 (555) 010-2000" becomes "15550102000".
            safeNumber = phoneNumber.replaceAll("[\\W+]", "");

            // Minute resolution, so two calls with the same number and state in one minute produce
            // the same file name.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy_MM_dd_HH_mm", Locale.getDefault());
            Date now = new Date();
            callTime = now.getTime();

            // Example: a path ending in "/CallRecorder/" gives
            // ".../2024_05_01_13_07_15550102000_Incoming.mp3".
            outputFile = settings.getRecordingPath() + dateFormat.format(now) + "_" + safeNumber + "_" + callState + "." + format;

            // Only the fixed CallRecorder folder on external storage is created here, not the
            // configured recording path.
            if (!sampleDir.isDirectory()) {
                sampleDir.mkdirs();
            }

            try {
                switch (mode) {
                    case "audio":
                        audioSession = new RecordingSession(outputFile, format, recSource);
                        audioSession.start();
                        break;
                    case "media":
                        mediaSession = new MediaRecordingSession(outputFile, format, recSource);
                        mediaSession.prepare();
                        mediaSession.start();
                        break;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                settings.setRecordingActive(false);
            }
        }

        // If the process is killed, the system restarts the service with the same intent, so
        // number and state are read again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Recording happens only when every listed permission is granted. Losing any one of them skips
     * both starting and saving.
     */
    private boolean hasPermissions() {

        boolean recordAudioPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.RECORD_AUDIO)
                        == PackageManager.PERMISSION_GRANTED);

        boolean writeExternalStoragePermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        == PackageManager.PERMISSION_GRANTED);

        boolean phoneStatePermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE)
                        == PackageManager.PERMISSION_GRANTED);

        boolean outgoingCallPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.PROCESS_OUTGOING_CALLS)
                        == PackageManager.PERMISSION_GRANTED);

        boolean readContactsPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS)
                        == PackageManager.PERMISSION_GRANTED);

        boolean internetPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.INTERNET)
                        == PackageManager.PERMISSION_GRANTED);

        boolean accessNetStatePermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_NETWORK_STATE)
                        == PackageManager.PERMISSION_GRANTED);

        boolean getAccountsPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.GET_ACCOUNTS)
                        == PackageManager.PERMISSION_GRANTED);

        boolean modifyAudioSettingsPermission =
                (ContextCompat.checkSelfPermission(this, Manifest.permission.MODIFY_AUDIO_SETTINGS)
                        == PackageManager.PERMISSION_GRANTED);

        return recordAudioPermission && writeExternalStoragePermission && phoneStatePermission && outgoingCallPermission
                && readContactsPermission && internetPermission && accessNetStatePermission && getAccountsPermission && modifyAudioSettingsPermission;
    }
}
