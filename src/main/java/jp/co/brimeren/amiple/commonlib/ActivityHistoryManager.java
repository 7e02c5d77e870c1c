package jp.co.brimeren.amiple.commonlib;

import java.util.ArrayList;
import java.util.List;

import jp.co.brimeren.amiple.AbstractActivity;
import jp.co.brimeren.amiple.PushBackgroundActivity;

/**
 * History of the live activities, oldest first. AbstractActivity adds itself in onCreate and
 * removes itself in onDestroy. An activity finished through this class leaves the history at once.
 */
public class ActivityHistoryManager {

    private static final List<AbstractActivity> mActivities = new ArrayList<AbstractActivity>();

    public static void addNewActivity(AbstractActivity activity) {
        if (!mActivities.contains(activity)) {
            mActivities.add(activity);
        }
    }

    public static void removeFromActivityHistory(AbstractActivity activity) {
        mActivities.remove(activity);
    }

    public static int getSize() {
        return mActivities.size();
    }

    /**
     * True when at most one activity is left, i.e. the caller is the only screen of the task.
     */
    public static boolean isLastActivity() {
        return mActivities.size() <= 1;
    }

    /**
     * Finishes every activity in the history.
     */
    public static void deleteAllActivity() {
        List<AbstractActivity> activities = new ArrayList<AbstractActivity>(mActivities);
        mActivities.clear();
        for (AbstractActivity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Finishes every activity except the newest one.
     */
    public static void deleteAllBeforeActivity() {
        if (mActivities.size() <= 1) {
            return;
        }
        List<AbstractActivity> activities = new ArrayList<AbstractActivity>(mActivities.subList(0, mActivities.size() - 1));
        mActivities.removeAll(activities);
        for (AbstractActivity activity : activities) {
            activity.finish();
        }
    }

    /**
     * Finishes the PushBackgroundActivity instances that showed a push.
     */
    public static void finishPushBackgroundActivity() {
        List<AbstractActivity> activities = new ArrayList<AbstractActivity>();
        for (AbstractActivity activity : mActivities) {
            if (activity instanceof PushBackgroundActivity) {
                activities.add(activity);
            }
        }
        mActivities.removeAll(activities);
        for (AbstractActivity activity : activities) {
            activity.finish();
        }
    }
}
