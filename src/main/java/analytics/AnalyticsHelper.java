package analytics;

/**
 * The user that analytics events are counted for, set once the IM login of that user succeeds.
 */
public class AnalyticsHelper {
    private static String userId;

    public static void setUserId(String id) {
        userId = id;
    }
}
