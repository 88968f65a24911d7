/*
 * The private constructor stops instances; the class only lends SystemInfoHolder's members another
 * name.
 */
package unnamed;

/**
 * The gateway's system info as last read, under the name that part of the screens use; every member is
 * SystemInfoHolder's.
 */
public final class SystemInfoCache extends SystemInfoHolder {
    private SystemInfoCache() {
    }
}
