/*
 * Static UI helpers shared across the app: toast display with a main-thread posting variant and a
 * single-slot variant that cancels the previous toast, screen-metric and unit conversions based on
 * DisplayMetrics, listener removal that branches on SDK level, and a dirty check for forms. For
 * the dirty check, a saveAllEditableValues overload records the text of matching views into a map
 * keyed by view hash code, and later the checkAllEditableValuesChanged overload with the same
 * arguments walks the same view tree and reports whether any text differs from what was recorded.
 * The only mutable state is the static toast slot.
 */
package com.zq.qk.imageloader;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashMap;
import java.util.List;

public class UIUtils {
    public static final int CUSTOMIZED_TOAST = 2;
    /**
     * Values for customizedUI; CUSTOMIZED_TOAST and CUSTOMIZED_TOAST_TOAST both equal 2.
     */
    public static final int CUSTOMIZED_TOAST_NONE = 0;
    public static final int CUSTOMIZED_TOAST_DIALOG = 1;
    public static final int CUSTOMIZED_TOAST_TOAST = 2;

    private static final String TAG = UIUtils.class.getSimpleName();

    /**
     * Last toast created by showUnRpToast; it is static, so one slot is shared by every caller in
     * the process.
     */
    private static Toast toast;

    public static void showMessageOnUiThread(final Context context, final String msg, final boolean longToast,
                                             final int customizedUI) {
        // Handler on the main looper: showMessage runs later on the UI thread, so this method
        // returns before the toast exists and the Toast result is dropped.
        Handler handler = new Handler(Looper.getMainLooper());
        if (handler != null) {
            handler.post(new Runnable() {
                public void run() {
                    showMessage(context, msg, longToast, customizedUI);
                }
            });
        }
    }

    public static void showMessageOnUiThread(final Context context, final String msg, final boolean longToast) {
        showMessageOnUiThread(context, msg, longToast, CUSTOMIZED_TOAST_TOAST);
    }

    /**
     * The string resource is looked up on the calling thread, so a bad id throws
     * Resources.NotFoundException here rather than inside the posted task.
     */
    public static void showMessageOnUiThread(final Context context, final int id, final boolean longToast) {
        showMessageOnUiThread(context, context.getString(id), longToast);
    }

    public static void showMessageOnUiThread(final Context context, final String msg) {
        showMessageOnUiThread(context, msg, false);
    }

    public static void showMessageOnUiThread(final Context context, final int id) {
        showMessageOnUiThread(context, id, false);
    }

    public static void showToast(Context context, int id) {
        showMessage(context, id, false);
    }

    public static void showToast(Context context, int id, boolean longToast) {
        showMessage(context, id, longToast);
    }

    public static Toast showMessage(Context context, String msg, boolean longToast, int customizedUI) {
            Toast toast = null;
            // Null or empty msg returns null with nothing shown; a toast is also built and shown
            // only when customizedUI equals CUSTOMIZED_TOAST_NONE, otherwise null is returned.
            if (!(msg == null || "".equals(msg))) {
                if (customizedUI == CUSTOMIZED_TOAST_NONE) {
                    toast = Toast.makeText(context, msg, longToast == true ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
                    toast.show();
                }
            }
            return toast;
    }

    public static Toast showMessage(Context context, String msg, boolean longToast) {
        return showMessage(context, msg, longToast, CUSTOMIZED_TOAST_TOAST);
    }

    public static Toast showMessage(Context context, int id, boolean longToast) {
        return showMessage(context, context.getString(id), longToast);
    }

    public static Toast showMessage(Context context, String msg) {
        return showMessage(context, msg, false);
    }

    public static Toast showMessage(Context context, int id) {
        return showMessage(context, id, false);
    }

    public static void showErrorMessage(Context context, String msg) {

    }

    public static void showErrorMessage(Context context, int id) {
        showErrorMessage(context, context.getString(id));
    }

    //防止同一的吐司重复显示
    public static void showUnRpToast(Context context, int id) {
        String msg = context.getString(id);
        showUnRpToast(context, msg);
    }

    /**
     * Cancels the toast kept from the previous call before showing the next, so repeated calls
     * replace rather than queue messages; if showMessage returns null the slot stays null and the
     * next call has nothing to cancel.
     */
    public static void showUnRpToast(Context context, String msg) {
        if (toast != null) {
            toast.cancel();
            toast = null;
        }
        toast = showMessage(context, msg);
    }

    public static int getStatusBarHeight(Activity context) {
        // frame.top of the visible display frame is the height of what sits above the window
        // content, e.g. a 48 px status bar gives 48.
        Rect frame = new Rect();
        context.getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }

    public static int getTitleBarHeight(Activity context) {
        // Content top minus status bar height, e.g. content starting at 160 px under a 48 px
        // status bar gives a 112 px title bar.
        int contentTop = context.getWindow().findViewById(Window.ID_ANDROID_CONTENT).getTop();
        return contentTop - getStatusBarHeight(context);
    }

    public static float convertPixelsToDp(Context ctx, float pixelValue) {
        Resources resources = ctx.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // densityDpi / 160 is the pixels-per-dp factor; at 480 dpi it is 3, so 90 px becomes 30
        // dp.
        return pixelValue / (metrics.densityDpi / 160f);
    }

    public static int convertDpToPixelInt(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // The int cast truncates: at 240 dpi (factor 1.5) 10.5 dp is 15.75 px and returns 15.
        return (int) (dp * (metrics.densityDpi / 160f));
    }

    public static float convertDpToPixel(Context context, float dp) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        return dp * (metrics.densityDpi / 160f);
    }

    public static int convertPxToSp(Context context, float pxValue) {
        // scaledDensity includes the user's font scale; adding 0.5 rounds to nearest for positive
        // input, e.g. 31 px at 2.0 gives 15.5 + 0.5 = 16.
        final float scale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (pxValue / scale + 0.5f);
    }

    public static float spToPixels(Context context, float sp) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return sp * scaledDensity;
    }

    @SuppressWarnings("deprecation")
    public static View getRootView (Activity context) {
        // First child of android.R.id.content, the view set by setContentView; getChildAt returns
        // null when no content has been set.
        return ((ViewGroup)context.findViewById(android.R.id.content)).getChildAt(0);
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // removeOnGlobalLayoutListener only exists from API 16 (JELLY_BEAN); older devices need
        // the deprecated removeGlobalOnLayoutListener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
            v.getViewTreeObserver().removeGlobalOnLayoutListener (listener);
        } else {
            v.getViewTreeObserver().removeOnGlobalLayoutListener (listener);
        }
    }

    private static String getKeyString (ViewGroup container, View v) {
        // The key is the view's hash code alone, so saving and checking must see the same view
        // instances; a recreated view gets a new hash code and will generally not find its saved
        // value.
        return String.valueOf(v.hashCode());
    }

    /**
     * create a Hashmap to store all edited views
     * @param textValuesMap
     * @param container
     */
    public static void saveAllEditableValues (HashMap<String, String> textValuesMap, ViewGroup container,
                                              boolean checkTextView) {
        saveAllEditableValues(textValuesMap, container, checkTextView, null);
    }

    /**
     * create a Hashmap to store all edited views
     * @param textValuesMap
     * @param container
     */
    public static void saveAllEditableValues (HashMap<String, String> textValuesMap, ViewGroup container,
                                              boolean checkTextView, List<View> whiteList) {
        // Depth-first walk over the container's children that records text into the map without
        // clearing it first, so entries from earlier calls stay unless the same key is written
        // again. Views found in whiteList, and any subtree beneath them, are skipped; indexOf
        // compares with equals.
        int count = container.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if (whiteList == null || whiteList.indexOf(v) < 0) {
                // EditText is tested before TextView because it is a TextView subclass; in the
                // reverse order EditTexts would be saved only when checkTextView is true.
                if (v instanceof EditText) {
                    String key = getKeyString(container, v);
                    textValuesMap.put(key, ((EditText) v).getText().toString());
                } else if (v instanceof TextView) {
                    if (checkTextView) {
                        String key = getKeyString(container, v);
                        textValuesMap.put(key, String.valueOf(((TextView)v).getText()));
                    }
                } else if (v instanceof ViewGroup) {
                    // Recursing into nested groups puts keys for matching views at any depth into
                    // one flat map.
                    saveAllEditableValues(textValuesMap, (ViewGroup) v, checkTextView, whiteList);
                }
            }
        }
    }

    public static void saveAllEditableValues (HashMap<String, String> textValuesMap, ViewGroup container,
                                              Class matchedClass) {
        saveAllEditableValues(textValuesMap, container, matchedClass, null);
    }

    public static void saveAllEditableValues (HashMap<String, String> textValuesMap, ViewGroup container,
                                              Class matchedClass, List<View> whiteList) {
        int count = container.getChildCount();

        for (int i = 0; i < count; i++) {
            View v = container.getChildAt(i);
            if (whiteList == null || whiteList.indexOf(v) < 0) {
                // getClass().equals demands the exact class, so a subclass of matchedClass is not
                // recorded, and a matching view must also be a TextView; a view that fails the
                // match but is a ViewGroup is descended into.
                if (v.getClass().equals(matchedClass) && v instanceof TextView) {
                    String key = getKeyString(container, v);
                    textValuesMap.put(key, String.valueOf(((TextView)v).getText()));
                } else if (v instanceof ViewGroup) {
                    saveAllEditableValues(textValuesMap, (ViewGroup) v, matchedClass, whiteList);
                }
            }
        }
    }

    /**
     * check the change of values
     * @param textValuesMap
     * @param container
     * @return
     */
    public static boolean checkAllEditableValuesChanged (HashMap<String, String> textValuesMap, ViewGroup container,
                                                         boolean checkTextView, List<View> whiteList) {
        // Mirrors the walk of the saveAllEditableValues overload with the same arguments and
        // returns true at the first difference, false only after every visited view matches.
        int count = container.getChildCount();

        for (int i = 0; i < count; i ++) {
            View v = container.getChildAt(i);
            if (whiteList == null || whiteList.indexOf(v) < 0) {
                if (v instanceof EditText) {
                    String text = ((EditText)v).getText().toString();
                    String key = getKeyString(container, v);
                    String value = textValuesMap.get(key);

                    // Empty and missing count as equal: current "" with no saved entry is
                    // unchanged, while current "a" against saved "b" or against no entry is a
                    // change, and current "" against saved "b" is a change.
                    if (!(TextUtils.isEmpty(text))) {
                        if (!text.equals(value)) {
                            return true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(value)) {
                            return true;
                        }
                    }
                } else if (v instanceof TextView) {
                    if (checkTextView) {
                        String text = String.valueOf(((TextView) v).getText());
                        String key = getKeyString(container, v);
                        String value = textValuesMap.get(key);

                        if (!(TextUtils.isEmpty(text))) {
                            if (!text.equals(value)) {
                                return true;
                            }
                        } else {
                            if (!TextUtils.isEmpty(value)) {
                                return true;
                            }
                        }
                    }
                } else if (v instanceof ViewGroup) {
                    // A change anywhere inside a nested group ends the whole search at once.
                    boolean changed = checkAllEditableValuesChanged(textValuesMap, (ViewGroup)v, checkTextView, whiteList);
                    if (changed) {
                        return true;
                    }
                }
            }
        }

        return false;
    }

    public static boolean checkAllEditableValuesChanged (HashMap<String, String> textValuesMap, ViewGroup container,
                                                         boolean checkTextView) {
        return checkAllEditableValuesChanged(textValuesMap, container, checkTextView, null);
    }

    public static boolean checkAllEditableValuesChanged (HashMap<String, String> textValuesMap, ViewGroup container,
                                                         Class matchedClass) {
        return checkAllEditableValuesChanged(textValuesMap, container, matchedClass, null);
    }

    public static boolean checkAllEditableValuesChanged (HashMap<String, String> textValuesMap, ViewGroup container,
                                                         Class matchedClass, List<View> whiteList) {
        int count = container.getChildCount();

        for (int i = 0; i < count; i ++) {
            View v = container.getChildAt(i);
            if (whiteList == null || whiteList.indexOf(v) < 0) {
                // Same exact-class rule as the matching save overload, so both calls must pass the
                // same matchedClass for the keys to line up.
                if (v.getClass().equals(matchedClass) && v instanceof TextView) {
                    String text = ((TextView) v).getText().toString();
                    String key = getKeyString(container, v);
                    String value = textValuesMap.get(key);

                    if (!(TextUtils.isEmpty(text))) {
                        if (!text.equals(value)) {
                            return true;
                        }
                    } else {
                        if (!TextUtils.isEmpty(value)) {
                            return true;
                        }
                    }
                } else if (v instanceof ViewGroup) {
                    boolean changed =checkAllEditableValuesChanged(textValuesMap, (ViewGroup) v, matchedClass, whiteList);
                    if (changed) {
                        return true;
                    }
                }
            }
        }

        return false;
    }
}
