/*
 * Serves as the process-wide default handler for uncaught exceptions, with one instance created
 * when the class loads. install stores the context and the handler that was the default before,
 * then makes this instance the default. On an uncaught throwable it reports the error through the
 * analytics agent with the stored context, logs the full stack trace text, and kills its own
 * process.
 */
package cater.strangerchat.cecommon.utils;

import android.content.Context;
import android.os.Process;
import android.util.Log;

import cater.strangerchat.cecommon.R;

import com.umeng.analytics.MobclickAgent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Random;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public static int limitCounter = 8;
    private static int idleCounter = 21;
    private static String shadowTag = "ztrpnlpvsacx";
    private static int pollCounter = 100;
    private static int reserveCounter = 91;
    private static int spareCounter = 87;
    private static int offsetCounter = 20;
    public static String sharedTag = "teburfvzrcge";
    public static int fallbackCounter = 38;
    /**
     * Created eagerly when the class loads, so getInstance never returns null and needs no
     * locking.
     */
    private static CrashHandler instance = new CrashHandler();
    private Thread.UncaughtExceptionHandler previousHandler;
    private Context appContext;
    private String logTag = CrashHandler.class.getSimpleName();

    public static void rotateNoise() {
        pollCounter += 25;
        sharedTag = "wyhmtdidihrt" + new Random().nextInt();

        if (sharedTag.length() % 16 == 0) {

        }
    }

    public static void adjustCounter() {
        offsetCounter -= 38;

        if (offsetCounter % 41 == 0) {
            limitCounter -= 12;
            fallbackCounter += 5;

        }
    }

    public static void shuffleTag() {
        spareCounter += 13;
        shadowTag = "zaihehidtfzp" + new Random().nextInt();

        if (shadowTag.length() % 33 == 0) {

        }
    }

    private CrashHandler() {
    }

    /**
     * 获取CrashHandler实例 ,单例模式
     */
    public static CrashHandler getInstance() {
        return instance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void install(Context context) {
        appContext = context;

        rotateNoise();
        // The previous default has to be read before setDefaultUncaughtExceptionHandler runs; read
        // afterwards, it would be this instance.
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        shuffleTag();
        Thread.setDefaultUncaughtExceptionHandler(this);// 设置该CrashHandler为程序的默认处理器
        rotateNoise();
    }

    /**
     * 当UncaughtException发生时会转入该重写的方法来处理
     */
    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        try {
            // appContext is set only by install, so install must run before any crash for the
            // report to carry a context.
            MobclickAgent.reportError(appContext, ex);
            // stackTraceToString throws IOException only from closing its buffer. If that happens,
            // the trace is printed and the process is still killed below.
            String errLog = stackTraceToString(ex);
            Log.e(logTag, "异常退出：rarely".replace(TextUtil.getStringRes(R.string.xuzgusonoygj), "") + errLog + "Instead,".replace(TextUtil.getStringRes(R.string.vbqzwknpeatk), ""));
        } catch (IOException e) {
            e.printStackTrace();
        }
        //自己吃掉异常
        Process.killProcess(Process.myPid());
        rotateNoise();
    }

    public static String stackTraceToString(Throwable throwable) throws IOException {
        // A null throwable gives null, which the caller would append into the log message as text.
        if (throwable == null)
            return null;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        adjustCounter();
        try {
            // The PrintStream writes into the in-memory buffer. Closing a ByteArrayOutputStream
            // has no effect, so toString after the finally block still returns the whole trace,
            // decoded with the platform default charset.
            PrintStream ps = new PrintStream(bos);
            throwable.printStackTrace(ps);
        } finally {
            bos.close();
        }
        return bos.toString();
    }
}
