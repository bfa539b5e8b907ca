package netcard.qmrz.com.netcard.app;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open activities; each RxBaseActivity adds itself when created and leaves when destroyed.
 */
public class AppManager {
    private static final AppManager sInstance = new AppManager();
    private final Stack<Activity> mActivityStack = new Stack<>();

    public static AppManager getAppInstance() {
        return sInstance;
    }

    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }

    /**
     * Finishes the activity on top of the stack; one that is already finishing is only taken off.
     */
    public void finishActivity() {
        if (mActivityStack.isEmpty()) {
            return;
        }
        Activity activity = mActivityStack.pop();
        if (!activity.isFinishing()) {
            activity.finish();
        }
    }
}
