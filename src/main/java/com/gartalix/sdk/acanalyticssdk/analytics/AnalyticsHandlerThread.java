/*
 * A single looper thread that receives analytics tasks, records each event locally and, depending
 * on the report strategy, starts a separate report thread that sends collected data to a URL built
 * from the stored host. Tasks that arrive before the handler is ready are queued. An init message
 * posted 500 ms after the loop starts sets the ready flag and drains the queue through the
 * handler. Later messages either record and report an event or quit the looper. handleEvent and
 * the handler share the queue and the ready flag under this object's lock.
 */
package com.gartalix.sdk.acanalyticssdk.analytics;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsConfigVO;
import com.gartalix.sdk.acanalyticssdk.api.ACAnalyticsOptions;
import com.gartalix.sdk.acanalyticssdk.event.EventBase;
import com.gartalix.sdk.acanalyticssdk.event.EventStartup;

import java.util.LinkedList;

public class AnalyticsHandlerThread extends Thread {
    public static final String TAG = "AnalyticsHandlerThread";
    /**
     * INIT is posted only by run itself and QUIT only by stopAnalysis.
     */
    protected static final int ANALYTICS_INIT = -1;
    protected static final int ANALYTICS_EVENT = 1;
    protected static final int ANALYTICS_EVENT_REPORT = 2;
    protected static final int ANALYTICS_QUIT = 0;
    protected static final long MSG_DELAY_MILLIS = 500;
    public static int INTERVAL_TIME=5*1000;

    /**
     * context
     */
    public Context mContext = null;
    /**
     * Created on this thread inside run. Until then it is null and tasks go to the queue.
     */
    private Handler mReportHandler;
    /**
     * Fixed at construction from the host stored then; a later setHost does not change it for this
     * thread.
     */
    private String url_report=null;
    /**
     * True once the first message is handled, false again after quit.
     */
    private boolean isReady=false;

    /**
     * Last report thread started without force; a new unforced report is skipped while it is
     * alive.
     */
    private Thread mCurrentReportThread=null;

    /**
     * AnalyticsTask
     */

    private LinkedList<AnalyticsTask> taskQueue = new LinkedList<>();

    /**
     * Bundles an event with the config and options in effect when it was sent, so the handler
     * reports it under those settings.
     */
    public static class AnalyticsTask{
        private EventBase event;
        private ACAnalyticsConfigVO wData;
        private ACAnalyticsOptions options;

        public AnalyticsTask() {
        }

        public AnalyticsTask(EventBase event, ACAnalyticsConfigVO wData, ACAnalyticsOptions options) {
            this.event = event;
            this.wData = wData;
            this.options = options;
        }

        public EventBase getEvent() {
            return event;
        }

        public void setEvent(EventBase event) {
            this.event = event;
        }

        public ACAnalyticsConfigVO getwData() {
            return wData;
        }

        public void setwData(ACAnalyticsConfigVO wData) {
            this.wData = wData;
        }

        public ACAnalyticsOptions getOptions() {
            return options;
        }

        public void setOptions(ACAnalyticsOptions options) {
            this.options = options;
        }
    }

    /**
     * instantiate the instance of AnalyticsHandlerThread
     *
     * @param mContext
     */
    public AnalyticsHandlerThread(Context mContext, ACAnalyticsOptions options) {
        this.mContext = mContext;
        url_report=AnalyticsUtility.getHost(mContext)+ "/tongplatform/base/user-info/v1/event/";
        setName("AppCan-AnalyticsHandler");
    }

    /**
     * start
     */
    public void startAnalysis() {
        this.start();
    }

    /**
     * stop
     */
    public void stopAnalysis() {
        // If the handler is not created yet, no quit message is sent.
        if(mReportHandler!=null){
            mReportHandler.sendEmptyMessage(ANALYTICS_QUIT);
        }
    }

    /**
     * Wrap an event into a task and dispatch it.
     *
     * @param appAnalysisConfig
     * @param event
     * @param options
     */
    public void handleEvent(ACAnalyticsConfigVO appAnalysisConfig, EventBase event, ACAnalyticsOptions options) {
        AnalyticsTask task = new AnalyticsTask(event, appAnalysisConfig, options);
        handleEvent(task);
    }

    /**
     * Send the task to the handler, or queue it until the handler is ready.
     *
     * @param task
     */
    public synchronized void handleEvent(AnalyticsTask task) {
        // Shares the object's lock with the handler's drain step, so a task cannot be queued while
        // the queue is being emptied. After quit, isReady is false and tasks queue again.
        if( mReportHandler==null || !isReady){
            LogUtils.o("mReportHandler is null, add to queue");
            LogUtils.o("handleEventTask: "+task.event.eventTypeName);
            taskQueue.addLast(task);
        }else {
            Message msg = mReportHandler.obtainMessage(ANALYTICS_EVENT,task);
            LogUtils.o("handleEventTask: isReady=="+isReady+task.event.eventTypeName);

            mReportHandler.sendMessage(msg);
        }
    }

    /**
     * Writes the cached data for the specified appKey to the network.
     *
     * @param appAnalysisConfig
     */
    private void reportData(ACAnalyticsConfigVO appAnalysisConfig,boolean isForce) {
        try{
            String data=AnalyticsUtility.collectReportData(mContext,appAnalysisConfig);
            // Forced reports are never stored in mCurrentReportThread, so they neither block nor
            // are blocked by other reports.
            if(mCurrentReportThread!=null
                    && mCurrentReportThread.isAlive()
                    && isForce==false){
                return;
            }
            Thread reportThread = new AnalyticsReportThread(mContext,appAnalysisConfig,data,url_report) ;
            if(isForce==false) {
                mCurrentReportThread=reportThread;
            }
            reportThread.start();
        } catch (Exception e) {
            LogUtils.oe("reportData",e);
            e.printStackTrace();
        }
    }
    private void reportData(ACAnalyticsConfigVO appAnalysisConfig) {
        reportData(appAnalysisConfig,false);
    }

    /**
     * Order matters: the looper must exist before the handler binds to it, the init message is
     * posted before loop() starts, and loop() blocks until quit.
     */
    @Override
    public void run() {
        // Secondary thread priority
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
        // create Looper Object
        Looper.prepare();
        mReportHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                try {
                    int what = msg.what;
                    Object obj = msg.obj;
                    if (obj != null && obj instanceof AnalyticsTask) {
                        AnalyticsTask task = (AnalyticsTask) obj;
                        EventBase event = task.getEvent();
                    }
                    // Whichever message arrives first, normally INIT, sets ready and drains the
                    // queue. Since ready is now true, each queued task is re-sent in order as an
                    // ANALYTICS_EVENT message. A task carried by this message is re-sent after
                    // them, and the return keeps it from being handled twice.
                    synchronized (AnalyticsHandlerThread.this) {
                    if(!isReady){
                        //init
                        isReady=true;
                        AnalyticsTask task= null;
                        while ((task = taskQueue.pollFirst())!=null ){
                            LogUtils.o("continue taskQueue, "+taskQueue.size()+" last");
                            handleEvent(task);
                        }
                        if(msg.obj instanceof AnalyticsTask){
                            handleEvent((AnalyticsTask) msg.obj);
                        }
                        return;
                    }
                    }
                    switch (what) {
                        //quit
                        case ANALYTICS_QUIT:
                            isReady=false;
                            try {
                                // On API 18+, quitSafely still delivers messages that are already
                                // due; older versions quit at once.
                                if(Build.VERSION.SDK_INT>=18){
                                    Looper.myLooper().quitSafely();
                                }else {
                                    Looper.myLooper().quit();
                                }
                            } catch (Exception e) {
                                LogUtils.oe("ANALYTICS_QUIT",e);
                                e.printStackTrace();
                            }
                            break;
                        case ANALYTICS_EVENT:
                            if(msg.obj!=null
                                    && msg.obj instanceof AnalyticsTask){
                                AnalyticsTask task = (AnalyticsTask) msg.obj;
                                EventBase event = task.getEvent();
                                ACAnalyticsOptions options = task.getOptions();
                                // The strategy comes from the options captured with each task, so
                                // tasks sent under different options can report differently.
                                int reportStrategy=options.getReportStrategy();

                                ACAnalyticsConfigVO mAppData = task.getwData();
                                // Record the event before any report
                                AnalyticsUtility.recordEventData(mContext, event);
                                // Strategy 1 reports every event; -1 and 0 report only on startup events;
                                // any other strategy reports nothing here.
                                switch (reportStrategy){
                                    case 1:
                                        reportData(mAppData);
                                        break;
                                    case -1:
                                    case 0:
                                        if(event instanceof EventStartup){
                                            reportData(mAppData);
                                        }
                                        break;
                                    default:
                                        break;
                                }

                            }
                            break;
                        default:
                            break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LogUtils.oe("AnalyticsHandlerThreadException",e);
                }
            }
        };
        // Delays the ready step by MSG_DELAY_MILLIS; until it runs, events from handleEvent wait
        // in the queue.
        mReportHandler.sendEmptyMessageDelayed(ANALYTICS_INIT,MSG_DELAY_MILLIS);

        Looper.loop();
    }
}
