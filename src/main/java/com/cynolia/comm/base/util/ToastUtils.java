package com.cynolia.comm.base.util;

import android.content.Context;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.Gravity;
import android.widget.Toast;

import com.cynolia.comm.base.AppConfig;

public class ToastUtils {

    private static Toast toast;
    /**
     * Bound to the looper of the thread that first loads this class.
     */
    private static Handler handler = new Handler();

    /**
     * Ends the toast early, so the visible time is set by showDuring and not by the toast's own
     * length.
     */
    private static Runnable cancelRunnable = new Runnable() {
        public void run() {
            toast.cancel();
        }
    };
    /**
     * Always shows for the short duration, which showToast maps to 1000 ms.
     */
    public static void show(@Nullable Context context, @NonNull Object msg) {
        showToast(context, msg.toString(), Toast.LENGTH_SHORT);
    }

    public static void showResource(@Nullable Context context, @StringRes int resId) {
        if (context == null) {
            context = AppConfig.getInstance().getContext();
        }
        show(context, context.getString(resId));
    }


    private static void showToast(Context context,CharSequence content,int during){
        // Drops a pending cancel from an earlier toast so it cannot cut the new one short.
        handler.removeCallbacksAndMessages(null);
        final int showDuring;
        // LENGTH_SHORT maps to 1000 ms and LENGTH_LONG to 3000 ms; any other value is taken as
        // milliseconds, e.g. 2000 shows for 2 s.
        switch (during) {
            case Toast.LENGTH_SHORT:
                showDuring = 1000;
                break;
            case Toast.LENGTH_LONG:
                showDuring = 3000;
                break;
            default:
                showDuring = during;
                break;
        }
        if (toast != null) {
            // Only one toast is visible at a time; the previous one is hidden at once.
            toast.cancel();
        }
        if (context == null) {
            // The toast is created LONG so the delayed cancel, not the system timer, decides when
            // it disappears.
            toast = Toast.makeText(AppConfig.getInstance().getContext(), content,Toast.LENGTH_LONG);
        } else {
            // The application context is used so the toast does not hold on to an Activity.
            toast = Toast.makeText(context.getApplicationContext(), content,Toast.LENGTH_LONG);
        }

        handler.postDelayed(cancelRunnable,showDuring);
        toast.setGravity(Gravity.CENTER_VERTICAL,0,0);
        toast.show();
    }


    /**
     * Display the message.
     * <p/>
     * Make use of {@link Context#getApplicationContext()} and
     * {@link Toast#LENGTH_LONG}.
     * <p/>
     *
     * @param message The message to show
     */
    public static void showText(@Nullable Context context, CharSequence message) throws NullPointerException {
        showTextWithDuration(context, message, Toast.LENGTH_LONG);
    }

    /**
     * Display the message.
     * <p/>
     * Make use of {@link Context#getApplicationContext()} and
     * {@link Toast#LENGTH_LONG}.
     * <p/>
     *
     * @param resId String resource ID
     */
    public static void showResourceDefault(@Nullable Context context, @StringRes int resId) throws NullPointerException {
        showResourceWithDuration(context, resId, Toast.LENGTH_LONG);
    }

    /**
     * Display the text for the given duration.
     *
     * @param resId   The resource id of the string resource to use. Can be formatted text.
     * @param context Context to be used for fetching the string.
     */
    public static void showResourceWithDuration(@Nullable Context context, @StringRes int resId, int duration) throws NullPointerException {
        if (context == null) {
            context = AppConfig.getInstance().getContext();
        }
        String text = context.getResources().getString(resId);
        showTextWithDuration(context, text, duration);
    }

    /**
     * Display the text for the given duration.
     *
     * @param context  Context to be used to get the application context.
     * @param text     The text to show. Can be formatted text.
     * @param duration How long to display the message.
     */
    public static void showTextWithDuration(@Nullable Context context, CharSequence text, int duration) throws NullPointerException {
        // Negative durations become 0, which equals LENGTH_SHORT and so shows for 1000 ms.
        if (duration < 0) {
            duration = 0;
        }
        if (context == null) {
            showToast(AppConfig.getInstance().getContext(), text, duration);

        } else {
            showToast(context, text, duration);
        }
    }
}
