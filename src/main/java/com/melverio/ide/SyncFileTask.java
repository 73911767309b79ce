/*
 * Validates the ReceiveCommand passed to this background task, reads its list and builds a
 * directory path from external storage and the package name, then returns null. A missing or null
 * command makes it return at once.
 */
package com.melverio.ide;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;

import com.melverio.ide.command.ReceiveCommand;
import com.melverio.ide.processor.ProcessorUpdate;

import java.io.File;

/**
 * Runs off the main thread through AsyncTask; the Context from the constructor is used to get the
 * package name.
 */
public class SyncFileTask extends AsyncTask<ReceiveCommand, ProcessorUpdate.SyncListenr, Void> {
    private Context mContext;
    private ProcessorUpdate.SyncListenr SyncListenr;

    public SyncFileTask(Context context) {
        mContext = context;
    }

    @Override
    protected Void doInBackground(ReceiveCommand... params) {

        // An execute call with no arguments, or with a null first argument, ends the task here
        // without touching storage.
        if (params == null || params.length == 0) {
            return null;
        }

        ReceiveCommand receiveCommand = params[0];

        if (receiveCommand == null) {
            return null;
        }

        receiveCommand.getList();

        String dir = Environment.getExternalStorageDirectory() + File.separator + mContext.getPackageName();
        return null;
    }

}
