package unnamed;

/**
 * The shared preferences under the name that part of the screens use; every member is PreferenceStore's.
 */
public final class PreferenceUtil extends PreferenceStore {

    private PreferenceUtil() {
    }
}
